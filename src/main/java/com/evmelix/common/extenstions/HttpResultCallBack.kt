/*
 * Sorts Retrofit replies into two abstract outcomes, onSuccessful and a three-argument onFailure.
 * Only a 2xx reply whose body code equals Params.RES_STATUS_SUCCESS succeeds, while HTTP errors
 * and transport failures go through HttpResultHandler to get a code and message.
 */
package com.evmelix.common.extenstions

import com.evmelix.common.base.conver.Params
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

abstract class HttpResultCallBack<T> : Callback<HttpResult<T>> {
    override fun onResponse(call: Call<HttpResult<T>>, response: Response<HttpResult<T>>) {
        try {
            // An HTTP error status fails like a failed call.
            if (!response.isSuccessful)
                return onFailure(call, HttpException(response))
            // A null body also fails this test; the failure branch then maps the HTTP status and
            // message, not the body's code.
            if (response.body()?.code == Params.RES_STATUS_SUCCESS) {
                onSuccessful(response)
            } else {
                HttpResultHandler.handlderHttpResponse(response.code(), response.message()).run {
                    onFailure(code, msg, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(call: Call<HttpResult<T>>, t: Throwable) {
        HttpResultHandler.handlerHttpFailure(t).run {
            onFailure(code, msg, t)
        }
    }

    abstract fun onFailure(code: Int, msg: String, throwable: Throwable?)

    abstract fun onSuccessful(response: Response<HttpResult<T>>)

}
