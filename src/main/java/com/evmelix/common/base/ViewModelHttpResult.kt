package com.evmelix.common.base

/**
 * Receives a request outcome: the data on success, or a code and message on failure.
 */
interface ViewModelHttpResult<T> {
    /**
     * 请求成功
     */
    fun onSuccess(data:T)

    /**
     * 请求失败
     */
    fun onError(errorCode:Int,errorMsg:String)

}
