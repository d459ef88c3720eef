/*
 * Calls bind(owner) at construction and unBind(owner) in onDestroy, so overrides of onDestroy must
 * call super.
 */
package com.evmelix.common.base

import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner

/**
 * 默认实现，继承BaseLifecycle
 */
abstract class SampleLifeCycle(val owner:LifecycleOwner):BaseLifecycle {

    init {
        bind(owner)
    }

    @CallSuper
    override fun onDestroy() {
        unBind(owner)
    }

}
