/*
 * Mutable user session record; UserHelper treats a missing or empty token as logged out.
 */
package com.evmelix.dfggcashier.bean

class UserBean {
    var baseInfo: BaseInfo? = null
    var oilInfo: OilInfo? = null
    var token: String? = null
    var exp: Long?= null
}
