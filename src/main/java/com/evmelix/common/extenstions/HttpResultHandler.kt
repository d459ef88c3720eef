/*
 * Maps request failures to one HttpThrowable with a numeric code and a user-facing message. Both
 * handlderHttpResponse overloads build an HttpThrowable from values the server returned and pass
 * it through handlerHttpFailure. That method sorts any Throwable by its type, logs the result and
 * returns it.
 */
package com.evmelix.common.extenstions

import android.net.ParseException
import com.evmelix.common.utils.logcat
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException

object HttpResultHandler {

    /**
     * 返回值异常处理
     */
    fun handlderHttpResponse(code: Int, msg: String, ) : HttpThrowable {
        // No exception was thrown here, so a new empty Throwable is given as the cause; the result
        // still goes through handlerHttpFailure so it is logged like every other failure.
        val httpThrowable = HttpThrowable(Throwable(), code, msg)
        return handlerHttpFailure(httpThrowable)
    }

    /**
     * 返回值异常处理
     */
    fun handlderHttpResponse(code: Int, errorCode: Int, msg: String): HttpThrowable {
        // Same as the overload above, but it also carries the server's errorCode.
        val httpThrowable = HttpThrowable(Throwable(), code, errorCode, msg)
        return handlerHttpFailure(httpThrowable)
    }


    /**
     * Branches are tested from top to bottom and the first type match wins. Each branch sets a
     * code and a message. An incoming HttpThrowable is returned as it is, and anything unmatched
     * gets 1007 with the server-failure message.
     */
    fun handlerHttpFailure(throwable: Throwable, httpResult: HttpResult<Any>? = null): HttpThrowable {
        var e: HttpThrowable? = null
        when {
            throwable is HttpException -> {
                e = HttpThrowable(throwable, 1003)
                // A gateway timeout (504) or request timeout (408) gets the network message. Any
                // other status, for example 500, gets the server-failure message. Both cases use
                // code 1003.
                if (throwable.code() == 504 || throwable.code() == 408) {
                    e.msg = "当前网络不给力，请检查您的网络"
                } else {
                    e.msg = "服务器请求失败"
                }
            }

            throwable is JsonParseException || throwable is JSONException ||
                    throwable is ParseException || throwable is MalformedJsonException -> {
                e = HttpThrowable(throwable, 1001)
                e.msg = "解析异常"
            }

            throwable is ConnectException -> {
                e = HttpThrowable(throwable, 1002)
                e.msg = "当前网络不给力，请检查您的网络"
            }

            throwable is SSLException -> {
                e = HttpThrowable(throwable, 1005)
                e.msg = "服务器请求失败"
            }

            // Connect timeouts, socket timeouts and unknown hosts all share code 1006 and the
            // network message.
            throwable is ConnectTimeoutException -> {
                e = HttpThrowable(throwable, 1006)
                e.msg = "当前网络不给力，请检查您的网络"
            }

            throwable is SocketTimeoutException -> {
                e = HttpThrowable(throwable, 1006)
                e.msg = "当前网络不给力，请检查您的网络"
            }

            throwable is UnknownHostException -> {
                e = HttpThrowable(throwable, 1006)
                e.msg = "当前网络不给力，请检查您的网络"
            }

            // Keeps the message the response exception already carries instead of a fixed text.
            throwable is HttpResponseException -> {
                e = HttpThrowable(throwable, 1007)
                e.msg = throwable.msg
            }

            throwable is HttpThrowable -> {
                e = throwable
            }

            else -> {
                e = HttpThrowable(throwable, 1007)
                e.msg = "服务器请求失败"
            }
        }

        // Every path is logged, including an HttpThrowable passed through unchanged.
        logcat("dev-----异常 code =${e.code}---msg=${e.msg}")
        return e
    }
}
