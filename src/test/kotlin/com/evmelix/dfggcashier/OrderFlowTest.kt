/*
 * Drives the order flow from the main screen's gun grid. A gun with one unpaid trade starts
 * PaymentActivity with that trade's id, while gun 3, with three trades, opens
 * MoreListBottomDialog. The payment tests decode the QR code shown on screen and call its pay url
 * as the customer would. They then check the server's trade record, the status text, and the
 * receipt, which goes to the Sunmi receipt file or to a Robolectric Bluetooth socket. Relay sits
 * between the app and the oil server to count the requests that reach it. The field main holds the
 * controller of the last MainActivity launched.
 */
package com.evmelix.dfggcashier

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.evmelix.common.dialog.CommonDialog
import com.evmelix.dfggcashier.bean.UserManager
import com.evmelix.dfggcashier.dialog.MoreListBottomDialog
import com.evmelix.dfggcashier.module.login.LoginActivity
import com.evmelix.dfggcashier.module.main.MainActivity
import com.evmelix.dfggcashier.module.main.PaymentActivity
import com.evmelix.dfggcashier.module.sp.ShareUserInfo
import com.evmelix.dfggcashier.utlis.BluetoothUtil
import com.google.gson.JsonObject
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.sun.net.httpserver.HttpServer
import com.sunmi.peripheral.printer.SunmiPrinterService
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBluetoothDevice

/** Passes the app's requests on to the port and keeps each request body. */
class Relay(port: Int) {
    /**
     * Filled on the HTTP server's worker thread and read on the test thread, hence a list built
     * for concurrent access; each entry is one request body decoded with the platform charset.
     */
    val bodies = CopyOnWriteArrayList<String>()
    /**
     * Port 0 lets the system pick a free port; url reads the chosen port back.
     */
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${http.address.port}/"

    init {
        // Every path is forwarded with its method, headers and body to the same path on the target
        // port, and the answer's status, content type and bytes are sent back.
        http.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().also { bodies += String(it) }
            val to = URL("http://127.0.0.1:$port${ex.requestURI}").openConnection() as HttpURLConnection
            to.requestMethod = ex.requestMethod
            ex.requestHeaders.forEach { (name, values) -> values.forEach { to.addRequestProperty(name, it) } }
            to.doOutput = true
            to.outputStream.write(body)
            val answer = to.inputStream.readBytes()
            ex.responseHeaders.add("Content-Type", to.contentType)
            ex.sendResponseHeaders(to.responseCode, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        http.start()
    }

    /**
     * Stops with no delay; the test calls it in finally so the port is freed even when an
     * assertion fails.
     */
    fun stop() = http.stop(0)
}

class OrderFlowTest : AppTestBase() {
    /**
     * Set by tapGun or by launch(login()); the sheet, rotation and payment helpers read it
     * afterwards.
     */
    private lateinit var main: ActivityController<MainActivity>

    /**
     * Returns the server's own trade object, so changes made to it show up in the server's next
     * answer, as the tests that set heldBy or read finished rely on.
     */
    private fun trade(id: String): JsonObject =
        server.data().getAsJsonArray("trades").first { it.asJsonObject["id"].asString == id }.asJsonObject

    /**
     * position is the zero-based grid row: 0 is gun 1 and 2 is gun 3.
     */
    private fun tapGun(position: Int) {
        main = launch(login())
        waitFor("gun grid") { main.get().binding.rvOil.adapter!!.itemCount == 5 }
        // getChildAt only returns rows once the grid is laid out, so layout runs before the tap.
        layout(main.get().binding.rvOil)
        main.get().binding.rvOil.getChildAt(position).performClick()
    }

    /** Opens payment for the gun's only trade, as the main screen does. */
    private fun payment(position: Int): ActivityController<PaymentActivity> {
        tapGun(position)
        var intent: android.content.Intent? = null
        waitFor("payment route") { intent = nextStarted(); intent != null }
        // The main screen is paused and stopped as it would be when the payment page covers it;
        // the paid-trade test later restarts it.
        main.pause().stop()
        return launch(intent!!)
    }

