/*
 * Keeps per-user values (ids, keys, token, expiry times and flags) in one private
 * SharedPreferences file, each exposed as a typed property delegated to CommonProperty with a
 * default. One shared instance opens that file on first use, so App.INSTANCE must already be set
 * by then.
 */
package com.evmelix.dfggcashier.module.sp

import android.content.Context
import android.content.SharedPreferences
import com.evmelix.common.extenstions.CommonProperty
import com.evmelix.common.extenstions.EditorWrapper
import com.evmelix.common.extenstions.PreferencesWrapper
import com.evmelix.dfggcashier.App

class ShareUserInfo(sharedPreferences: SharedPreferences) : PreferencesWrapper(sharedPreferences) {

    companion object {
        internal const val NAME = "dfjy_user_sp"

        /**
         * Built once on first read; lazy's default synchronized mode keeps concurrent first calls
         * from opening two wrappers.
         */
        val instance by lazy {
            val sp = App.INSTANCE.baseContext.getSharedPreferences(
                    NAME, Context.MODE_PRIVATE)
            ShareUserInfo(
                    sp
            )
        }

        @JvmName("shareUserInfo") // the JVM name getInstance is the property getter's
        fun getInstance() = instance
    }

    /**
     * Wraps the superclass editor so callers get this class's Editor type.
     */
    override fun edit(): Editor {
        return Editor(super.edit())
    }

    inner class Editor(editor: SharedPreferences.Editor) : EditorWrapper(editor)

    /**
     * Each delegate gets its default value and this wrapper, with null as the third argument.
     */
    var uuid: String by CommonProperty("", this, null)
    var expire: Long by CommonProperty(-1L, this, null)
    var seckey: String by CommonProperty("", this, null)
    var sign: String by CommonProperty("", this, null)
    var token: String by CommonProperty("", this, null)
    var tokenExp: Long by CommonProperty(-1L, this, null)
    var unInit: Boolean by CommonProperty(false, this, null)
    var userRecentLogin: String by CommonProperty("", this, null)
    var onlyWiftAutoPlay: Boolean by CommonProperty(false, this, null)
    var registrationId: String by CommonProperty("", this, null)

}
