/*
 * Wraps a PayBean together with signtype, paysign and result strings.
 */
package com.evmelix.dfggcashier.module.main.bean

class QueryOilPayBean(
    val signtype: String,
    val result: String,
    val pay: PayBean,
    val paysign: String
) {
}
