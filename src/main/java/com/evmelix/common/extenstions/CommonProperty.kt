/*
 * Kotlin property delegate that keeps one value in SharedPreferences, under the given key or else
 * the property's name. The runtime type of default picks the getter (Long, Boolean, otherwise
 * String), and the type of the written value picks the putter. For example, a property token
 * delegated with default "" reads getString("token", "").
 */
package com.evmelix.common.extenstions

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.reflect.KProperty

/**
 * SharedPreferences存取代理类 for String, Long and Boolean values.
 */
open class CommonProperty<T>(
    val default: T,
    val prefs: SharedPreferences,
    val block: ((T) -> Unit)? = null,
    val key: String? = null
) {

    @Suppress("UNCHECKED_CAST")
    open operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val name = key ?: property.name
        return when (default) {
            is Long -> prefs.getLong(name, default)
            is Boolean -> prefs.getBoolean(name, default)
            else -> prefs.getString(name, default as String?)
        } as T
    }

    open operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val name = key ?: property.name
        prefs.edit {
            // block sees the new value before it is stored, inside the edit lambda, which applies
            // the change once the lambda returns.
            block?.invoke(value)
            when (value) {
                is Long -> putLong(name, value)
                is Boolean -> putBoolean(name, value)
                else -> putString(name, value as String?)
            }
        }
    }
}
