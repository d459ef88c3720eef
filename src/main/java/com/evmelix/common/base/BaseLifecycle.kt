/*
 * Lets any implementing class observe a LifecycleOwner. bind and unBind add or remove the
 * implementer itself as an observer, and the annotated default methods, all empty, are the
 * per-event callbacks an implementer overrides.
 */
package com.evmelix.common.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

interface BaseLifecycle : LifecycleObserver {

    /**
     * 绑定生命周期
     */
    fun bind(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    /**
     * 解绑生命周期
     */
    fun unBind(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(owner: LifecycleOwner?, event: Lifecycle.Event?) {
    }
}
