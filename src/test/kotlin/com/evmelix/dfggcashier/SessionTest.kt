/*
 * Checks how calls react when the server refuses the session or the key. An expired token is
 * refreshed and the main screen's poll is answered again. A refresh that cannot reach the pay
 * domain shows the network error. A token the server does not know empties the token and sends the
 * user to login. A stale secret key is replaced before the version check succeeds.
 */
package com.evmelix.dfggcashier

import com.evmelix.dfggcashier.module.login.LoginActivity
import com.evmelix.dfggcashier.module.main.MainActivity
import com.evmelix.dfggcashier.module.sp.ShareUserInfo
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** BaseViewModel.launch: errcode 99 refreshes the token or goes to login; errcode 1 renews the key. */
class SessionTest : AppTestBase() {
    private fun mainScreen(): MainActivity {
        val main = launch<MainActivity>(login()).get()
        waitFor("gun grid") { main.binding.rvOil.adapter!!.itemCount == 5 }
        return main
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() {
        val main = mainScreen()
        val old = ShareUserInfo.instance.token
        // Setting exp to 0 on the server's token record makes the current token count as expired
        // at the next poll.
        server.data().getAsJsonObject("tokens").getAsJsonObject(old).addProperty("exp", 0)
        // one poll meets the expired token; no other starts while it refreshes and retries
        idle(1000)
        waitFor("new token") { ShareUserInfo.instance.token != old }
        assertNotEquals("", ShareUserInfo.instance.token)
        waitFor("poll answered again") { main.binding.tvErrorHint.text.isEmpty() }
        assertNull(nextStarted())
    }

    @Test
    fun failedTokenRefreshIsReported() {
        val main = mainScreen()
        // Nothing answers on port 1 of localhost, so the token refresh through the pay domain
        // fails.
        RetrofitUrlManager.getInstance().putDomain("pay", "http://127.0.0.1:1/")
        server.data().getAsJsonObject("tokens").getAsJsonObject(ShareUserInfo.instance.token).addProperty("exp", 0)
        waitFor("refresh failure", 500) { main.binding.tvErrorHint.text.toString() == "当前网络不给力，请检查您的网络" }
    }

    @Test
    fun unknownTokenSendsToLogin() {
        mainScreen()
        // Clearing every server token makes the token sent by the next poll unknown.
        server.data().getAsJsonObject("tokens").entrySet().clear()
        var next: android.content.Intent? = null
        waitFor("login", 500) { next = nextStarted(); next != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        assertEquals("", ShareUserInfo.instance.token)
        assertEquals("登录信息无效，请重新登录", latestToast())
    }

    @Test
    fun unknownKeyIsRenewedAndTheCallRetried() {
        ShareUserInfo.instance.seckey = "stale"
        // A stale key with an expiry that never passes is sent without being renewed first, so
        // only the server's refusal can trigger the renewal.
        ShareUserInfo.instance.expire = Long.MAX_VALUE
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().binding.tvVersion.performClick()
        waitFor("version answered") { latestToast() == "当前已经是最新版本了" }
        assertTrue(server.data().getAsJsonObject("seckeys").has(ShareUserInfo.instance.seckey))
    }
}
