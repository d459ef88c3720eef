package com.evmelix.dfggcashier.module.main.bean

/**
 * 油枪列表item数据
 */
class OilGunBean(
    val gun:String,
    val ypid:String,
    val ypn:String,
    val stat:String,
    val volume:String,
    val money:String,
    val price:String,
    val tqty:String,
    val tmoney:String,
    var order_number: Int
) {
}
