package com.evmelix.common.extenstions

/**
 * A failure the server explained; HttpResultHandler passes its msg on to the user.
 */
class HttpResponseException(val msg: String?) : RuntimeException(msg)
