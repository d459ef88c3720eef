package com.evmelix.common.utils

import android.util.Log
import com.evmelix.common.BuildConfig

/**
 * Debug log, silent in release builds.
 */
fun logcat(msg: String) {
    if (BuildConfig.DEBUG) {
        Log.d("logcat", msg)
    }
}
