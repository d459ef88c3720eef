/*
 * Robolectric tests for the shared dialog library, hosted in a freshly set-up LibVMActivity. They
 * check three things. CommonDialog's builder must fill and hide views as asked, report which
 * button was clicked and be gone after the activity is recreated. CommonBaseDialog instances must
 * queue so that only one shows at a time, higher priority first. CommonBottomDialog must expose
 * its binding and fire its cancel and dismiss listeners once each, in order. Each test drives the
 * main looper with idle() or waitFor before checking the fragment manager or isShowing.
 */
package com.evmelix.common

import android.content.Context
import android.view.View
import android.widget.*
import com.evmelix.common.dialog.*
import com.evmelix.dfggcashier.idle
import com.evmelix.dfggcashier.waitFor
import com.evmelix.dfggcashier.databinding.ItemOrderListLayoutBinding
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.android.controller.ActivityController

/**
 * Lets each test choose the priority a queued dialog reports.
 */
class LibQueueDialog(context: Context, private val level: Priority) : CommonBaseDialog(context) {
    override fun getPriority() = level
}

/**
 * Uses an order row binding as content, so the sheet has a real binding to check.
 */
class LibBottomDialog : CommonBottomDialog<ItemOrderListLayoutBinding>()

@RunWith(RobolectricTestRunner::class)
class LibDialogsTest {
    private lateinit var controller: ActivityController<LibVMActivity>
    private val act get() = controller.get()

    @Before
    fun host() {
        // The builder is static and shared between tests. Clearing it keeps settings from an
        // earlier test from leaking into this one.
        CommonDialog.builder = null
        controller = Robolectric.buildActivity(LibVMActivity::class.java).setup()
    }

    /**
     * Returns null once the fragment with that tag has been removed.
     */
    private fun shown(tag: String) = act.supportFragmentManager.findFragmentByTag(tag) as CommonDialog?

    @Test
    fun commonDialogBuilderShowsTextsAndReportsTheClickedSide() {
        val clicks = mutableListOf<Int>()
        val listener = object : CommonDialog.CommonBuild.ButtonClickLister {
            override fun onClick(type: Int) { clicks += type }
        }
        // canCancel(false) must show up as isCancelable being false.
        CommonDialog.with(act).title("Head").content("Body").leftButton("No").rightButton("Yes").canCancel(false)
            .create(listener).show(act.supportFragmentManager, "ask")
        idle()
        val view = shown("ask")!!.requireView()
        val texts = listOf(R.id.tv_title, R.id.tv_content, R.id.tv_left, R.id.tv_right).map { view.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("Head", "Body", "No", "Yes"), texts)
        assertFalse(shown("ask")!!.isCancelable)
        // A button click dismisses the dialog, which the null lookup after idle confirms.
        view.findViewById<View>(R.id.tv_left).performClick()
        idle()
        assertNull(shown("ask"))

        CommonDialog.with(act).content("Only").rightButton("OK").create(listener).show(act.supportFragmentManager, "ok")
        idle()
        val single = shown("ok")!!.requireView()
        // With no title and no left button, the title, the left button and the divider between the
        // buttons are all hidden.
        val hidden = listOf(R.id.tv_title, R.id.tv_left, R.id.view_mid_line).map { single.findViewById<View>(it).visibility }
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), hidden)
        single.findViewById<View>(R.id.tv_right).performClick()
        idle()
        assertNull(shown("ok"))
        // The left button reported 0 and the right button 1, one entry per click.
        assertEquals(listOf(0, 1), clicks)

        CommonDialog.with(act).content("Kept?").create(listener).show(act.supportFragmentManager, "kept")
        idle()
        // Recreating the activity must not bring the dialog back, so the lookup finds nothing
        // afterwards.
        controller.recreate()
        idle()
        assertNull(shown("kept"))
    }

    @Test
    fun queuedDialogsShowOneAtATimeHighFirst() {
        val normal = LibQueueDialog(act, Priority.Normal)
        val low1 = LibQueueDialog(act, Priority.Low)
        val low2 = LibQueueDialog(act, Priority.Low)
        val high = LibQueueDialog(act, Priority.High)
        try {
            // The Normal dialog shows at once.
            normal.show()
            assertTrue(normal.isShowing)
            low1.show()
            // low1 is allowed to show while normal is still up, and the two shown after it must
            // wait.
            waitFor("first queued dialog") { low1.isShowing }
            low2.show()
            high.show()
            // Gives the queue several looper turns and short sleeps, time in which a wrongly
            // queued dialog would appear.
            repeat(10) { idle(); Thread.sleep(10) }
            assertFalse(low2.isShowing || high.isShowing)
            low1.dismiss()
            // After low1 closes, the High dialog goes ahead of low2, which was queued earlier.
            waitFor("high dialog") { high.isShowing }
            assertFalse(low2.isShowing)
            high.dismiss()
            waitFor("second low dialog") { low2.isShowing }
        } finally {
            // Dismisses every dialog, even on failure, so none is left showing for later tests.
            listOf(normal, low1, high, low2).forEach { it.dismiss() }
        }
    }

    @Test
    fun bottomDialogShowsItsBindingAndReportsDismiss() {
        val sheet = LibBottomDialog()
        var dismissed = 0
        sheet.setOnDismissListener { dismissed++ }
        sheet.show(act.supportFragmentManager, "sheet")
        idle()
        // The fragment's view is the binding's root, so the content came from the binding.
        assertSame(sheet.binding.root, sheet.requireView())
        assertTrue(sheet.dialog!!.isShowing)
        // A second show of a sheet that is already showing returns -1.
        assertEquals(-1, sheet.show(act.supportFragmentManager.beginTransaction(), "again"))
        sheet.dismiss()
        idle()
        // One dismiss call gives exactly one dismiss callback.
        assertEquals(1, dismissed)

        val cancelled = LibBottomDialog()
        var events = ""
        cancelled.setOnCancelListener { events += "cancel " }
        cancelled.setOnDismissListener { events += "dismiss" }
        cancelled.show(act.supportFragmentManager, "cancelled")
        idle()
        cancelled.dialog!!.cancel()
        idle()
        // Cancelling runs the cancel listener first and then the dismiss listener.
        assertEquals("cancel dismiss", events)
    }
}
