package com.evmelix.common.extenstions

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Shared Gson; Int fields tolerate malformed numbers through IntJsonDeserializer.
 */
val GSON: Gson = GsonBuilder()
    .registerTypeAdapter(Int::class.java, IntJsonDeserializer())
    .registerTypeAdapter(Int::class.javaObjectType, IntJsonDeserializer())
    .create()
