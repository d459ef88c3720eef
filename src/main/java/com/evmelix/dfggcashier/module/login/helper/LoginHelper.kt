/*
 * Applies a successful login: stores the token and expiry, builds the UserBean for UserManager,
 * saves a recent-login entry, registers the "oil" base URL, then opens the home route and closes
 * the login screen.
 */
package com.evmelix.dfggcashier.module.login.helper

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.evmelix.common.constans.RoutePath
import com.evmelix.dfggcashier.bean.UserBean
import com.evmelix.dfggcashier.bean.UserManager
import com.evmelix.dfggcashier.module.login.bean.LoginBean
import com.evmelix.dfggcashier.module.login.bean.RecentLoginBean
import com.evmelix.dfggcashier.module.sp.ShareUserInfo
import com.google.gson.Gson
import java.lang.ref.WeakReference
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

object LoginHelper {
    /**
     * All user state and the "oil" domain are set before the home route opens; the activity is
     * held weakly, so finish is skipped if it is already gone.
     */
    fun loginSuccess(activity: WeakReference<Activity>, loginBean: LoginBean) {
        ShareUserInfo.getInstance().token = loginBean.token
        ShareUserInfo.getInstance().tokenExp = loginBean.exp
        val userBean = UserBean().apply {
            this.token = loginBean.token
            this.exp = loginBean.exp
            this.baseInfo = loginBean.baseInfo
            this.oilInfo = loginBean.oilInfo
        }
        UserManager.userBean = userBean
        // 保存用户最新登录信息
        loginBean.baseInfo?.let {
            // Saved only when baseInfo is present, as JSON of mid, name and token, so readers must
            // parse it back as RecentLoginBean.
            val userRecentLogin =
                RecentLoginBean(
                    it.mid,
                    it.name,
                    loginBean.token
                )
            val userRecentLoginStr = Gson().toJson(userRecentLogin)
            ShareUserInfo.getInstance().userRecentLogin = userRecentLoginStr
        }
        UserManager.savUserData()
        loginBean.oilInfo?.let {
            RetrofitUrlManager.getInstance().putDomain("oil", it.posurl)
        }
        ARouter.getInstance().build(RoutePath.MAIN_HOME).navigation()
        activity.get()?.finish()
    }
}
