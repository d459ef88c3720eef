/*
 * Base activity that adds swipe-to-go-back through BGASwipeBackHelper, with itself as the helper's
 * delegate. The helper is built in onCreate before the superclass runs. Back presses and finished
 * swipes both go through the helper.
 */
package com.evmelix.common.base

import android.os.Build
import android.os.Bundle

import androidx.databinding.ViewDataBinding

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper

/**
 * 描述：带侧滑返回功能的Activity基类
 */
abstract class BaseSwipeActivity<B:ViewDataBinding> : BaseActivity<B>(), BGASwipeBackHelper.Delegate {
    /**
     * 侧滑返回功能辅助类
     */
    protected var mSwipeBackHelper: BGASwipeBackHelper? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        initSwipeBackFinish()
        super.onCreate(savedInstanceState)
    }


    /**
     * 初始化滑动返回。在 super.onCreate(savedInstanceState) 之前调用该方法
     */
    private fun initSwipeBackFinish() {
        mSwipeBackHelper = BGASwipeBackHelper(this, this)

        // 设置底部导航条是否悬浮在内容上
        mSwipeBackHelper?.setIsNavigationBarOverlap(false)
    }


    /**
     * 是否支持滑动返回。这里在父类中默认返回 true 来支持滑动返回，如果某个界面不想支持滑动返回则重写该方法返回 false 即可
     */
    override fun isSupportSwipeBack(): Boolean {
        return true
    }

    /**
     * 正在滑动返回
     */
    override fun onSwipeBackLayoutSlide(slideOffset: Float) {}

    /**
     * 没达到滑动返回的阈值，取消滑动返回动作，回到默认状态
     */
    override fun onSwipeBackLayoutCancel() {}

    override fun onSwipeBackLayoutExecuted() {
        // Below Android P the helper performs its own backward swipe. From P on, the keyboard is
        // closed and the activity finishes with no transition animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mSwipeBackHelper?.swipeBackward()
        } else {
            BGAKeyboardUtil.closeKeyboard(this)
            finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun onBackPressed() { // 正在滑动返回的时候取消返回按钮事件
        // The helper is set in onCreate, so it is assumed non-null here. A back press during a
        // swipe is ignored; otherwise the helper handles going back.
        if (mSwipeBackHelper!!.isSliding) {
            return
        }
        mSwipeBackHelper!!.backward()
    }
}
