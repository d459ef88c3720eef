package com.evmelix.common.base

import android.app.Application

/**
 * Application base: keeps the running instance for code that has no Context at hand.
 */
open class BaseApplication : Application() {
    companion object {
        lateinit var instance: BaseApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
