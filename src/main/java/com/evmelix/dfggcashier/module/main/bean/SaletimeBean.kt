/*
 * Holds a date string with timezone_type and timezone values.
 */
package com.evmelix.dfggcashier.module.main.bean

class SaletimeBean(
    val date: String,
    val timezone_type: Int,
    val timezone: String
) {
}
