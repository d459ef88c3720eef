/*
 * Reads and updates the user held in UserManager.userBean; a user counts as logged in only with a
 * non-empty token.
 */
package com.evmelix.dfggcashier.bean

object UserHelper {
    fun getUserBean(): UserBean? {
        return UserManager.userBean
    }

    fun isLogin(): Boolean {
        return !(UserManager.userBean == null || UserManager.userBean?.token.isNullOrEmpty())
    }

    /**
     * 获取用户基本信息
     *
     * @return BaseInfo
     */
    fun getBaseInfo(): BaseInfo? {
        return if (isLogin()) {
            UserManager.userBean?.baseInfo
        } else null
    }

    /**
     * 更新用户基本信息
     *
     */
    fun updateBaseInfo(it: BaseInfo) {
        // Unlike getBaseInfo, this ignores login state; with no user it does nothing, and nothing
        // is saved until saveSpBaseinfo.
        getUserBean()?.baseInfo = it
    }

    /**
     * 保存用户信息
     *
     */
    fun saveSpBaseinfo() {
        UserManager.savUserData()
    }
}
