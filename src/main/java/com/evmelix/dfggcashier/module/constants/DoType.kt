/*
 * Fixed string command codes naming request types; each value is the uppercase text after its DO_
 * prefix.
 */
package com.evmelix.dfggcashier.module.constants

object DoType {
    const val DO_GETORDER = "GETORDER" //获取订单信息

    const val DO_FINISHPAY = "FINISHPAY" //支付完成信息

    const val DO_STATUS = "STATUS" //获取机器状态

    const val DO_GETGUND = "GETGUND" //获取一个枪的信息

    const val DO_GETGUNS = "GETGUNS" //获取多个枪的信息

    const val DO_CLOSETRD = "CLOSETRD" //关闭交易信息
}
