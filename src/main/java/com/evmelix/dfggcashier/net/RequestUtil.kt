/*
 * Builds JSON request bodies for the API and can sign the parameter map first. encryByType always
 * adds a signtype entry. For the SHA-256 and MD5 types it also adds a sign, which is a hash of the
 * JSON of MapUtil.sortMap(map) with the stored seckey appended. mapToBody serializes a map into a
 * JSON body, and encryByTypeRequestBody chains the two. mapRSAToBody instead passes the map's JSON
 * and the server public key to RSAUtil.Base64Encrypt and sends the result as the body.
 */
package com.evmelix.dfggcashier.net

import com.blankj.utilcode.util.EncryptUtils
import com.evmelix.APIConfig
import com.evmelix.common.encryption.RSA
import com.evmelix.common.encryption.RSAUtil
import com.evmelix.common.extenstions.GSON
import com.evmelix.common.utils.MapUtil
import com.evmelix.common.utils.logcat
import com.evmelix.dfggcashier.module.constants.SignType
import com.evmelix.dfggcashier.module.sp.ShareUserInfo
import com.google.gson.GsonBuilder

import okhttp3.MediaType
import okhttp3.RequestBody

class RequestUtil {
    companion object {
        /**
         * 传递签名类型和不带签名的参数字典，返回RequestBody
         */
        fun encryByTypeRequestBody(signType:String,map:MutableMap<String,Any>):RequestBody{
            return mapToBody(encryByType(signType, map))
        }
        /**
         * Changes and returns the same map instance the caller passed in. signtype is inserted
         * before hashing, so it is part of the signed JSON, while sign is added afterwards and is
         * not. Example: {amount=1} with SIGN_MD5 hashes the JSON of the sorted {amount=1,
         * signtype=SIGN_MD5's value} followed by seckey.
         */
        fun encryByType(signType:String,map:MutableMap<String,Any>):MutableMap<String, Any> {
                // Read on every call, although only the SHA-256 and MD5 branches use it.
                val seckey = ShareUserInfo.instance.seckey

            when (signType) {
                    SignType.SIGN_RSA -> {
                        //rsa
                        map["signtype"] = SignType.SIGN_RSA

                        val mapStr = GSON.toJson(map)
                        val public_key =
                                RSA.getKey(
                                    RSA.MODE.PEM_STRING,
                                    "",
                                    APIConfig.serverPublicKey
                                )

                    }
                    SignType.SIGN_SHA256 -> {
                        map["signtype"] = SignType.SIGN_SHA256
                        val gson1 = GsonBuilder().disableHtmlEscaping().create()
                        val json = gson1.toJson(MapUtil.sortMap(map))
                        logcat("zhy---加密之前的数据=" + json)
                        // The secret is appended straight after the JSON with no separator, and
                        // EncryptUtils returns the digest as a hex string.
                        val sha256 = EncryptUtils.encryptSHA256ToString(json + seckey)
                        map["sign"] = sha256
                        logcat("zhy----sha256=$sha256")

                    }
                    SignType.SIGN_MD5 -> {
                        map["signtype"] = SignType.SIGN_MD5
                        val gson1 = GsonBuilder().disableHtmlEscaping().create()
                        val json = gson1.toJson(MapUtil.sortMap(map))
                        logcat("zhy----json =" + json)
                        val md5 = EncryptUtils.encryptMD5ToString(json + seckey)

                        map["sign"] = md5
                        logcat("zaq-----md5----=" + md5)
                    }

                    else -> {
                        // Any other type value lands here: the map gets a signtype but no sign,
                        // and the method returns early without the final log.
                        map["signtype"] = SignType.SIGN_NONE
                        return map
                    }
                }
                logcat("zaq---加密过后的map =$map")
                return map
            }

        /**
         * The map is sent as it is, including any signtype and sign entries added by encryByType.
         */
        fun mapToBody(map: Map<String,Any>) :RequestBody{
            val body = RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"),
                    GSON.toJson(map)
            )
            return body
        }

        /**
         * The whole map's JSON goes through RSAUtil.Base64Encrypt with the server key, and the
         * string it returns is the entire body.
         */
        fun mapRSAToBody(map: Map<String,Any>) :RequestBody{
            val mapStr = GSON.toJson(map)
            val public_key =
                    RSA.getKey(
                        RSA.MODE.PEM_STRING,
                        "",
                        APIConfig.serverPublicKey
                    )
            val encrypt_base64 = RSAUtil.Base64Encrypt(public_key, mapStr)
            val body = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"),
                encrypt_base64
            )
            return body
        }
    }

}
