/*
 * Shows a fixed-width dialog with an optional title, optional content and up to two text buttons,
 * configured through a chained builder. CommonDialog.with(context) creates a CommonBuild and keeps
 * it in the companion; its setters fill one DialogParams, and create(listener) passes those params
 * and the listener to a new CommonDialog. When the view is created, the dialog applies the params
 * to the inflated layout, and a button tap dismisses the dialog and reports which button was
 * tapped. Destroying any CommonDialog clears the builder held in the companion and drops it.
 */
package com.evmelix.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import com.blankj.utilcode.util.SizeUtils
import com.evmelix.common.R
import org.jetbrains.anko.textColorResource

/**
 * 通用Dialog
 */

class CommonDialog(
    val p: DialogParams? = null,
    val buttonClickLister: CommonBuild.ButtonClickLister? = null
) : BaseCommonDialog() {


    /**
     * 主标题
     */
    private var titleView: TextView? = null

    /**
     * 主内容
     */
    private var contentView: TextView? = null

    /**
     * 左边按钮
     */
    private var leftButtonView: TextView? = null

    /**
     * 左右按钮之间的分割线
     */
    private var midLineView: View? = null

    /**
     * 右边按钮
     */
    private var rightButtonView: TextView? = null

    /**
     * 执行过点击事件
     */
    private var isCLickButton: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog starts out cancelable, even by an outside touch; setCancelableFlag later in
        // onViewCreated applies the builder's isCanCancel through the fragment.
        val dialog = Dialog(requireActivity(), R.style.dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_common_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the system (rotation, process restore), the dialog has lost its params
        // and listener, so it closes.
        if (p == null) return dismissAllowingStateLoss()
        dialog?.window?.also {
            val lp = it.attributes
            // The width is fixed in dp and converted for the screen, e.g. 260 dp is 780 px at
            // density 3. The transparent window background leaves only the layout's own drawing
            // visible.
            lp.width = SizeUtils.dp2px(260f)
            it.attributes = lp
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        titleView = view.findViewById(R.id.tv_title)
        contentView = view.findViewById(R.id.tv_content)
        leftButtonView = view.findViewById(R.id.tv_left)
        rightButtonView = view.findViewById(R.id.tv_right)
        midLineView = view.findViewById(R.id.view_mid_line)
        // Both buttons go through clickButtonView, which differs only in the CommonClickType value
        // it passes.
        leftButtonView?.also { it.setOnClickListener { clickButtonView(CommonClickType.left) } }
        rightButtonView?.also { it.setOnClickListener { clickButtonView(CommonClickType.right) } }
        // Title and content are shown only for non-empty text. Buttons are shown for any non-null
        // text, including an empty string, and the divider line appears only with the left button.
        setTitleText(p.title)
        setContentText(p.content)
        setCancelableFlag(p.isCanCancel)
        setLeftText(p.leftButtonText)
        setRightText(p.rightButtonText)

    }

    fun clickButtonView(type: Int) {
        // Dismissal is requested before the listener runs. Without a listener, a tap only closes
        // the dialog.
        isCLickButton = true
        dismissAllowingStateLoss()
        buttonClickLister?.onClick(type)
    }

    override fun onDestroy() {
        // This clears the params of the builder that is in the companion at this moment, so no
        // static reference to its context remains.
        builder?.clear()
        builder = null
        super.onDestroy()
    }

    private fun setTitleText(title: String?) {
        if (title == null || title.isEmpty()) {
            return
        }
        titleView?.also { it.visibility = View.VISIBLE }
        titleView?.also { it.text = title }
    }

    private fun setContentText(text: String?) {
        if (text == null || text.isEmpty()) {
            return
        }
        contentView?.also { it.visibility = View.VISIBLE }
        contentView?.also { it.text = text }
    }

    private fun setCancelableFlag(cancelFlag: Boolean) {
        setCancelable(cancelFlag)
    }

    private fun setLeftText(text: String?) {
        if (text != null) {
            // A color of 0, the DialogParams default, means none was set, and the layout's own
            // text color stays.
            if (p != null && p.leftBtColor != 0) {
                leftButtonView?.also { it.textColorResource = p.leftBtColor }
            }
            leftButtonView?.also { it.visibility = View.VISIBLE }
            leftButtonView?.also { it.text = text }
            midLineView?.also { it.visibility = View.VISIBLE }
        }
    }

    private fun setRightText(text: String?) {
        if (text != null) {

            if (p != null && p.rightBtColor != 0) {
                rightButtonView?.also { it.textColorResource = p.rightBtColor }
            }
            rightButtonView?.also { it.visibility = View.VISIBLE }
            rightButtonView?.also { it.text = text }
        }
    }

    companion object {

        /**
         * Holds the most recent builder from with(), and through its params the context given to
         * it.
         */
        var builder: CommonBuild? = null

        fun with(context: Context): CommonBuild {
            // Each call starts a new builder with this context; it stays in the companion until a
            // CommonDialog is destroyed.
            builder = CommonBuild(context)
            return builder!!
        }
    }

    class CommonBuild(context: Context) {

        private var p: DialogParams? = null

        /**
         * Each builder owns one DialogParams, which the setters fill in place.
         */
        init {
            p = DialogParams()
            p?.context = context
        }

        fun title(text: String?): CommonBuild {
            p?.also { it.title = text }
            // Chained setters return this builder, the instance with() handed out.
            return this
        }

        fun content(content: String?): CommonBuild {
            p?.also { it.content = content }
            return this
        }

        fun canCancel(isCanCancel: Boolean): CommonBuild {
            p?.also { it.isCanCancel = isCanCancel }
            return this
        }

        fun leftButton(text: String?): CommonBuild {
            p?.also { it.leftButtonText = text }
            return this
        }

        fun leftTextColor(@ColorRes res:Int):CommonBuild{
            p?.also { it.leftBtColor = res }
            return this
        }

        fun rightButton(text: String?): CommonBuild {
            p?.also { it.rightButtonText = text }
            return this
        }

        fun rightTextColor(@ColorRes res:Int):CommonBuild{
           p?.also { it.rightBtColor = res }
            return this
        }

        /**
         * After clear, the setters do nothing and create passes null params, so the new dialog
         * dismisses itself in onViewCreated.
         */
        fun clear() {
            p = null
        }

        /**
         * The dialog gets this builder's DialogParams object itself, so later setter calls on the
         * same builder still change what it reads when its view is created.
         */
        fun create(buttonClickLister: ButtonClickLister) = CommonDialog(p, buttonClickLister)

        /**
         * onClick receives the CommonClickType value of the button that was tapped.
         */
        interface ButtonClickLister {
            fun onClick(type: Int)
        }

    }

    /**
     * CommonDialog reads title, content, isCanCancel and each button's text and color from here.
     * The listener given to create handles taps on both buttons.
     */
    class DialogParams {
        var context: Context? = null
        var title: String? = null
        var titleSizeSp: Int = 0
        var content: String? = null
        var message1Gravity = Gravity.CENTER
        var isCanCancel = true
        var leftButtonText: String? = null
        var leftListener: CommonBuild.ButtonClickLister? = null
        var leftBtColor:Int=0
        var rightButtonText: String? = null
        var rightListener: CommonBuild.ButtonClickLister? = null
        var rightBtColor:Int=0
    }
}
