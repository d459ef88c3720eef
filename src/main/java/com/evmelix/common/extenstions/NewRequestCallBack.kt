/*
 * Retrofit callback that unwraps HttpResult. A success code hands the data to onResponse(item).
 * Transport errors, a null response, a null body and non-success codes are all sent to
 * onFailure(HttpErrBean) through the onFailure(code, msg, er) helper.
 */
package com.evmelix.common.extenstions

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit2回调 新的
 */
abstract class NewRequestCallBack<T> : Callback<HttpResult<T>>{
    abstract fun onFailure(errBean: HttpErrBean)
    abstract fun onResponse(item: T?)

    override fun onFailure(call: Call<HttpResult<T>>?, t: Throwable?) {
        // ApiExceptionRSA carries the server result, so its code and message are used. Any other
        // throwable becomes code -1.
        if (t is ApiExceptionRSA) {
            val result = t.result
            onFailure(result.code, result.message, t)
        } else {
            onFailure(-1, "网络错误", t)
        }
    }

    @Suppress("IfThenToElvis")
    override fun onResponse(call: Call<HttpResult<T>>?, response: Response<HttpResult<T>>?) {
        if (response == null) {
            onFailure(-2, "response实体数据返回null", null)
            return
        }

        response.body()?.let {
            // The data may be null even on success, because onResponse takes T?.
            if(it.code == Params.RES_SUCCEED){
                onResponse(it.data)
            } else if(it.code == 2007){
                //2007 不回调
            } else {
                onFailure(it.code, it.msg ?: "后端数据错误，没有错误信息返回", null)
            }
        } ?: run {
            // A null body, for example from an HTTP 500 response, reports the HTTP status code and
            // message.
            onFailure(response.code(), response.message() ?: "body实体数据为null", null)
        }
    }

    fun onFailure(code: Int, msg: String? = null, er: Throwable? = null) {
        onFailure(HttpErrBean(code, msg, er))
    }
}
