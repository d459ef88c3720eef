package com.evmelix.common.extenstions

/**
 * 错误bean
 */
data class HttpErrBean(val code: Int, val msg: String? = null, val er: Throwable? = null)
