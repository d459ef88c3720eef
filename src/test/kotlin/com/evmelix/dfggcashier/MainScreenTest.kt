/*
 * Logs in, opens MainActivity and checks its gun grid: the title, the serial number, and a gun's
 * index and fuel name. It also checks the unpaid marks that the screen's order poll draws for each
 * gun, which must follow the server's trade data at the next poll. A second test stores an unknown
 * POS id and expects the poll's error text, then expects it cleared once the valid id is back.
 */
package com.evmelix.dfggcashier

import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.evmelix.dfggcashier.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class MainScreenTest : AppTestBase() {
    private fun mainScreen(): MainActivity {
        val main = launch<MainActivity>(login()).get()
        // The grid is filled only after the server answers, so the test waits until all five guns
        // are in.
        waitFor("gun grid") { main.binding.rvOil.adapter!!.itemCount == 5 }
        return main
    }

    private fun unpaidMarks(main: MainActivity): List<String> {
        layout(main.binding.rvOil)
        // Each row shows one ¥ per unpaid trade of that gun, read after layout; for example, three
        // unpaid trades on gun 3 give ¥¥¥, and paying one of them leaves ¥¥.
        return (0 until main.binding.rvOil.childCount).map {
            main.binding.rvOil.getChildAt(it).findViewById<TextView>(R.id.tv_not_paid).text.toString()
        }
    }

    @Test
    fun showsStationGunsAndUnpaidOrders() {
        val main = mainScreen()
        assertEquals("城东示例加油站", main.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("序列号：8001", main.binding.tvSerialNumber.text.toString())
        layout(main.binding.rvOil)
        assertEquals("3", main.binding.rvOil.getChildAt(2).findViewById<TextView>(R.id.rtv_index).text.toString())
        assertEquals("95#汽油", main.binding.rvOil.getChildAt(2).findViewById<TextView>(R.id.tv_oil_name).text.toString())
        waitFor("order poll", 500) { unpaidMarks(main) == listOf("¥", "", "¥¥¥", "", "") }
        // a paid trade leaves the count at the next poll
        server.data().getAsJsonArray("trades").first { it.asJsonObject["id"].asString == "T1003" }
            .asJsonObject.addProperty("finished", true)
        waitFor("recount", 500) { unpaidMarks(main) == listOf("¥", "", "¥¥", "", "") }
    }

    @Test
    fun failedPollShowsItsMessage() {
        val main = mainScreen()
        SPUtils.getInstance().put("POSID_KEY", "9999")
        waitFor("error hint", 500) { main.binding.tvErrorHint.text.toString() == "POS机编号无效：9999" }
        SPUtils.getInstance().put("POSID_KEY", "8001")
        waitFor("hint cleared", 500) { main.binding.tvErrorHint.text.isEmpty() }
    }
}
