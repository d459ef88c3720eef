package com.evmelix.common.extenstions

import android.content.SharedPreferences

/**
 * SharedPreferences.Editor 包装类
 */
open class EditorWrapper(editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor
