/*
 * Ties the launch view model to SystemRepositoey; initRepository returns a new instance on each
 * call.
 */
package com.evmelix.dfggcashier.module.launch.viewmodel

import com.evmelix.dfggcashier.module.launch.respository.SystemRepositoey
import com.evmelix.dfggcashier.net.BaseViewModel

class LaunchParentViewModel : BaseViewModel<SystemRepositoey>() {

    override fun initRepository(): SystemRepositoey {
        return SystemRepositoey()
    }

}
