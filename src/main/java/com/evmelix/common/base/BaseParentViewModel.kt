/*
 * ViewModel base that holds LiveData for HTTP errors and a repository. The repository is built
 * once by the subclass's initRepository on first access.
 */
package com.evmelix.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evmelix.common.extenstions.HttpThrowable

abstract class BaseParentViewModel<R : BaseRepository> : ViewModel() {

    val stateCode by lazy {
        MutableLiveData<HttpThrowable>()
    }

    val repository: R by lazy {
        initRepository()
    }

    abstract  fun initRepository() : R
}
