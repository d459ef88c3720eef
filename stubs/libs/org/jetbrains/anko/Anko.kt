// Stand-in for the Anko library, written for this project from its callers.
package org.jetbrains.anko

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Converts [value] dp to pixels with the display density. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/** Sets the text colour from a colour resource id; the value cannot be read back. */
var TextView.textColorResource: Int
    get() = throw UnsupportedOperationException("textColorResource has no getter")
    set(value) = setTextColor(ContextCompat.getColor(context, value))
