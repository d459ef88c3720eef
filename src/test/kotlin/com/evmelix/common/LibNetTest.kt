/*
 * Tests the network helpers against canned answers without any real connection. BaseRepository
 * must return data or the whole result, or throw HttpThrowable with the server's errcode and
 * message. HttpResultHandler must map exceptions to fixed codes and messages. The suspend Call
 * extensions must resume with data or report failures and resume anyway. pageData and
 * NewRequestCallBack must turn status codes into page results or failure beans. LibCall answers on
 * the calling thread, so a coroutine on Dispatchers.Unconfined runs the helpers to their end
 * before launch returns. That lets now and ends read the outcome without waiting.
 */
package com.evmelix.common

import com.evmelix.common.base.*
import com.evmelix.common.extenstions.*
import com.google.gson.JsonParseException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.*
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/** A Call that answers at once with the response, or fails with the throwable. */
class LibCall<T>(private val response: Response<T>?, private val failure: Throwable? = null) : Call<T> {
    /**
     * Calls the callback right away on the caller's thread: onFailure when a throwable was given,
     * otherwise onResponse with the response.
     */
    override fun enqueue(callback: Callback<T>) =
        if (failure != null) callback.onFailure(this, failure) else callback.onResponse(this, response!!)
    /**
     * With only a failure given, the response is null and this throws NullPointerException.
     */
    override fun execute() = response!!
    override fun isExecuted() = true
    override fun cancel() {}
    override fun isCanceled() = false
    /**
     * Returns itself, so a cloned call answers the same way.
     */
    override fun clone() = this
    /**
     * A fixed request to satisfy the interface. No connection is made.
     */
    override fun request() = Request.Builder().url("http://lib.test/").build()
    override fun timeout() = Timeout.NONE
}

@RunWith(RobolectricTestRunner::class)
class LibNetTest {
    private val repo = BaseRepository()
    /**
     * The two messages the handler returns for network trouble (slow) and request failure
     * (failed).
     */
    private val slow = "当前网络不给力，请检查您的网络"
    private val failed = "服务器请求失败"

    /**
     * Builds a successful response whose body has errcode 0 and the given status, message and
     * data.
     */
    private fun ok(status: Int, msg: String = "msg", data: String? = "d") = LibCall(Response.success(HttpResult(status, 0, msg, data)))

    /**
     * Returns the code and message of the HttpThrowable the block throws. If the block returns
     * normally, the AssertionError fails the test, because it is not caught here.
     */
    private fun error(block: suspend () -> Any): Pair<Int, String?> =
        try { runBlocking { block() }; throw AssertionError("no error") } catch (e: HttpThrowable) { e.code to e.msg }

    @Test
    fun repositoryReturnsDataOrWholeResultOnSuccess() {
        // With status 1 and errcode 0 the data comes back, and showSuccessToast shows the server
        // message.
        assertEquals("d", runBlocking { repo.executeRequest(showSuccessToast = true) { HttpResult(1, 0, "saved", "d") } })
        assertEquals("saved", ShadowToast.getTextOfLatestToast().toString())
        val whole = HttpResult(1, 0, "ok", 5)
        // executeRequestOrigin returns the very same result object, not just its data.
        assertSame(whole, runBlocking { repo.executeRequestOrigin { whole } })
    }

