/*
 * Bundles a mutable OilGunBean list with posid and result strings.
 */
package com.evmelix.dfggcashier.module.main.bean

class StatusBean(
    val status: MutableList<OilGunBean>,//油枪列表
    val posid: String,
    val result: String
) {
}
