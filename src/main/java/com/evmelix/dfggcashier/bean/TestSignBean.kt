/*
 * Same shape as RefreshBean, with an added sign string next to type, token and exp.
 */
package com.evmelix.dfggcashier.bean

data class TestSignBean(
    val signtype: String,
    val sign: String,
    val token: String,
    val exp: Long
)
