/*
 * Runs the login screen and turns taps into a login request, navigation to settings or an update
 * check. Taps reach onClick through the listeners registered in initVMView, and the login path
 * checks its input before calling viewModel.pwdLogin. The result arrives later through
 * loginLiveData, observed in initViewModelOberver, and a non-null bean goes to
 * LoginHelper.loginSuccess. Touching the root layout hides the keyboard.
 */
package com.evmelix.dfggcashier.module.login

import android.content.Context
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.evmelix.common.base.BaseVMActivity
import com.evmelix.common.base.ViewModelHttpResult
import com.evmelix.common.constans.RoutePath
import com.evmelix.common.utils.StatusBarUtils
import com.evmelix.dfggcashier.R
import com.evmelix.dfggcashier.databinding.ActivityLoginBinding
import com.evmelix.dfggcashier.module.constants.SpKey
import com.evmelix.dfggcashier.module.launch.bean.UpdateBean
import com.evmelix.dfggcashier.module.login.bean.LoginBean
import com.evmelix.dfggcashier.module.login.helper.LoginHelper
import com.evmelix.dfggcashier.module.login.viewmodel.LoginParentViewModel
import com.evmelix.dfggcashier.utlis.KeyboardUtil
import com.evmelix.dfggcashier.utlis.UpdateUtil
import com.hjq.toast.ToastUtils
import com.tencent.bugly.beta.Beta
import java.lang.ref.WeakReference

class LoginActivity : BaseVMActivity<LoginParentViewModel, ActivityLoginBinding>(),
    View.OnClickListener {

    override fun isNeedCommonTitle(): Boolean {
        return false
    }

    override fun setStatusBar() {
        // API 23 and up use alpha 0 and older versions use 255; light mode is applied afterwards
        // in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setTranslucentForImageView(this, 0, null)
        } else {
            StatusBarUtils.setTranslucentForImageView(this, 255, null)
        }
        StatusBarUtils.setLightMode(this)
    }

    override fun initVMView() {
        binding.run {
            // All three views route to this activity's onClick, which tells them apart by view id.
            tvLogin.setOnClickListener(this@LoginActivity)
            tvSetting.setOnClickListener(this@LoginActivity)
            tvVersion.setOnClickListener(this@LoginActivity)
            clRoot.setOnTouchListener { _, event ->
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    KeyboardUtil.hideKeyboard(this@LoginActivity)
                }
                // Returning false leaves the touch unconsumed, so child views such as the input
                // fields still receive it.
                false
            }
            tvVersion.text = "V1.0.2(2)"

        }
    }

    override fun initViewModelOberver() {
        viewModel.run {
            // The observer follows this activity's lifecycle, and a null value is ignored.
            loginLiveData.observe(this@LoginActivity) { loginBean ->
                loginBean?.run {
                    // The helper gets a WeakReference, so it does not by itself keep the activity
                    // alive.
                    LoginHelper.loginSuccess(WeakReference(this@LoginActivity), loginBean)
                }
            }
        }
    }

    /**
     * Checks run in the order account, password, POSID; the first blank one shows a toast and
     * returns, so only that item is reported.
     */
    private fun login() {
        val account: String = binding.etAccount.text.toString().trim()
        if (account.isBlank()) {
            ToastUtils.show("请输入账号")
            return
        }
        val password: String = binding.etPassword.text.toString().trim()
        if (password.isBlank()) {
            ToastUtils.show("请输入密码")
            return
        }
        // POSID comes from stored preferences rather than a field here; a missing key yields the
        // empty default, which counts as blank.
        val posid = SPUtils.getInstance().getString(SpKey.SP_POSID_KEY, "")
        if (posid.isNullOrBlank()) {
            ToastUtils.show("请输入POSID")
            return
        }
        // The code is not checked, so an empty string is sent as is.
        val code: String = binding.etCode.text.toString().trim()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etPassword.windowToken, 0)
        imm.hideSoftInputFromWindow(binding.etAccount.windowToken, 0)
        viewModel.pwdLogin(account, password, code)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_login -> {
                login()
            }

            R.id.tv_setting -> {
                ARouter.getInstance().build(RoutePath.SETTING_PATH).navigation()
            }
            R.id.tv_version -> {
                // One tap starts the Bugly upgrade check and also requests version data, whose
                // UpdateBean goes to UpdateUtil.checkAboutUpdate on success.
                Beta.checkAppUpgrade(true, true)
                viewModel.updateVersion(object : ViewModelHttpResult<UpdateBean>() {
                    override fun onSuccess(t: UpdateBean) {
                        UpdateUtil.checkAboutUpdate(this@LoginActivity, t)
                    }

                    override fun onError(errorCode: Int, errorMsg: String) {
                    }
                })
            }
        }
    }

}
