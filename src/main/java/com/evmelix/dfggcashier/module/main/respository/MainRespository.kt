/*
 * Every method passes its argument unchanged to the matching ServiceCreator.userService call,
 * wrapped in executeRequest from BaseRepository, and returns the typed result to a suspending
 * caller. All methods take a string map except queryOilPay, which takes a prebuilt OkHttp
 * RequestBody. The class declares no fields of its own.
 */
package com.evmelix.dfggcashier.module.main.respository

import com.evmelix.common.base.BaseRepository
import com.evmelix.dfggcashier.module.main.bean.OrderBean
import com.evmelix.dfggcashier.module.main.bean.PaySuccessBean
import com.evmelix.dfggcashier.module.main.bean.QueryOilPayBean
import com.evmelix.dfggcashier.module.main.bean.StatusBean
import com.evmelix.dfggcashier.module.main.bean.TradeBean
import com.evmelix.dfggcashier.module.main.bean.TradeDetailBean
import com.evmelix.dfggcashier.net.ServiceCreator
import okhttp3.RequestBody

/**
 * Silences the IDE inspection that flags blocking calls made inside suspend functions.
 */
@Suppress("BlockingMethodInNonBlockingContext")
class MainRespository : BaseRepository() {
    suspend fun posfStatus(map: Map<String, String>): StatusBean {
        return executeRequest {
            ServiceCreator.userService.posfStatus(map)
        }
    }

    suspend fun posfOrder(map: Map<String, String>): OrderBean {
        return executeRequest {
            ServiceCreator.userService.posfOrder(map)
        }
    }


    suspend fun posfTrade(map: Map<String, String>): TradeBean {
        return executeRequest {
            ServiceCreator.userService.posfTrade(map)
        }
    }

    suspend fun posfDetail(map: Map<String, String>): TradeDetailBean{
        return executeRequest {
            ServiceCreator.userService.posfDetail(map)
        }
    }

    /**
     * The result is typed Any, so callers get no specific bean and must cast it themselves if they
     * need its contents.
     */
    suspend fun posfClose(map: Map<String, String>): Any{
        return executeRequest {
            ServiceCreator.userService.posfClose(map)
        }
    }


    /**
     * The caller builds and encodes the RequestBody, since it is forwarded as is.
     */
    suspend fun queryOilPay(requestBody: RequestBody): QueryOilPayBean{
        return executeRequest {
            ServiceCreator.userService.queryOilPay(requestBody)
        }
    }


    suspend fun posfFinish(map: Map<String, String>): PaySuccessBean{
        return executeRequest {
            ServiceCreator.userService.posfFinish(map)
        }
    }

}
