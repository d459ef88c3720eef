/*
 * Exposes the password-login and version-check calls of ServiceCreator.userService as suspend
 * functions, each run through BaseRepository's executeRequest, which yields the typed bean.
 */
package com.evmelix.dfggcashier.module.login.repository

import com.evmelix.common.base.BaseRepository
import com.evmelix.dfggcashier.module.launch.bean.UpdateBean
import com.evmelix.dfggcashier.module.login.bean.LoginBean
import com.evmelix.dfggcashier.net.ServiceCreator
import okhttp3.RequestBody

class LoginRepository : BaseRepository() {
    suspend fun pwdLogin(map: Map<String, String>): LoginBean {
        return executeRequest {
            ServiceCreator.userService.pwdLogin(map)
        }
    }

    /**
     * Takes an already built body; the caller shown signs it first.
     */
    suspend fun updateVersion(requestBody: RequestBody): UpdateBean {
        return executeRequest {
            ServiceCreator.userService.updateVersion(requestBody)
        }
    }
}
