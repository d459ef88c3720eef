/*
 * Pairs a TradePageBean with shift, payMoney and result strings.
 */
package com.evmelix.dfggcashier.module.main.bean

class PaySuccessBean(
    val trade: TradePageBean,
    val shift: String,
    val payMoney: String,
    val result: String
) {
}