    /** The customer scans the QR code and pays (pm = null: the amount due). */
    private fun customerPays(screen: PaymentActivity, pm: String? = null) {
        // The decoded url must equal the pay url of T1001, so this helper only suits payments for
        // gun 1's trade.
        val qr = (screen.binding.ivQrCode.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // modules are drawn black on transparent, which shows the white page behind it
        val source = RGBLuminanceSource(qr.width, qr.height, IntArray(pixels.size) { if (pixels[it] == 0) -1 else pixels[it] })
        val url = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        assertEquals(server.payUrl("T1001"), url)
        // pm appends a paid amount to the url; for example, pm=200 sends an amount other than the
        // 225.5 due, which the abnormal-amount test relies on.
        URL(if (pm == null) url else "$url&pm=$pm").readText()
    }

    @Test
    fun oneTradeOnGunOpensPaymentWithItsId() {
        tapGun(0)
        var intent: android.content.Intent? = null
        // nextStarted gives null until the app starts an activity, so it is polled until the route
        // appears.
        waitFor("payment route") { intent = nextStarted(); intent != null }
        assertEquals(PaymentActivity::class.java.name, intent!!.component!!.className)
        assertEquals("T1001", intent!!.getStringExtra("id"))
    }

    /** Taps gun 3, which has three unpaid trades. */
    private fun openSheet(): MoreListBottomDialog {
        tapGun(2)
        var sheet: MoreListBottomDialog? = null
        waitFor("order sheet") {
            // The sheet is a fragment added under the tag MainActivity, and it counts as shown
            // once its view exists.
            sheet = main.get().supportFragmentManager.findFragmentByTag("MainActivity") as MoreListBottomDialog?
            sheet?.view != null
        }
        return sheet!!
    }

    @Test
    fun manyTradesOnGunOpenTheSheet() {
        val sheet = openSheet()
        val rows = sheet.binding.rvOrder
        layout(rows)
        assertEquals(3, rows.childCount)
        // The second row belongs to the second unpaid trade, labelled 2, and tapping it opens
        // T1003.
        assertEquals("待付款 2", rows.getChildAt(1).findViewById<android.widget.TextView>(R.id.tv_index).text.toString())
        rows.getChildAt(1).performClick()
        assertEquals("T1003", nextStarted()!!.getStringExtra("id"))
        idle()
        // Choosing a row also dismisses the sheet, once the main looper has run.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun sheetCloseIconDismisses() {
        val sheet = openSheet()
        sheet.binding.ivClose.performClick()
        idle()
        assertFalse(sheet.isAdded)
        assertNull(nextStarted())
    }

    @Test
    fun sheetIsShownOnceAgainAfterRotation() {
        openSheet()
        // After recreate, exactly one sheet, still holding its three trades, must be present, not
        // a restored copy plus a new one.
        main.recreate()
        idle()
        val sheets = main.get().supportFragmentManager.fragments.filterIsInstance<MoreListBottomDialog>()
        assertEquals(listOf(3), sheets.map { it.list!!.size })
    }

    @Test
    fun orderHeldByAnotherPosShowsWhy() {
        main = launch(login())
        // The trade is marked as held by POS 8002 before the payment page asks for it, while this
        // device uses 8001.
        trade("T1001").addProperty("heldBy", "8002")
        // The payment page is opened directly from an intent carrying the id extra, in the same
        // form the main screen starts it.
        launch<PaymentActivity>(android.content.Intent(app, PaymentActivity::class.java).putExtra("id", "T1001"))
        waitFor("message") { latestToast() == "订单正在POS机8002处理中" }
    }

    @Test
    fun paidTradeFinishesPrintsAndIsClosedOnLeaving() {
        SPUtils.getInstance().put("PRINT_KEY", true)
        val payment = payment(0)
        val screen = payment.get()
        waitFor("trade detail") { screen.binding.tvAmountPaid.text.isNotEmpty() }
        assertEquals("1号枪\t92#汽油", screen.binding.tvTheGun.text.toString())
        // 30.00 litres at 7.85 make 235.50; less the 10 coupon, that gives the 225.5 due shown
        // below.
        assertEquals("30.00(L)×7.85元=235.50元", screen.binding.tvParamMoney.text.toString())
        assertEquals("10元", screen.binding.tvCoupon.text.toString())
        assertEquals("225.5元", screen.binding.tvAmountPaid.text.toString())
        // Opening the payment page locks the trade to this device's POS id.
        assertEquals("8001", trade("T1001")["heldBy"].asString)
        customerPays(screen)
        waitFor("paid", 500) { trade("T1001")["finished"].asBoolean }
        assertEquals(View.GONE, screen.binding.ivQrCode.visibility)
        assertEquals("支付成功", screen.binding.tvStatus.text.toString())
        val receipt = SunmiPrinterService.receiptFile(app)
        // The receipt is complete once its final feed line is written, so the file is polled until
        // that line appears.
        waitFor("receipt") { receipt.exists() && receipt.readText().contains("[feed 3]") }
        val lines = receipt.readLines()
        // Each receipt line holds the print style, then the text with tab and newline written as
        // backslash escapes.
        assertEquals("[size=45.0 bold=true underline=false font=default] \\t\\t\\t\\t城东示例加油站\\n", lines[0])
        assertTrue(lines[6], lines[6].startsWith("[size=50.0 bold=true") && lines[6].endsWith("¥225.5\\n"))
        screen.binding.ivClose.performClick()
        payment.pause().stop().destroy()
        // Leaving the payment page and returning to the main screen is what closes the trade on
        // the server.
        main.restart().resume()
        waitFor("trade closed") { trade("T1001")["closed"].asBoolean }
    }

    @Test
    fun pollingGoesOnAfterPause() {
        val payment = payment(0)
        val screen = payment.get()
        waitFor("trade detail") { screen.binding.tvAmountPaid.text.isNotEmpty() }
        // The customer pays while the page is paused, and the finish is awaited only after resume.
        payment.pause()
        customerPays(screen)
        payment.resume()
        waitFor("paid", 500) { trade("T1001")["finished"].asBoolean }
    }

    @Test
    fun lateQueryAnswersFinishThePaymentOnce() {
        // The relay forwards to the oil server's port; once putDomain points the app's oil domain
        // at it, every oil request body is recorded.
        val relay = Relay(server.oilPort())
        try {
            val screen = payment(0).get()
            waitFor("trade detail") { screen.binding.tvAmountPaid.text.isNotEmpty() }
            RetrofitUrlManager.getInstance().putDomain("oil", relay.url)
            customerPays(screen)
            idle(6000) // three queries go out before the first answer comes back
            waitFor("paid") { trade("T1001")["finished"].asBoolean }
            // Extra rounds of idling with real sleeps give any late query answer time to arrive
            // and trigger a second finish.
            repeat(20) { idle(); Thread.sleep(20) }
            // Exactly one FINISHPAY request may reach the server, even though several query
            // answers report the payment.
            assertEquals(1, relay.bodies.count { "do=FINISHPAY" in it })
        } finally {
            relay.stop()
        }
    }

    @Test
    fun wrongAmountShowsAbnormalAndIsNotFinished() {
        SPUtils.getInstance().put("PRINT_KEY", true)
        val screen = payment(0).get()
        waitFor("trade detail") { screen.binding.tvAmountPaid.text.isNotEmpty() }
        customerPays(screen, "200")
        waitFor("abnormal", 500) { screen.binding.tvStatus.text.toString() == "支付金额异常" }
        // A short real wait and an idle give a wrongly sent finish or print time to happen before
        // the test checks that neither did.
        Thread.sleep(300); idle()
        assertFalse(trade("T1001")["finished"].asBoolean)
        assertFalse(SunmiPrinterService.receiptFile(app).exists())
    }

    @Test
    fun receiptGoesToBluetoothPrinterWhenInUse() {
        SPUtils.getInstance().put("PRINT_KEY", true)
        val printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(printer).setName("BT Printer")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(setOf(printer))
        // isBlueToothPrinter is a shared static, so it is reset in finally to send later receipts
        // to the Sunmi file again.
        BluetoothUtil.isBlueToothPrinter = true
        try {
            val screen = payment(0).get()
            waitFor("trade detail") { screen.binding.tvAmountPaid.text.isNotEmpty() }
            customerPays(screen)
            // socket is a private static field of BluetoothUtil, read by reflection; the test
            // waits until it is no longer null.
            val socket = BluetoothUtil::class.java.getDeclaredField("socket").apply { isAccessible = true }
            waitFor("bytes sent", 500) { socket.get(null) != null }
            val sink = shadowOf(socket.get(null) as BluetoothSocket).outputStreamSink
            val bytes = ByteArray(sink.available()).also { sink.read(it) }
            // The receipt text is GB18030, so the station name decodes only with that charset.
            val text = String(bytes, charset("GB18030"))
            assertEquals(listOf<Byte>(0x1B, 0x45, 0, 0x1B, 0x2D, 0, 0x1C, 0x26, 0x1C, 0x43, 0), bytes.take(11))
            assertTrue(text, text.contains("\t\t\t\t城东示例加油站\n") && text.contains("¥225.5\n"))
            // The receipt ends with five line feeds.
            assertTrue(text.endsWith("\n\n\n\n\n"))
            assertFalse(SunmiPrinterService.receiptFile(app).exists())
        } finally {
            BluetoothUtil.isBlueToothPrinter = false
        }
    }

    @Test
    fun logoutAfterConfirming() {
        main = launch(login())
        // The tv_right view in the title bar asks for logout through a CommonDialog.
        main.get().findViewById<android.widget.TextView>(R.id.tv_right).performClick()
        idle()
        val dialog = main.get().supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog
        assertEquals("确定退出登录吗？", dialog.requireView().findViewById<android.widget.TextView>(R.id.tv_content).text.toString())
        dialog.requireView().findViewById<View>(R.id.tv_right).performClick()
        idle()
        assertNull(UserManager.userBean)
        // Confirming clears the in-memory user and sets the stored token expiry to 0, then starts
        // LoginActivity and finishes the main screen.
        assertEquals(0L, ShareUserInfo.instance.tokenExp)
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(main.get().isFinishing)
    }
}
