package com.evmelix.dfggcashier.module.login.bean

/**
 *Package：com.evmelix.dfggcashier.module.login.bean
 */
data class RecentLoginBean(
    val mid: String,
    val name: String,
    val token: String
) {

}
