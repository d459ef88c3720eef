/*
 * Serializable merchant account profile stored in UserBean and returned by UserHelper.getBaseInfo.
 */
package com.evmelix.dfggcashier.bean

import java.io.Serializable

data class BaseInfo(
    var mid: String,
    var merName: String,  //商户名称
    var account: String,  //账号
    var name: String,  //姓名
    var auction: Int,  //竞拍开关
    var oil: Int,
    var mall: Int,
) : Serializable
