package com.evmelix.common.dialog

/**
 * Click type codes that tell left apart from right, used as Int constants.
 */
object CommonClickType {
    const val left = 0
    const val right = 1
}
