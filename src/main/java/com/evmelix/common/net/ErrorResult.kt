package com.evmelix.common.net

/**
 * An API error as the view models report it.
 */
data class ErrorResult(val code: Int, val msg: String?)
