/*
 * Runs network requests in the view model's coroutine scope, first renewing the seckey and expiry
 * kept in ShareUserInfo once the stored expiry has passed. Any failure reaches the caller's fail
 * callback as an HttpThrowable; error code 99 then triggers refreshToken with a retry or a jump to
 * login, and code 1 fetches a new key and retries. getbaseKey and refreshToken write the shared
 * ShareUserInfo values that HeadUtil reads for request headers, so each must finish before the
 * request that needs it runs.
 */
package com.evmelix.dfggcashier.net

import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.evmelix.common.base.BaseParentViewModel
import com.evmelix.common.base.BaseRepository
import com.evmelix.common.constans.RoutePath
import com.evmelix.common.extenstions.HttpResultHandler
import com.evmelix.common.extenstions.HttpThrowable
import com.evmelix.common.net.ErrorResult
import com.evmelix.common.utils.logcat
import com.evmelix.dfggcashier.bean.RefreshTokenBean
import com.evmelix.dfggcashier.module.constants.SignType
import com.evmelix.dfggcashier.module.login.LoginActivity
import com.evmelix.dfggcashier.module.sp.ShareUserInfo
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

/**
 * 如果有网络请求，一般写在这
 * */
abstract class BaseViewModel<R : BaseRepository> : BaseParentViewModel<R>() {

    /**
     * Returns the launched Job; smartRefreshLayout is touched only on the failure path, so a
     * successful request must stop its own spinner.
     */
    fun launch(
        request: suspend () -> Unit,
        fail: suspend (HttpThrowable) -> Unit,
        isNeedCheckSign: Boolean = true,
        signType: String = SignType.SIGN_NONE,
        smartRefreshLayout: SmartRefreshLayout? = null
    ) = viewModelScope.launch {
        try {
            val now = System.currentTimeMillis()
            // expire is compared as epoch milliseconds, e.g. expire = now - 1000 gives -1000 < 0,
            // so a new key is fetched before the request.
            if (ShareUserInfo.getInstance().expire - now < 0) {
                //已过期
                getbaseKey()
            }
            request()
        } catch (e: Exception) {
            // Other exceptions are converted, so fail always receives an HttpThrowable.
            if (e !is HttpThrowable) {
                fail(HttpResultHandler.handlerHttpFailure(e))
            } else {
                fail(e)
            }
            try {
                // Code 99 refreshes the token with MD5 signing and reruns the request once when
                // that succeeds.
                if(e is HttpThrowable && e.code ==99){//刷新Toke
                    val refreshResult = refreshToken(SignType.SIGN_MD5)
                    logcat("zhy----登录超时--- refreshResult=$refreshResult")
                    if (refreshResult){
                        request()
                    } else {
                        val topActivity = ActivityUtils.getTopActivity()
                        // Class simple names are compared so login is not opened again when the
                        // login screen is already on top.
                        if (topActivity==null || topActivity.javaClass.simpleName != LoginActivity::class.java.simpleName){
                            ARouter.getInstance().build(RoutePath.LOGIN_PATH).navigation()
                        }
                    }
                    // Leaving here skips the stack trace and refresh-layout finishing below, which
                    // run only for other codes.
                    return@launch
                }

                // Code 1 fetches a new key and retries the request once.
                if(e is HttpThrowable && e.code ==1){//刷新baseKey
                    getbaseKey()
                    //重新请求
                    request()
                }
            } catch (retryError: Exception) {
                // A refresh or retry that fails again is reported like the first failure.
                fail(HttpResultHandler.handlerHttpFailure(retryError))
            }

            e.printStackTrace()
            // Both are finished because the request may have come from either pull-to-refresh or
            // load-more.
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()

        }
    }

    /**
     * Asks the server for a fresh seckey and expiry, identifying the device by a uuid that is
     * created once and then reused from ShareUserInfo.
     */
    suspend fun getbaseKey() {
        var uuid = ShareUserInfo.getInstance().uuid
        val map = mutableMapOf<String, String>()
        map["apptype"] = "Android"
        if (uuid.isNullOrEmpty()) {
            // Prefers the device's unique id, else the model name plus a random UUID, and stores
            // the result so later calls and headers send the same value.
            var deviceId = DeviceUtils.getUniqueDeviceId()
            val model = DeviceUtils.getModel()
            uuid = if (deviceId.isNullOrEmpty()) {
                model + UUID.randomUUID()
            } else {
                deviceId
            }
            ShareUserInfo.getInstance().uuid = uuid
        }
        map["uuid"] = uuid
        val result = ServiceCreator.userService.getBasicKey(RequestUtil.mapRSAToBody(map))
        // A response without data leaves the old seckey and expiry in place.
        result.data?.let {
            ShareUserInfo.getInstance().seckey = it.seckey
            ShareUserInfo.getInstance().expire = it.expire
        }
    }

    suspend fun testSign(signType: String) {
    }

    /**刷新Token，需要根据errocode进行重新登陆操作
     * true ,刷新成功
     * false ,刷新失败  要么没有登陆，本地没有记录转台,要么token已经过期*/
    suspend fun refreshToken(signType: String): Boolean {
        // Without a stored token this returns false without calling the server.
        if (ShareUserInfo.getInstance().token.isNullOrEmpty()){//无token
            return false
        }

        val dataMap = mutableMapOf<String, Any>()
        dataMap["token"] = ShareUserInfo.getInstance().token
        val data = ServiceCreator.userService
            .refreshToken(RequestUtil.encryByTypeRequestBody(signType, dataMap))
        // errcode is read from the raw string before mapping it, so a failure body never needs to
        // fit RefreshTokenBean.
        val json = JSONObject(data)
        val errcode = json.getInt("errcode")

        // A nonzero errcode clears the stored token and its expiry and opens login.
        if (errcode != 0) {//刷新token失败，重新登录
            ToastUtils.show(json.getString("msg"))
            ShareUserInfo.getInstance().token = ""
            ShareUserInfo.getInstance().tokenExp = 0
            logcat("zhy---刷新token---跳转登录")
            ARouter.getInstance().build(RoutePath.LOGIN_PATH).navigation()
            return false
        }

        val refreshTokenBean = Gson().fromJson(data, RefreshTokenBean::class.java)
        refreshTokenBean.data?.let {
            // The token is replaced only when it is non-empty and differs; true is returned even
            // when data is null.
            if (ShareUserInfo.getInstance().token != it.token) {
                if (!it.token.isNullOrEmpty()) {
                    ShareUserInfo.getInstance().token = it.token
                    ShareUserInfo.getInstance().tokenExp = it.exp
                }
            }
        }
        return true
    }


    /**
     * Only logs the error result.
     */
    fun handApiExceptioin(errorResult:ErrorResult){
        logcat("zhy----自定义处理异常 errorResult=$errorResult")
    }


}
