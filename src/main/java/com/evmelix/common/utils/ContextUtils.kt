package com.evmelix.common.utils

import android.app.Activity
import android.content.Context

object ContextUtils {
    /**
     * False for a null context and for an activity that is finishing or destroyed.
     */
    @JvmStatic
    fun isContextValid(context: Context?): Boolean {
        if (context == null) return false
        if (context is Activity) return !context.isFinishing && !context.isDestroyed
        return true
    }
}
