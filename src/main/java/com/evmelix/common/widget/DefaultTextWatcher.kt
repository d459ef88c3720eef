/*
 * Gives TextWatcher no-op defaults for all three callbacks, so implementers override only the
 * callbacks they need.
 */
package com.evmelix.common.widget

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher 默认实现
 */
interface DefaultTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
