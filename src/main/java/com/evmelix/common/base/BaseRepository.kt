/*
 * Runs a suspend request lambda and turns its HttpResult into either a value or a thrown
 * exception. A response passes only when code equals Params.RES_STATUS_SUCCESS and errorCode
 * equals Params.RES_RES_ERRCODE_SUCCESS; otherwise HttpResultHandler.handlderHttpResponse builds
 * an exception from errorCode and msg. Every exception raised inside the try, including those
 * built here, leaves through HttpResultHandler.handlerHttpFailure. executeRequest returns only the
 * data, while executeRequestOrigin returns the whole response.
 */
package com.evmelix.common.base

import com.evmelix.common.base.conver.Params
import com.evmelix.common.extenstions.HttpResult
import com.evmelix.common.extenstions.HttpResultHandler
import com.hjq.toast.ToastUtils

open class BaseRepository {
    suspend fun <T : Any> executeRequest(
        showSuccessToast: Boolean = false,
        request: suspend () -> HttpResult<T>
    ): T {
        try {
            // The request runs inside the try, so failures thrown while fetching or parsing are
            // mapped by the same catch as the status checks.
            val response = request()
            when (response.code) {
                Params.RES_STATUS_SUCCESS -> {
                    when (response.code) {
                        Params.RES_STATUS_SUCCESS -> {
                            // Example: code equals the success status but errorCode differs from
                            // the success error code, so the call still fails, carrying the
                            // server's errorCode and msg.
                            if (response.errorCode != Params.RES_RES_ERRCODE_SUCCESS) {
                                throw HttpResultHandler.handlderHttpResponse(
                                    response.errorCode,
                                    response.msg
                                )
                            }
                        }
                        else -> {
                            throw HttpResultHandler.handlderHttpResponse(
                                response.errorCode,
                                response.msg
                            )
                        }
                    }
                }
                else -> {
                    throw HttpResultHandler.handlderHttpResponse(
                        response.errorCode,
                        response.msg
                    )
                }
            }
            // The toast shows only after both checks pass, so a failing call never toasts its
            // message.
            if (showSuccessToast) {
                ToastUtils.show(response.msg)
            }
            // A success without data fails like any other error, through the catch below.
            return response.data!!
        } catch (e: Exception) {
            // The exceptions thrown above are caught here too, so callers get whatever
            // handlerHttpFailure returns for them rather than the one handlderHttpResponse built.
            throw HttpResultHandler.handlerHttpFailure(e)
        }
    }

    //返回原始数据
    suspend fun <T : Any> executeRequestOrigin(
        showSuccessToast: Boolean = false,
        request: suspend () -> HttpResult<T>
    ): HttpResult<T> {
        try {
            val response = request()
            when (response.code) {
                Params.RES_STATUS_SUCCESS -> {
                    when (response.code) {
                        Params.RES_STATUS_SUCCESS -> {
                            if (response.errorCode != Params.RES_RES_ERRCODE_SUCCESS) {
                                throw HttpResultHandler.handlderHttpResponse(
                                    response.errorCode,
                                    response.msg
                                )
                            }
                        }
                        else -> {
                            throw HttpResultHandler.handlderHttpResponse(
                                response.errorCode,
                                response.msg
                            )
                        }
                    }
                }
                else -> {
                    throw HttpResultHandler.handlderHttpResponse(response.errorCode, response.msg)
                }
            }
            // The full response is returned, so a success with null data does not fail here,
            // unlike in executeRequest.
            return response
        } catch (e: Exception) {
            throw HttpResultHandler.handlerHttpFailure(e)
        }
    }


}
