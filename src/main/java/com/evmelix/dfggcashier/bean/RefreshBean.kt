/*
 * Data payload carried by RefreshTokenBean: the sign type, the token and its exp value.
 */
package com.evmelix.dfggcashier.bean

data class RefreshBean(
    val signtype: String,
    val token: String,
    val exp: Long
)
