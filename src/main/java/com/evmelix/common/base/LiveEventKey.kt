/*
 * Holds the string key of the event that closes a page.
 */
package com.evmelix.common.base

object LiveEventKey {
    /**
     *  关闭某个页面
     * */
    const val EVENET_CLOSETRD = "EVENET_CLOSETRD"
}
