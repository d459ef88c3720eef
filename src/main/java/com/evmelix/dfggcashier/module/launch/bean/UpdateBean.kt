/*
 * Holds version-update data; last and new default to zero when not passed.
 */
package com.evmelix.dfggcashier.module.launch.bean

data class UpdateBean(
    val signtype: String,
    val sign: String,
    val last: Int = 0,
    val new: Int = 0,
)
