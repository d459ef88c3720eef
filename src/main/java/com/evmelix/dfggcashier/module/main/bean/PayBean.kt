/*
 * Read-only record of payment fields, with pm held as a Double.
 */
package com.evmelix.dfggcashier.module.main.bean

class PayBean(
    val id: String,
    val ptime: String,
    val zid: String,
    val oid: String,
    val pm: Double,
    val ck: String,
    val pid: String
) {
}
