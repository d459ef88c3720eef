/*
 * Holds the app's single Retrofit setup. It uses an OkHttp client with 15-second timeouts and two
 * interceptors, wrapped by RetrofitUrlManager so that a Domain-Name header can switch the base URL
 * for each request. Properties are initialized in declaration order on first access, so httpClient
 * is built before builder and retrofit.
 */
package com.evmelix.dfggcashier.net

import java.util.concurrent.TimeUnit

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ServiceCreator {

    private const val BASE_URL = "https://apptest.example/";

    private val httpClient = RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
        .connectTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(LoggingInterceptor())
        .addInterceptor(HeadInterceptor())

    /**
     * Scalars is registered before Gson, so a String return type such as refreshToken's is read as
     * raw text instead of being parsed as JSON.
     */
    private val builder = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(httpClient.build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())

    private val retrofit = builder.build()

    fun <T> create(ServiceClass: Class<T>): T = retrofit.create(ServiceClass)

    val userService: UserService = retrofit.create(UserService::class.java)

}
