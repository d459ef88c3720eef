package com.evmelix.dfggcashier

import android.os.Looper
import com.evmelix.dfggcashier.module.launch.LaunchActivity
import com.evmelix.dfggcashier.module.login.LoginActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTestBase() {
    @Test
    fun splashOpensLoginAfterThreeSecondsWithoutUser() {
        assertEquals(app, App.INSTANCE)
        val splash = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(nextStarted())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assert(splash.isFinishing)
    }
}
