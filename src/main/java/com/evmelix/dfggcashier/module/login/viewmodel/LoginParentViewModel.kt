/*
 * Drives the login screen: pwdLogin hashes the password, calls LoginRepository and posts the
 * LoginBean to loginLiveData, while updateVersion sends a signed body and reports the UpdateBean
 * or error through a caller-supplied ViewModelHttpResult. Both run inside BaseViewModel's launch,
 * whose second lambda handles failures.
 */
package com.evmelix.dfggcashier.module.login.viewmodel

import android.view.Gravity
import androidx.lifecycle.MutableLiveData
import com.evmelix.common.base.ViewModelHttpResult
import com.evmelix.dfggcashier.module.constants.SignType
import com.evmelix.dfggcashier.module.launch.bean.UpdateBean
import com.evmelix.dfggcashier.module.login.bean.LoginBean
import com.evmelix.dfggcashier.module.login.repository.LoginRepository
import com.evmelix.dfggcashier.net.BaseViewModel
import com.evmelix.dfggcashier.net.RequestUtil
import com.hjq.toast.ToastUtils
import com.tencent.smtt.utils.Md5Utils

class LoginParentViewModel : BaseViewModel<LoginRepository>() {
    private val loginRepository: LoginRepository by lazy {
        LoginRepository()
    }

    /**
     * Receives only successful login results; failures are shown as a centered toast instead of
     * being posted here.
     */
    var loginLiveData = MutableLiveData<LoginBean>()

    override fun initRepository(): LoginRepository {
        return LoginRepository()
    }

    fun pwdLogin(account: String, pwd: String, code: String) {
        launch({
            val map = mutableMapOf<String, String>()
            map["account"] = account
            // The server receives the MD5 digest of the password from Md5Utils, not the raw text.
            map["pwd"] = Md5Utils.getMD5(pwd)
            map["code"] = code
            loginRepository.pwdLogin(map).let {
                loginLiveData.postValue(it)
            }
        }, {
            ToastUtils.setGravity(Gravity.CENTER)
            ToastUtils.show(it.msg)
        })
    }

    /**
     * 升级
     */
    fun updateVersion(viewModelHttpResult: ViewModelHttpResult<UpdateBean>) {
        launch({
            val param = mutableMapOf<String, Any>()
            // Builds the body from an empty parameter map, signed with SIGN_SHA256.
            val requestBody = RequestUtil.encryByTypeRequestBody(SignType.SIGN_SHA256, param)
            loginRepository.updateVersion(requestBody).let {
                viewModelHttpResult.onSuccess(it)
            }
        }, {
            viewModelHttpResult.onError(it.errorCode, it.msg)
        })
    }
}
