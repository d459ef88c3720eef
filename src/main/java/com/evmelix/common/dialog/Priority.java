package com.evmelix.common.dialog;

/**
 * 对话框显示优先级
 */
public enum Priority {
    //正常显示
    Normal,
    //加入等待显示队列
    Low,
    //最高显示优先级，总是会插队在队列 最前面
    High,
}
