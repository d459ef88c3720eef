/*
 * Checks the version label on the login screen and the update check behind it. With no newer
 * build, a toast says the app is current. When the server reports version 3, the apk is downloaded
 * into the cache dir and the installer intent opens.
 */
package com.evmelix.dfggcashier

import android.content.Intent
import com.evmelix.dfggcashier.module.login.LoginActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class VersionTest : AppTestBase() {
    @Test
    fun latestVersionSaysSo() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals("V1.0.2(2)", login.binding.tvVersion.text.toString())
        login.binding.tvVersion.performClick()
        waitFor("toast") { latestToast() == "当前已经是最新版本了" }
    }

    @Test
    fun newerVersionIsDownloadedAndInstalled() {
        // last is the version the server reports; 3 is above the version code 2 shown in the
        // label.
        server.data().addProperty("last", 3)
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().binding.tvVersion.performClick()
        var install: Intent? = null
        waitFor("installer") { install = nextStarted(); install != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertTrue(File(app.cacheDir, "dafengjiayou.apk").readText().contains("version code 3"))
    }
}
