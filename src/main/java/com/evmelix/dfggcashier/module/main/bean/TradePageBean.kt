/*
 * Read-only trade record used by both TradeDetailBean and PaySuccessBean.
 */
package com.evmelix.dfggcashier.module.main.bean

/**
 * Repeats every OrderListBean field in the same order, then adds posid and a Double pm, so a field
 * change in one class may need the same change in the other.
 */
class TradePageBean(
    val id: String,
    val gun: String,
    val youping: String,
    val volume: String,
    val price: String,
    val money: String,
    val saletime: SaletimeBean,
    val oilsum: String,
    val oid: String,
    val jmoney: String,
    val op: String,
    val sid: String,
    val otag: String,
    val fuelsum: String,
    val tflag: String,
    val saletime25: String,
    val ypn: String,
    val isaletime: String,
    val posid:String,
    val pm:Double
) {
}
