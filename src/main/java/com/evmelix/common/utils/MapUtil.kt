package com.evmelix.common.utils

import java.util.TreeMap

object MapUtil {
    /**
     * Copy sorted by key, as the request signs need.
     */
    fun <V> sortMap(map: Map<String, V>): Map<String, V> = TreeMap(map)
}
