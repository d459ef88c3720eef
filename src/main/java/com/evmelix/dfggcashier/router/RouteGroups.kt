/*
 * Registers the app's four screen activities with ARouter, split into a "main" group with three
 * routes and a "login" group with one. Each loadInto call puts into the given atlas entries keyed
 * by a RoutePath constant. The same constant is also the path stored in that entry's RouteMeta, so
 * a lookup by path and the metadata it returns always agree.
 */
package com.evmelix.dfggcashier.router

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmelix.common.constans.RoutePath
import com.evmelix.dfggcashier.module.login.LoginActivity
import com.evmelix.dfggcashier.module.main.MainActivity
import com.evmelix.dfggcashier.module.main.PaymentActivity
import com.evmelix.dfggcashier.module.main.SettingActivity

/*
 * The app's ARouter route groups, one per first path segment (what arouter-compiler would generate
 * from @Route annotations); App.initRoute registers them.
 */
private fun activity(destination: Class<*>, path: String, group: String) =
    RouteMeta.build(RouteType.ACTIVITY, destination, path, group, null, -1, Int.MIN_VALUE)

/**
 * Holds the home, setting and payment routes. Every entry carries the group name "main", and that
 * must match the group these paths are looked up under.
 */
class MainRouteGroup : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // A repeated key would silently replace the earlier entry, since the atlas is a plain map.
        atlas[RoutePath.MAIN_HOME] = activity(MainActivity::class.java, RoutePath.MAIN_HOME, "main")
        atlas[RoutePath.SETTING_PATH] = activity(SettingActivity::class.java, RoutePath.SETTING_PATH, "main")
        atlas[RoutePath.PAYMENT_PATH] = activity(PaymentActivity::class.java, RoutePath.PAYMENT_PATH, "main")
    }
}

/**
 * Holds only the login route, under group "login".
 */
class LoginRouteGroup : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas[RoutePath.LOGIN_PATH] = activity(LoginActivity::class.java, RoutePath.LOGIN_PATH, "login")
    }
}
