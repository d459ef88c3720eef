/*
 * Builds each subclass's screen in onCreate in a fixed order. First a pre-content hook runs, then
 * the frame is inflated with or without the common title bar. Next the subclass's binding is found
 * from its type argument and added to the frame. Finally setContentView runs, followed by the
 * status-bar, data and view hooks. Subclasses shape the screen only through these open hooks.
 */
package com.evmelix.common.base

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.evmelix.common.R
import com.evmelix.common.dialog.CommonDialog
import com.evmelix.common.extenstions.coroutineContext
import com.evmelix.common.utils.ViewBindingUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Activity base: puts the binding of the generic layout under the common title bar (or none), and
 * is a main-thread CoroutineScope that ends with the activity.
 */
abstract class BaseActivity<B : ViewDataBinding> : AppCompatActivity(), CoroutineScope {
    override val coroutineContext: CoroutineContext = coroutineContext(Dispatchers.Main)
    lateinit var binding: B
    /**
     * Set only when isNeedCommonTitle() is true; otherwise these four stay uninitialized, and
     * reading one throws UninitializedPropertyAccessException.
     */
    protected lateinit var ivBack: ImageView
    protected lateinit var tvTitle: TextView
    protected lateinit var tvRight: TextView
    protected lateinit var ivRight: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before anything is inflated, so a subclass can change window settings before any
        // content exists.
        setContentViewBefore(savedInstanceState)
        val mainView = layoutInflater.inflate(
            if (isNeedCommonTitle()) R.layout.common_title else R.layout.common_no_titile, null
        ) as ViewGroup
        // isNeedCommonTitle() is read twice, here and for the layout choice, so an override must
        // give the same answer both times.
        if (isNeedCommonTitle()) {
            ivBack = mainView.findViewById(R.id.iv_back)
            tvTitle = mainView.findViewById(R.id.tv_title)
            tvRight = mainView.findViewById(R.id.tv_right)
            ivRight = mainView.findViewById(R.id.iv_right)
            tvTitle.text = getCommonTitle()
            ivBack.setOnClickListener { finish() }
        }
        // mainView serves only as the parent for layout parameters; the binding root is attached
        // by the addView below with MATCH_PARENT in both directions.
        binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater, mainView, false)
        mainView.addView(
            binding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        setContentView(mainView)
        setStatusBar()
        // binding and the title-bar views are set by now, and initview always runs after initData.
        initData(savedInstanceState)
        initview()
    }

    open fun setContentViewBefore(savedInstanceState: Bundle?) {}

    open fun isNeedCommonTitle(): Boolean = true

    open fun getCommonTitle(): CharSequence? = getString(R.string.app_name)

    open fun setStatusBar() {}

    abstract fun initData(savedInstanceState: Bundle?)

    open fun initview() {}

    /**
     * Asks with CommonDialog; the listener gets 0 for the left (cancel) and 1 for the right
     * (confirm) button.
     */
    fun showCommonDialog(
        content: String?,
        title: String? = null,
        buttonClickListener: CommonDialog.CommonBuild.ButtonClickLister
    ) {
        CommonDialog.with(this).title(title).content(content)
            .leftButton(getString(R.string.cancel)).rightButton(getString(R.string.confirm))
            .create(buttonClickListener).show(supportFragmentManager, CommonDialog::class.java.simpleName)
    }
}
