/*
 * Declares the app's endpoints as Retrofit suspend functions, and every one of them is a POST.
 * Methods with a Domain-Name header are sent by RetrofitUrlManager to the base URL registered
 * under that name (pay or oil). Methods without the header use BASE_URL. Body methods take a
 * prebuilt RequestBody, such as one from RequestUtil, while form methods send a string map as
 * URL-encoded fields.
 */
package com.evmelix.dfggcashier.net

import com.evmelix.common.extenstions.HttpResult
import com.evmelix.dfggcashier.bean.CheckSignBean
import com.evmelix.dfggcashier.module.launch.bean.UpdateBean
import com.evmelix.dfggcashier.module.login.bean.LoginBean
import com.evmelix.dfggcashier.module.main.bean.OrderBean
import com.evmelix.dfggcashier.module.main.bean.PaySuccessBean
import com.evmelix.dfggcashier.module.main.bean.QueryOilPayBean
import com.evmelix.dfggcashier.module.main.bean.StatusBean
import com.evmelix.dfggcashier.module.main.bean.TradeBean
import com.evmelix.dfggcashier.module.main.bean.TradeDetailBean

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserService {

    /**
     * The String return type makes the Scalars converter hand back the raw response text without
     * parsing it.
     */
    @Headers("Domain-Name: pay")
    @POST("/api/user.php/refreshtoken")
    suspend fun refreshToken(
        @Body params: RequestBody
    ): String

    @Headers("Domain-Name: pay")
    @POST("/api/merc.php/dfOilVer")
    suspend fun updateVersion(
            @Body params: RequestBody
    ): HttpResult<UpdateBean>


    /**
     * With no Domain-Name header this goes to BASE_URL, and the leading slash makes the path
     * absolute, so it replaces any path in the base URL.
     */
    @POST("/api/basic/getKey.html")
    suspend fun getBasicKey(
            @Body params: RequestBody
    ): HttpResult<CheckSignBean>


    //登陆
    @FormUrlEncoded
    @POST("/api/merIndex/pwdLogin.html")
    suspend fun pwdLogin(
        @FieldMap params: Map<String, String>
    ): HttpResult<LoginBean>

    @Headers("Domain-Name: pay")
    @POST("/api/merc.php/queryOilPay")
    suspend fun queryOilPay(
        @Body params: RequestBody
    ): HttpResult<QueryOilPayBean>



    /**
     * All six posf methods post to the same path. They differ only in the fields the caller puts
     * in params and in the bean type the reply is parsed into.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: oil")
    @POST("/api/posf.php")
    suspend fun posfStatus(
            @FieldMap params: Map<String, String>
    ): HttpResult<StatusBean>

    @FormUrlEncoded
    @Headers("Domain-Name: oil")
    @POST("/api/posf.php")
    suspend fun posfTrade(
            @FieldMap params: Map<String, String>
    ): HttpResult<TradeBean>

    @FormUrlEncoded
    @Headers("Domain-Name: oil")
    @POST("/api/posf.php")
    suspend fun posfOrder(
            @FieldMap params: Map<String, String>
    ): HttpResult<OrderBean>


    @FormUrlEncoded
    @Headers("Domain-Name: oil")
    @POST("/api/posf.php")
    suspend fun posfDetail(
            @FieldMap params: Map<String, String>
    ): HttpResult<TradeDetailBean>

    @FormUrlEncoded
    @Headers("Domain-Name: oil")
    @POST("/api/posf.php")
    suspend fun posfFinish(
            @FieldMap params: Map<String, String>
    ): HttpResult<PaySuccessBean>

    /**
     * HttpResult<Any> leaves the payload untyped, so Gson turns it into generic maps, lists or
     * primitives.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: oil")
    @POST("/api/posf.php")
    suspend fun posfClose(
            @FieldMap params: Map<String, String>
    ): HttpResult<Any>

}
