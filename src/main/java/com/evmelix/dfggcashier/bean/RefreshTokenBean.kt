/*
 * Response wrapper with status, error code and message around a RefreshBean payload.
 */
package com.evmelix.dfggcashier.bean

data class RefreshTokenBean(
    val status: Int,
    val errcode: Int,
    val msg: String,
    val data: RefreshBean
)
