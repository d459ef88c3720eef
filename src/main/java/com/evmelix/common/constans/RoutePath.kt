/*
 * Route path strings, each written as /group/name with a leading slash.
 */
package com.evmelix.common.constans

object RoutePath {
    const val MAIN_LAUNCH = "/launch/launch"
    const val LOGIN_PATH = "/login/login"

    const val MAIN_HOME = "/main/home"

    const val PAYMENT_PATH = "/main/payment"

    const val SETTING_PATH = "/main/setting"
}
