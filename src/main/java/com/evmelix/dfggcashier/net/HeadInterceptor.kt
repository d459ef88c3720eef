/*
 * Adds the HeadUtil header map to every outgoing OkHttp request.
 */
package com.evmelix.dfggcashier.net

import okhttp3.Interceptor
import okhttp3.Response

class HeadInterceptor  : Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val request = chain.request()
            val builder = request.newBuilder()
            HeadUtil.getHeadMap().forEach {
                builder.addHeader(it.key, it.value)
            }
            chain.proceed(builder.build())
        }  catch (e:Exception){
            e.printStackTrace()
            chain.proceed(chain.request())
        }
    }
}
