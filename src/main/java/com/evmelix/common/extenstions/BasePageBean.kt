package com.evmelix.common.extenstions

/**
 * Paging flags shared by the paged results.
 */
open class BasePageBean {
    var hasNextPage: Boolean = true
    var lastPage: Boolean = false
}
