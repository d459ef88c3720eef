package com.evmelix.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

@Suppress("DEPRECATION")
object StatusBarUtils {
    /**
     * Status bar coloured black at the given alpha (0 transparent, 255 opaque); needOffsetView, if
     * given, is moved down by the status bar height.
     */
    fun setTranslucentForImageView(activity: Activity, alpha: Int, needOffsetView: View?) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = Color.argb(alpha, 0, 0, 0)
        needOffsetView?.run {
            setPadding(paddingLeft, paddingTop + getStatusBarHeight(activity), paddingRight, paddingBottom)
        }
    }

    /**
     * Dark status bar icons, for light pages (Android 6 and later).
     */
    fun setLightMode(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
