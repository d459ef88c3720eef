package com.evmelix.common.extenstions

import com.google.gson.annotations.SerializedName

/**
 * The server's response envelope; status 1 with errcode 0 means success (see BaseRepository).
 */
data class HttpResult<T>(
    @SerializedName(Params.RES_STATUS) val code: Int,
    @SerializedName(Params.ERROR_CODE) val errorCode: Int,
    @SerializedName(Params.RES_MSG) val msg: String,
    @SerializedName(Params.RES_DATA) val data: T?
)
