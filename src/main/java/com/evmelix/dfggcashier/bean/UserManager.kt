/*
 * Keeps the logged-in user in memory and mirrors it as JSON in SharedPreferences under one key.
 * Assigning userBean writes at once, and savUserData rewrites the stored JSON from the current
 * value. initUserManger reloads it at startup, leaving userBean null when nothing is stored or
 * parsing throws.
 */
package com.evmelix.dfggcashier.bean

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UserManager {
    private const val sp_user = "sp_user"
    var userBean: UserBean? = null
        set(value) {
            field = value
            // A null user is stored as an empty string, which initUserManger reads back as no
            // user.
            SPUtils.getInstance().put(sp_user, if (value != null) Gson().toJson(value) else "")

        }

    fun savUserData() {
        if (userBean == null) {
            SPUtils.getInstance().put(sp_user, "")
        } else {
            userBean?.let {
                // On the main thread, where logout clears the user, so this write never lands
                // after that clear.
                GlobalScope.launch(Dispatchers.Main.immediate) {
                    SPUtils.getInstance().put(sp_user, Gson().toJson(it))
                }
            }

        }
    }

    fun initUserManger() {
        val userJson = SPUtils.getInstance().getString(sp_user, "")
        try {
            if (!userJson.isNullOrEmpty()) {
                // Assigning through the setter writes the parsed object back to the same key.
                userBean = Gson().fromJson(userJson, UserBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
