package com.evmelix.common.dialog;

/**
 * 目标: 依据Priority对显示任务进行控制，
 * Normal 直接显示   其他优先级进入显示队列
 */
public interface QueueShow {
    //是否正在显示
    boolean isShowing();
    //获取优先级
    Priority getPriority();
    //实际控制显示的方法
    boolean execShow();
}
