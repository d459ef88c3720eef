package com.evmelix.dfggcashier.bean

import java.io.Serializable

/**
 * @description 加油
 */
data class OilInfo(val posurl: String, //加油路径
                   val appsecret: String) : Serializable //秘钥
