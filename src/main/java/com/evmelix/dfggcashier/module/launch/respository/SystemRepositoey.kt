package com.evmelix.dfggcashier.module.launch.respository

import com.evmelix.common.base.BaseRepository

/**
 *Package：com.evmelix.dfggcashier.module.launch.respository
 */
class SystemRepositoey : BaseRepository() {
}
