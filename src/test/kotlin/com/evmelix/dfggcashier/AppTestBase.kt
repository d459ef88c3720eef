package com.evmelix.dfggcashier

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.evmelix.common.dialog.CommonDialog
import com.evmelix.dfggcashier.bean.UserManager
import com.evmelix.dfggcashier.module.login.LoginActivity
import com.evmelix.dfggcashier.module.sp.ShareUserInfo
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import station.StationServer

/** Runs the main looper for ms of its clock. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper (advancing its clock by stepMs each round) until cond holds. */
fun waitFor(what: String = "condition", stepMs: Long = 0, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        idle(stepMs)
        Thread.sleep(10)
    }
}

/** Lays the view out on a 1080 x 1920 screen, so lists bind their rows. */
fun layout(view: View) {
    view.measure(
        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
    )
    view.layout(0, 0, 1080, 1920)
}

/**
 * Runs each test against a fresh server stand-in on the ports the app's settings name, and resets
 * the statics that Robolectric's shared class loader keeps from earlier tests.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    lateinit var server: StationServer
    val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun startStation() {
        server = StationServer.start(
            Paths.get("stubs/server/station.json"), Paths.get("stubs/server/server_private_key.pem"), 18080, 18081, 18082
        )
        for (cls in listOf("com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter")) {
            Class.forName(cls).getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
        }
        UserManager.userBean = null
        ShareUserInfo.instance.edit().clear().commit()
        SPUtils.getInstance().clear(true)
        CommonDialog.builder = null
    }

    @After
    fun stopStation() = server.stop()

    fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Text of the latest toast shown through utilcodex's ToastUtils (its own view). */
    fun latestUtilToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The next activity the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Starts the activity the intent names, as Android would. */
    fun <T : Activity> launch(intent: Intent): ActivityController<T> {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Logs in on the login screen with the POS id saved; returns the intent that opens the main screen. */
    fun login(account: String = "cashier01", password: String = "123456", posId: String = "8001"): Intent {
        SPUtils.getInstance().put("POSID_KEY", posId)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.etAccount.setText(account)
        login.binding.etPassword.setText(password)
        login.binding.tvLogin.performClick()
        var main: Intent? = null
        waitFor("main screen") { main = nextStarted(); main != null }
        return main!!
    }
}
