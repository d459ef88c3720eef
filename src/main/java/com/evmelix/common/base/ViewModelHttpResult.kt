/*
 * Request callback: onSuccess receives typed data, onError a code and message.
 */
package com.evmelix.common.base

abstract class ViewModelHttpResult<T> {
    /**
     * 请求成功
     */
    abstract fun onSuccess(data:T)

    /**
     * 请求失败
     */
    abstract fun onError(errorCode:Int,errorMsg:String)

}
