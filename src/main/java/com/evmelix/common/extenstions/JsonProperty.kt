/*
 * Property delegate that stores a value in SharedPreferences as a Gson JSON string. The key is the
 * explicit key if one is given, else the property name. Reads fall back to an empty JSON array or
 * object when nothing is stored.
 */
package com.evmelix.common.extenstions

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KProperty

/**
 * SharedPreferences存取代理类
 */
open class JsonProperty<T>(
    val typeToken: TypeToken<T>,
    val prefs: SharedPreferences,
    val block: ((T) -> Unit)? = null,
    val key: String? = null
){

    open operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getValue(key ?: property.name)
    }

    open operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putValue(key ?: property.name, value)
    }

    protected fun getValue(name: String): T {
        val result = when {
            // List types default to "[]" and all other types to "{}", so a missing key gives Gson
            // an empty list or an empty object to parse.
            List::class.java.isAssignableFrom(typeToken.rawType) -> "[]"
            else -> "{}"
        }
        val json = prefs.getString(name, result)
        return GSON.fromJson(json, typeToken.type)
    }

    protected fun putValue(name: String, value: T) {
        prefs.edit {
            // block sees the value before it is written, inside the edit block. androidx edit
            // applies the changes asynchronously by default.
            block?.invoke(value)
            val json = GSON.toJson(value)
            putString(name, json)
        }
    }
}
