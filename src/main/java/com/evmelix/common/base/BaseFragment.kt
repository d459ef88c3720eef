/*
 * Base fragment that places a subclass's generically typed data binding inside a shared container
 * layout and passes it combined launch parameters. onCreateView inflates the container, inflates
 * the binding through ViewBindingUtil and nests its root at full size. It then merges the host
 * activity's intent extras with the fragment arguments and hands them to initData, after which
 * onViewCreated calls initView. onResume and onPause forward to overridable hooks, and
 * onDestroyView empties the container and drops the binding, so binding can only be read between
 * onCreateView and onDestroyView.
 */
package com.evmelix.common.base

import android.app.ActionBar
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.evmelix.common.R
import com.evmelix.common.extenstions.coroutineContext
import com.evmelix.common.utils.logcat
import com.evmelix.common.utils.StatusBarUtils
import com.evmelix.common.utils.ViewBindingUtil
import com.evmelix.common.widget.StateView

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

abstract class BaseFragment<B : ViewDataBinding> : BaseParentFragment(), CoroutineScope,
    StateView.OnRetryClickListener {
    /**
     * Guards onFragmentFirstVisible. It is reset in onDestroyView, so the hook fires again once a
     * recreated view next resumes.
     */
    private var isLoaded = false
    protected lateinit var mainViewLayout: ViewGroup//子界面的根布局
    protected var mainView: View? = null
    /**
     * Scope for coroutines launched by subclasses, built from Dispatchers.Main by the shared
     * coroutineContext helper.
     */
    override val coroutineContext: CoroutineContext = coroutineContext(Dispatchers.Main)
    var _binding: B? = null
    /**
     * Non-null view of _binding. It throws if read before onCreateView or after onDestroyView has
     * set _binding back to null.
     */
    val binding: B get() = _binding!!
    protected var mStateView: StateView? = null
    /**
     * The title bar views are assigned only in initTitile, so reading them while the plain
     * container is in use throws UninitializedPropertyAccessException.
     */
    protected lateinit var ivBack: ImageView
    protected lateinit var tvTitle: TextView
    protected lateinit var tvRight: TextView
    protected lateinit var ivRight: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onStart() {
        super.onStart()
    }


    override fun onResume() {
        super.onResume()
        // A hidden fragment is skipped here, so it gets its first-visible hook on a later resume
        // where it is not hidden.
        if (!isLoaded && !isHidden) {
            isLoaded = true  //首次变为可见
            onFragmentFirstVisible()
        }
        // Runs on every resume, after the first-visible hook when both apply.
        onFragmentResume()   //手动调用
    }

    open fun onFragmentFirstVisible() {}

    open fun onFragmentResume() {}

    open fun onFragmentPause() {}


    override fun onPause() {
        super.onPause()
        onFragmentPause() //手动调用
    }

    override fun onDestroyView() {
        if (mainView != null) {
            // Detaches the binding root and any other children from the container before the view
            // references are cleared.
            val parent = mainView as ViewGroup
            parent.removeAllViews()
        }
        isLoaded = false  //不可见
        mainView = null
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (isNeedCommonTitle()) {
            mainView =
                inflater.inflate(R.layout.common_title, container, false)
            initTitile(mainView!!)
        } else {
            mainView =
                inflater.inflate(R.layout.common_no_titile, container, false)
        }
        // Inflates B from the subclass's type argument using the fragment's own layoutInflater
        // rather than the inflater parameter.
        _binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater, container, false)
        (mainView as ViewGroup).addView(
            binding.root,
            ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        mainViewLayout = binding.root as ViewGroup
        // Requires the host context to be an Activity, and the cast throws otherwise. Its class
        // loader is set on the bundles so that parcelable values of app classes can be read.
        val act = context as Activity
        val classLoader = act.javaClass.classLoader

        //解析传递进来的参数
        val params: Bundle = if (act.getIntent().getExtras() == null) {
            val paramsBundle = Bundle()
            paramsBundle.classLoader = classLoader
            paramsBundle
        } else {
            act.getIntent().getExtras()!!
        }
        val fragParams: Bundle? = arguments
        // Empty arguments are skipped. putAll lets an argument replace an intent extra with the
        // same key, so an extra id=1 and an argument id=2 give initData id=2.
        if (fragParams != null && !fragParams.isEmpty) {
            fragParams.classLoader = classLoader
            params.putAll(fragParams)
        }
        logcat("fragment---------onCreateView")
        initData(params)
        return mainView
    }


    private fun initStateView() {
        if (mStateView == null || mainView != null) {
            val needToolBar = isNeedAddEorrToolBar()
            // With a toolbar the state view is injected into the whole container, otherwise only
            // into the binding root. Either way this fragment receives its retry clicks through
            // onRetry.
            if (needToolBar) {
                mStateView = StateView.inject(mainView!!)
            } else {
                mStateView = StateView.inject(binding.root)
            }
            mStateView?.setNeedAddToolbar(needToolBar)
            mStateView?.setOnRetryClickListener(this)
        }
    }

    open fun isNeedAddEorrToolBar(): Boolean {
        return false
    }

    abstract fun initData(params: Bundle?)

    open fun needSetRootPadding(mainView: ViewGroup) {
        val ll_root = mainView.findViewById<LinearLayout>(R.id.ll_root)
        // Adds the status bar height as top padding to the ll_root view found in the given layout,
        // which must contain that id.
        if (isNeedPadingStatusBar()) {
            ll_root.setPadding(
                0,
                StatusBarUtils.getStatusBarHeight(requireContext()),
                0,
                0
            )
        }
    }

    open fun isNeedPadingStatusBar(): Boolean {
        return true
    }


    /**
     * 初始化Titile
     *
     * @param mainView
     */
    private fun initTitile(mainView: View) {
        ivBack = mainView.findViewById(R.id.iv_back)
        tvTitle = mainView.findViewById(R.id.tv_title)
        tvRight = mainView.findViewById(R.id.tv_right)
        ivRight = mainView.findViewById(R.id.iv_right)
        // The title text comes from getTitle, which returns the app name unless overridden.
        tvTitle.text = getTitle()
    }

    open fun getTitle(): String {
        return resources.getString(R.string.app_name)
    }

    private fun isNeedCommonTitle(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        logcat("fragment---------onViewCreated")
    }


    open fun initView() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Retry callback from mStateView. It is empty by default, for subclasses to override.
     */
    override fun onRetry(code: Int) {

    }

}
