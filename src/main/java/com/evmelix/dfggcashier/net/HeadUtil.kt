/*
 * Builds the common request headers from the values in ShareUserInfo, which BaseViewModel keeps
 * current.
 */
package com.evmelix.dfggcashier.net

import com.blankj.utilcode.util.EncryptUtils
import com.evmelix.dfggcashier.module.sp.ShareUserInfo

object HeadUtil {

    fun getHeadMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        val timestr = System.currentTimeMillis()

        map["apptype"] = "Android"
        //公共参数
        map["timestr"] = "$timestr"

        val seckey = ShareUserInfo.getInstance().seckey
        // seckey and sign are sent only together, and only once a key has been stored.
        if (!seckey.isNullOrEmpty()) {//存在服务端白名单的秘钥
            map["seckey"] = "$seckey"
            //md5（seckey+签名key+timestr）
            var sign = ShareUserInfo.getInstance().sign
            // A stored sign takes precedence; otherwise the MD5 of seckey, the constant and
            // timestr is used, uppercased, with the same timestr as its header.
            if (sign.isNullOrEmpty()) {

                sign = EncryptUtils.encryptMD5ToString("$seckey" + "SIGN_KEY_PLACEHOLDER" + timestr)
                    .uppercase()
            }
            map["sign"] = "$sign"
        }
        val uuid = ShareUserInfo.getInstance().uuid
        // Blank uuid or token values are left out instead of sent empty.
        if (!uuid.isNullOrBlank()) {
            map["uuid"] = "$uuid"
        }
        val token = ShareUserInfo.getInstance().token
        if (!token.isNullOrBlank()) {
            map["token"] = "$token"
        }

        map["version"] = "2"

        return map
    }

    /**
     * webView 添加请求头*/
    fun getWebViewHead():Map<String,String>{
        val headMap = mutableMapOf<String,String>()
        headMap["dfgg-token"]= ShareUserInfo.getInstance().token.toString()
        return headMap
    }

}
