/*
 * Coroutine scope tied to a LifecycleOwner. It registers itself as an observer when created. When
 * the owner is destroyed, it cancels its job, which ends the coroutines launched in it.
 */
package com.evmelix.common.extenstions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class LifecycleJob(
    owner: LifecycleOwner,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope, DefaultLifecycleObserver {

    /**
     * This is a plain Job, not a SupervisorJob, so one child that fails cancels the whole scope.
     */
    val job = Job()
    override val coroutineContext: CoroutineContext = dispatcher + job

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        job.cancel()
        owner.lifecycle.removeObserver(this)
    }

}
