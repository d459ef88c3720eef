/*
 * Launches coroutines in a ViewModel's viewModelScope through the scope-level launchCatch, and
 * fetches ViewModels from a store owner.
 */
package com.evmelix.common.extenstions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun ViewModel.launchCatch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    fail: (suspend CoroutineScope.(Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
) {
    // viewModelScope is cancelled when the ViewModel is cleared, which ends any work launched
    // here.
    viewModelScope.launchCatch(context, start, fail, block)
}

/**
 * Repeated calls with the same class on one owner return the same stored instance.
 */
fun <A : ViewModel> ViewModelStoreOwner.getViewModel(tClass: Class<A>): A {
    return ViewModelProvider(this).get(tClass)
}
