/*
 * Checks the login screen against the local test server. A successful login returns the intent for
 * MainActivity and leaves the user, the station's POS url and the token in UserManager and
 * ShareUserInfo, and the server records the same token. Empty inputs are refused one at a time
 * before any request goes out. A wrong password shows the server's message and keeps no user.
 */
package com.evmelix.dfggcashier

import com.blankj.utilcode.util.SPUtils
import com.evmelix.dfggcashier.bean.UserManager
import com.evmelix.dfggcashier.module.login.LoginActivity
import com.evmelix.dfggcashier.module.main.MainActivity
import com.evmelix.dfggcashier.module.sp.ShareUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class LoginTest : AppTestBase() {
    @Test
    fun loginStoresUserAndOpensMain() {
        val main = login()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val user = UserManager.userBean!!
        assertEquals("城东示例加油站", user.baseInfo!!.merName)
        assertEquals("http://127.0.0.1:18082/", user.oilInfo!!.posurl)
        assertEquals(user.token, ShareUserInfo.instance.token)
        // The token has to be one the server issued, found in its tokens map.
        assertTrue(server.data().getAsJsonObject("tokens").has(user.token))
    }

    @Test
    fun emptyFieldsAndMissingPosIdAreRefused() {
        // No POS id is stored in this test, so once account and password are filled, the POS id
        // check is the one that refuses.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.tvLogin.performClick()
        assertEquals("请输入账号", latestToast())
        login.binding.etAccount.setText("cashier01")
        login.binding.tvLogin.performClick()
        assertEquals("请输入密码", latestToast())
        login.binding.etPassword.setText("123456")
        login.binding.tvLogin.performClick()
        assertEquals("请输入POSID", latestToast())
        // The server's seckeys map is still empty, which shows that none of the refused attempts
        // reached a key request.
        assertTrue(server.data().getAsJsonObject("seckeys").entrySet().isEmpty())
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        // The POS id is stored first so that every input check passes and the request reaches the
        // server.
        SPUtils.getInstance().put("POSID_KEY", "8001")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.etAccount.setText("cashier01")
        login.binding.etPassword.setText("654321")
        login.binding.tvLogin.performClick()
        waitFor("error toast") { latestToast() == "账号或密码错误" }
        assertNull(UserManager.userBean)
        // No activity was started, so the app stays on the login screen.
        assertNull(nextStarted())
    }
}
