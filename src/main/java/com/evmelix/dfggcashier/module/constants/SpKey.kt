package com.evmelix.dfggcashier.module.constants

/**
 * 设备 Sp 配置值
 */
object SpKey {
    //设备 POS id
    const val SP_POSID_KEY = "POSID_KEY"

    //小票打印设置
    const val SP_PRINT_KEY = "PRINT_KEY"
}
