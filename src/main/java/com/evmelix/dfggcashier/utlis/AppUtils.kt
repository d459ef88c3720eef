package com.evmelix.dfggcashier.utlis

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object AppUtils {
    /**
     * Name of the process this code runs in, or null when the system does not list it.
     */
    fun getCurProcessName(context: Context): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
