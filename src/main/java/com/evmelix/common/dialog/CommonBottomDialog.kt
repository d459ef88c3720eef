/*
 * Base bottom-sheet dialog fragment that inflates a data-binding layout of the subclass's generic
 * type B and opens it fully expanded. onCreateView inflates binding, then onActivityCreated turns
 * showsDialog off around the super call so the base class does not set the content view, and
 * attaches binding.root itself. Cancel and dismiss messages go through a Handler that holds the
 * fragment weakly and calls onCancel or onDismiss, which run the listeners set at that time;
 * onDismiss then clears and drops the handler. show commits with state loss allowed and refuses
 * when the fragment is already added or in another active state.
 */
package com.evmelix.common.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evmelix.common.R
import com.evmelix.common.utils.ViewBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.ref.WeakReference

abstract class CommonBottomDialog<B : ViewDataBinding> : BottomSheetDialogFragment() {
    /**
     * Created with the fragment and set to null on the first dismiss; once it is null,
     * onActivityCreated skips its own dialog setup.
     */
    private var mHandler: Handler? = ListenersHandler(this)
    private var cancelListener: DialogInterface.OnCancelListener? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var mBehavior: BottomSheetBehavior<View>? = null
    /**
     * Set in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding:B
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_bottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The !! throws a NullPointerException if inflateWithGeneric returns null.
        binding = ViewBindingUtil.inflateWithGeneric(this,layoutInflater, container, false)!!
        return  binding.root
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // With no dialog or no handler, fall back to the base behaviour and skip the custom setup.
        if (dialog == null || mHandler == null) {
            super.onActivityCreated(savedInstanceState)
            return
        }
        // Keep the base class from setting the content view itself
        if (showsDialog) {
            showsDialog = false
        }
        super.onActivityCreated(savedInstanceState)
        showsDialog = true

        // add the inflated (and already attached) root view as the
        // Dialog's content view
        dialog!!.setContentView(binding.root)
        var activity = this.activity
        if (activity != null) {
            dialog!!.ownerActivity = activity
        }
        // The dialog sends these messages on cancel and dismiss. They carry no listener: onCancel
        // and onDismiss, which the handler calls, run the listeners set at that time.
        dialog!!.setCancelMessage(mHandler!!.obtainMessage(CANCEL))
        dialog!!.setDismissMessage(mHandler!!.obtainMessage(DISMISS))

        // Restore the Dialog integration if it was previously showing
        if (savedInstanceState != null) {
            // The base class was told not to show a dialog, so the saved dialog state is read back
            // here under the same key and applied by hand.
            var savedDialogState = savedInstanceState.getBundle("android:savedDialogState")
            if (savedDialogState != null) {
                dialog!!.onRestoreInstanceState(savedDialogState)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pending messages are cleared and the handler dropped, so a second dismiss does not reuse
        // it.
        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }
        dismissListener?.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel(dialog)
    }

    fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        cancelListener = listener
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.post {
            // Posted so the view is attached first; BottomSheetBehavior.from reads the behavior of
            // the view's parent and throws if that parent carries none.
            mBehavior = BottomSheetBehavior.from(view.parent as View).apply {
                isHideable = enableDragToClose()
            }
            mBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, a drag down hides the sheet instead of stopping at the
            // collapsed height.
            mBehavior!!.skipCollapsed = enableDragToClose()
        }
    }

    /**
     * Not open, so subclasses cannot change it; it always returns true.
     */
    protected fun enableDragToClose(): Boolean {
        return true
    }

    @SuppressLint("CommitTransaction")
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        this.show(ft, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // Adds only when the fragment is in none of these states, so a repeated show while the
        // dialog is up is ignored; returns the commit id, or -1 on refusal or failure.
        if (!isResumed && !isAdded && !isVisible && !isRemoving && !isDetached) {
            return try {
                transaction.add(this, tag).commitAllowingStateLoss()
            } catch (e: Exception) {
                Log.e(javaClass.simpleName, "showDialog Failed", e)
                e.printStackTrace()
                -1
            }
        } else if (com.evmelix.common.BuildConfig.DEBUG) {
            Log.e(
                javaClass.simpleName, "showDialog Failed " +
                        "!isResumed=$isResumed," +
                        "isAdded=$isAdded," +
                        "isVisible=$isVisible," +
                        "isRemoving=$isRemoving," +
                        "isDetached=$isDetached"
            )
        }
        return -1
    }

    private class ListenersHandler(fragmentDialog: DialogFragment) :
        Handler() {
        /**
         * Weak so that a pending message does not keep a destroyed fragment alive.
         */
        private val mDialog: WeakReference<DialogFragment>
        override fun handleMessage(msg: Message) {
            if (msg.what == DISMISS) {
                mDialog.get()?.run {
                    if (msg.obj != null && msg.obj is DialogInterface.OnDismissListener) {
                        (msg.obj as DialogInterface.OnDismissListener).onDismiss(dialog)
                    }
                    onDismiss(dialog!!)
                }
                msg.target = null
            } else if (msg.what == CANCEL) {
                mDialog.get()?.run {
                    if (msg.obj != null && msg.obj is DialogInterface.OnCancelListener) {
                        (msg.obj as DialogInterface.OnCancelListener).onCancel(dialog)
                    }
                    onCancel(dialog!!)
                }
                msg.target = null
            }
        }

        init {
            mDialog = WeakReference(
                fragmentDialog
            )
        }
    }

    companion object {
        private const val DISMISS = 0x43
        private const val CANCEL = 0x44
        private const val SHOW = 0x45
    }
}
