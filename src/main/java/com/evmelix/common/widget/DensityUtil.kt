package com.evmelix.common.widget

import android.content.Context

object DensityUtil {
    /**
     * px to sp with the display's font scale.
     */
    @Suppress("DEPRECATION")
    fun px2sp(context: Context, pxValue: Float): Float = pxValue / context.resources.displayMetrics.scaledDensity
}
