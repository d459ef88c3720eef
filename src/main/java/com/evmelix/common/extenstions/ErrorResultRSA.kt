package com.evmelix.common.extenstions

/**
 * Code and message carried by ApiExceptionRSA.
 */
data class ErrorResultRSA(val code: Int, val message: String?)
