package com.evmelix.dfggcashier.module.login.bean

import com.evmelix.dfggcashier.bean.BaseInfo
import com.evmelix.dfggcashier.bean.OilInfo

/**
 *Package：com.evmelix.dfggcashier.module.login.bean
 */
data class LoginBean(
    val token: String,
    val oilInfo: OilInfo,
    val exp: Long,
    val baseInfo: BaseInfo
) {
}
