/*
 * Checks the app's start. With no user kept, the splash starts LoginActivity after three seconds.
 * After a login, with nothing left in memory, onCreate reloads the user from storage, and the
 * splash opens the main screen, whose grid loads through the oil domain.
 */
package com.evmelix.dfggcashier

import com.evmelix.dfggcashier.module.launch.LaunchActivity
import com.evmelix.dfggcashier.bean.UserManager
import com.evmelix.dfggcashier.module.login.LoginActivity
import com.evmelix.dfggcashier.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class StartTest : AppTestBase() {
    @Test
    fun splashOpensLoginAfterThreeSecondsWithoutUser() {
        assertEquals(app, App.INSTANCE)
        val splash = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // At 2.9 seconds nothing has been started yet; the extra 0.2 seconds passes the 3-second
        // mark.
        idle(2900)
        assertNull(nextStarted())
        idle(200)
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assert(splash.isFinishing)
    }

    @Test
    fun restartWithStoredLoginOpensMainScreen() {
        login()
        // a new process: nothing in memory, the login only in storage
        UserManager::class.java.getDeclaredField("userBean").apply { isAccessible = true }.set(null, null)
        // The oil domain is cleared, so the grid can only load if app.onCreate sets the domain
        // again.
        RetrofitUrlManager.getInstance().putDomain("oil", null)
        app.onCreate()
        assertEquals("cashier01", UserManager.userBean!!.baseInfo!!.account)
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        idle(3000)
        val main = launch<MainActivity>(nextStarted()!!).get()
        waitFor("gun grid from the oil domain") { main.binding.rvOil.adapter!!.itemCount == 5 }
    }
}