    @Test
    fun repositoryThrowsServerErrorsWithErrcodeAndMsg() {
        // A non-zero errcode makes it throw even when status is 1.
        assertEquals(7 to "bad", error { repo.executeRequest(showSuccessToast = true) { HttpResult(1, 7, "bad", "d") } })
        assertEquals(9 to "down", error { repo.executeRequest { HttpResult(0, 9, "down", "d") } })
        // Status 1 with null data throws code 1007 with the failed message.
        assertEquals(1007 to failed, error { repo.executeRequest { HttpResult<String>(1, 0, "ok", null) } })
        // Status 2 throws that result's errcode and message, as does status 1 with errcode 4.
        assertEquals(3 to "origin", error { repo.executeRequestOrigin { HttpResult(2, 3, "origin", "d") } })
        assertEquals(4 to "errcode", error { repo.executeRequestOrigin { HttpResult(1, 4, "errcode", "d") } })
        // No error path shows a toast, and the success test's toast does not carry over into this
        // test.
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun failuresMapToCodesAndMessages() {
        fun map(t: Throwable) = HttpResultHandler.handlerHttpFailure(t).let { "${it.code} ${it.msg}" }
        // An HTTP error with an empty body and the given status.
        fun http(code: Int) = HttpException(Response.error<Any>(code, ResponseBody.create(null, "")))
        // 504 and 408 map to 1003 with the slow message. Other HTTP codes such as 500 map to 1003
        // with the failed message.
        assertEquals("1003 $slow", map(http(504)))
        assertEquals("1003 $slow", map(http(408)))
        assertEquals("1003 $failed", map(http(500)))
        // Both Gson and org.json parse errors map to 1001.
        assertEquals("1001 解析异常", map(JsonParseException("x")))
        assertEquals("1001 解析异常", map(JSONException("x")))
        assertEquals("1002 $slow", map(ConnectException()))
        assertEquals("1005 $failed", map(SSLException("x")))
        // Socket timeout, connect timeout and unknown host all map to 1006 with the slow message.
        for (t in listOf(SocketTimeoutException(), ConnectTimeoutException(), UnknownHostException())) assertEquals("1006 $slow", map(t))
        // HttpResponseException keeps its own message under code 1007.
        assertEquals("1007 server says", map(HttpResponseException("server says")))
        val own = HttpThrowable(42, "mine")
        // An HttpThrowable passes through as the same instance.
        assertSame(own, HttpResultHandler.handlerHttpFailure(own))
        // Any other exception falls back to 1007 with the failed message.
        assertEquals("1007 $failed", map(IllegalStateException()))
    }

    /** Runs the call helper to its end; null if it stays suspended (LibCall answers at once). */
    private fun <T> now(block: suspend () -> T): T? {
        var result: T? = null
        // Unconfined runs the block eagerly up to its first real suspension. Cancelling afterwards
        // stops a suspended block, so result stays null.
        CoroutineScope(Dispatchers.Unconfined).launch { result = block() }.cancel()
        return result
    }

    /** True if the call helper ran to its end (LibCall answers at once). */
    private fun ends(block: suspend () -> Any?) =
        CoroutineScope(Dispatchers.Unconfined).launch { block() }.let { job -> job.isCompleted.also { job.cancel() } }

    @Test
    fun callDataResumesOnStatusOneElseReportsFailureAndGoesOnWithNull() {
        // onlyData resumes with the data alone, and data() resumes with the whole result, whose
        // message is checked.
        assertEquals("d", now { ok(1).onlyData() })
        assertEquals("hi", now { ok(1, msg = "hi").data() }?.msg)
        val failures = mutableListOf<String>()
        // Status 0 reports the HTTP code and message of Response.success, 200 and OK, with no
        // throwable, and the call still ends.
        assertTrue(ends { ok(0, msg = "no").data { code, msg, t -> failures += "$code $msg ${t == null}" } })
        // A transport failure reports 1002 with the slow message and passes on the
        // ConnectException.
        assertTrue(ends { LibCall<HttpResult<String>>(null, ConnectException()).onlyData { code, msg, t -> failures += "$code $msg ${t is ConnectException}" } })
        val refused = LibCall(Response.error<HttpResult<String>>(500, ResponseBody.create(null, "")))
        // HTTP 500 reports 1003 with the failed message, with an HttpException as the throwable.
        assertTrue(ends { refused.data { code, msg, t -> failures += "$code $msg ${t is HttpException}" } })
        assertEquals(listOf("200 OK true", "1002 $slow true", "1003 $failed true"), failures)
    }

    @Test
    fun pageDataDeliversCode200AndMapsOtherAnswers() {
        // Status 200 gives a successful page with a next page, the data and the page number passed
        // in.
        val page = now { ok(200, data = "rows").pageData(2) }!!
        assertTrue(page.isLoadSuccess && page.hasNextPage)
        assertEquals("rows" to 2, page.data to page.currentPage)
        // Any other status gives a failed page with no data and no next page, and its error
        // carries the status and message.
        val refused = now { ok(500, msg = "boom").pageData(3) }!!
        assertFalse(refused.isLoadSuccess || refused.hasNextPage)
        assertNull(refused.data)
        assertEquals(500 to "boom", refused.error!!.code to refused.error!!.msg)

        val seen = mutableListOf<Pair<Int, String?>>()
        val callback = object : NewRequestCallBack<String>() {
            override fun onFailure(errBean: HttpErrBean) { seen += errBean.code to errBean.msg }
            override fun onResponse(item: String?) { seen += 0 to item }
        }
        // Status 2007 is dropped without calling either method.
        callback.onResponse(null, Response.success(HttpResult(2007, 0, "skip", "x")))
        // Status 500 goes to onFailure with that status and message.
        callback.onResponse(null, Response.success(HttpResult(500, 0, "boom", "x")))
        // An IOException goes to onFailure with code -1 and the library's fixed network error
        // message.
        callback.onFailure(null, IOException())
        callback.onFailure(null, ApiExceptionRSA(ErrorResultRSA(77, "rsa")))
        // Neither success was delivered, and the three failures arrive in call order.
        assertEquals(listOf(500 to "boom", -1 to "网络错误", 77 to "rsa"), seen)
    }
}
