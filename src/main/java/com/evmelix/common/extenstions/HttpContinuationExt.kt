/*
 * Turns Retrofit calls on HttpResult replies into suspend functions and adds coroutine helpers.
 * Each wrapper enqueues the call and resumes the coroutine once from its callback, so failures
 * come back as null or a failed PageBean rather than as an exception. The lifecycle helpers pair a
 * dispatcher with a fresh Job that is cancelled when the owner is destroyed.
 */
package com.evmelix.common.extenstions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.evmelix.common.utils.logcat
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

/**
 * Suspends until the call finishes and yields the whole HttpResult on success, or runs onFailure
 * and yields null, so null here means failure.
 */
suspend fun <T> Call<HttpResult<T>>.data(
    onFailure: ((code: Int, msg: String, err: Throwable?) -> Unit)? = null
) = suspendCoroutine<HttpResult<T>?> { continuation ->
    enqueue(object : HttpResultCallBack<T>() {
        override fun onSuccessful(response: Response<HttpResult<T>>) {
            continuation.resume(response.body())
        }

        override fun onFailure(code: Int, msg: String, throwable: Throwable?) {
            onFailure?.invoke(code, msg, throwable)
            // After the failure is reported, the caller goes on with null.
            continuation.resume(null)
        }

    })
}

suspend fun <T> Call<HttpResult<T>>.onlyData(
    onFailure: ((code: Int, msg: String, err: Throwable?) -> Unit)? = null
): T? = suspendCoroutine { continuation ->
    enqueue(object : HttpResultCallBack<T>() {
        override fun onSuccessful(response: Response<HttpResult<T>>) {
            // Yields null both on failure and when a successful result carries no data, so the two
            // cases cannot be told apart from the return value.
            continuation.resume(response.body()?.data)
        }

        override fun onFailure(code: Int, msg: String, throwable: Throwable?) {
            onFailure?.invoke(code, msg, throwable)
            // After the failure is reported, the caller goes on with null.
            continuation.resume(null)
        }

    })
}

/**
 * Runs block in a new coroutine and hands any Throwable it throws to fail, inside that same
 * coroutine, after printing the stack trace; nothing is rethrown.
 */
fun CoroutineScope.launchCatch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    fail: (suspend CoroutineScope.(Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
) {
    launch(context, start = start) {
        try {
            block()
        } catch (e: Throwable) {
            e.printStackTrace()
            fail?.invoke(this, e)
        }
    }
}

fun LifecycleOwner.lifecycleCoroutine(dispatcher: CoroutineDispatcher = Dispatchers.Main): CoroutineContext {
    // Each call makes a new Job, so cancelling it at onDestroy stops only the coroutines started
    // with this context; the observer then removes itself.
    val job = Job()
    val coroutineContext = dispatcher + job
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            job.cancel()
            lifecycle.removeObserver(this)
        }
    })
    return coroutineContext
}

fun LifecycleOwner.coroutineContext(dispatcher: CoroutineDispatcher = Dispatchers.Main): CoroutineContext {
    val job = Job()
    val coroutineContext = dispatcher + job
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            job.cancel()
            lifecycle.removeObserver(this)
        }
    })
    return coroutineContext
}

suspend fun <T> Call<HttpResult<T>>.pageData(
    currentPage: Int
) = suspendCoroutine<PageBean<T>> { continuation ->
    enqueue(object : NewRequestCallBack<T>() {
        override fun onResponse(item: T?) {
            if (item == null) {
                continuation.resume(PageBean(true, item, currentPage))
            } else {
                continuation.resume(PageBean(true, item, currentPage))
            }
        }

        // On failure the PageBean carries the error, and hasNextPage is set to false so paging
        // does not go on; currentPage is passed through unchanged in both cases.
        override fun onFailure(errBean: HttpErrBean) {
            logcat("错误信息 $errBean")
            continuation.resume(PageBean<T>(false, null, currentPage, errBean).apply {
                hasNextPage = false
            })
        }

    })
}
