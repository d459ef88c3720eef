package com.evmelix.common.extenstions

import android.content.SharedPreferences

/**
 * SharedPreferences 包装类
 */
abstract class PreferencesWrapper(preferences: SharedPreferences) : SharedPreferences by preferences {


}
