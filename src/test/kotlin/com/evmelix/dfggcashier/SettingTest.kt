/*
 * Opens settings from the login screen. It checks that the stored POS id is shown, that saving
 * writes the edited id to SPUtils, that the print switch stores true under PRINT_KEY, and that the
 * back icon finishes the page.
 */
package com.evmelix.dfggcashier

import com.blankj.utilcode.util.SPUtils
import com.evmelix.dfggcashier.module.login.LoginActivity
import com.evmelix.dfggcashier.module.main.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SettingTest : AppTestBase() {
    @Test
    fun savesPosIdAndPrintSwitch() {
        SPUtils.getInstance().put("POSID_KEY", "8002")
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().binding.tvSetting.performClick()
        // The settings page is launched from the intent that the login screen started.
        val setting = launch<SettingActivity>(nextStarted()!!).get()
        assertEquals("设置", setting.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        assertEquals("8002", setting.binding.etPosid.text.toString())
        setting.binding.etPosid.setText("8001")
        setting.binding.tvSave.performClick()
        assertEquals("8001", SPUtils.getInstance().getString("POSID_KEY"))
        assertEquals("设置成功", latestUtilToast())
        setting.binding.sbPrint.performClick()
        assertTrue(SPUtils.getInstance().getBoolean("PRINT_KEY"))
        assertEquals("开启打印小票", latestUtilToast())
        setting.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(setting.isFinishing)
    }
}
