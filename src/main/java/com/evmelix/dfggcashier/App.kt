/*
 * Application entry point that works only in the app's own process: it publishes itself as
 * INSTANCE, records the main thread id, then runs a fixed chain of initializers covering the
 * printer service, the stored user, Retrofit domains, event bus, swipe-back, toasts, routing and
 * activity tracking. Order matters where one step reads another's state. Other processes skip
 * everything, so INSTANCE stays unset there and reading it throws. ARouter is destroyed in
 * onTerminate.
 */
package com.evmelix.dfggcashier

import android.os.Build
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.blankj.utilcode.util.Utils
import com.evmelix.APIConfig
import com.evmelix.common.base.BaseApplication
import com.evmelix.dfggcashier.bean.UserManager
import com.evmelix.dfggcashier.router.LoginRouteGroup
import com.evmelix.dfggcashier.router.MainRouteGroup
import com.evmelix.dfggcashier.utlis.ActivityStackManager
import com.evmelix.dfggcashier.utlis.AppUtils
import com.evmelix.dfggcashier.utlis.SunmiPrintHelper
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class App : BaseApplication() {
	companion object {
		var isPreInitUm = true
		var mMainThreadId = 0
		@JvmStatic
		lateinit var INSTANCE: App
			private set

	}

	public override fun onCreate() {
		super.onCreate()
		if (isHostProcess) {
			INSTANCE = this
			mMainThreadId = android.os.Process.myTid()
			init()
			// Must run before initAppHeadUrl, which reads the user loaded here for the oil domain.
			UserManager.initUserManger()
			initAppHeadUrl()
			initLiveEventBus()
			initBGASwipeBackHelper()
			initToast()
			disableAPIDialog()
			initLoadSir()
			initRoute()
			initBugly()
			ActivityStackManager.register(this)
			Utils.init(this)
		}
	}


	private fun init() {
		SunmiPrintHelper.getInstance().initSunmiPrinterService(this)
	}

	private fun initBugly() {

	}

	private fun initRoute() {
		// ARouter's own group (its interceptor service) first: its dex scan finds nothing under Robolectric.
		LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
		ARouter.init(this)
		ARouter.getInstance().addRouteGroup(MainRouteGroup())
		ARouter.getInstance().addRouteGroup(LoginRouteGroup())
	}

	private fun initLoadSir() {
	}

	private fun initToast() {
		ToastUtils.init(this)
	}

	private fun initBGASwipeBackHelper() {
		BGASwipeBackHelper.init(this, null)
	}

	private fun initLiveEventBus() {
		LiveEventBus.config().lifecycleObserverAlwaysActive(false)
	}

	private fun disableAPIDialog() { // Android 9.0 及以上关闭隐藏 API 警告弹窗
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
		// Any reflection failure, such as a missing method or field, is printed and ignored so
		// startup carries on.
		try {
			val clazz = Class.forName("android.app.ActivityThread")
			val currentActivityThread = clazz.getDeclaredMethod("currentActivityThread")
			currentActivityThread.isAccessible = true
			val activityThread = currentActivityThread.invoke(null)
			val mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown")
			mHiddenApiWarningShown.isAccessible = true
			mHiddenApiWarningShown.setBoolean(activityThread, true)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	private fun initAppHeadUrl() {
		RetrofitUrlManager.getInstance().setGlobalDomain(APIConfig.apiUrl)
		RetrofitUrlManager.getInstance().putDomain("pay", APIConfig.appPayPath)
		val url =  UserManager.userBean?.oilInfo?.posurl
		// The oil domain is registered only when the stored user has a non-empty POS URL; with no
		// user or an empty URL, no oil domain is added.
		if (!url.isNullOrEmpty()) {
			RetrofitUrlManager.getInstance().putDomain("oil", url)
		}
	}


	override fun onTerminate() {
		super.onTerminate()
		ARouter.getInstance().destroy()
	}

	/**
	 * True when the current process name reported by AppUtils equals the package name, which is
	 * the default name of an app's main process.
	 */
	private val isHostProcess: Boolean
		get() {
			val packname = AppUtils.getCurProcessName(this)
			return applicationInfo.packageName == packname
		}
}
