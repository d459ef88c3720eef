/*
 * Small View and Context helpers: wrapping a lambda as a click listener, getting an inflater,
 * caching child lookups per view, and reading divider sizes. The divider getters chain from View
 * to Context to the theme's listDivider drawable, and fall back to one dip when the theme supplies
 * none.
 */
package com.evmelix.common.extenstions

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import com.evmelix.common.R
import org.jetbrains.anko.dip

fun genOnClickListener(listener: ((View) -> Unit)): View.OnClickListener {
    return object : View.OnClickListener {
        override fun onClick(v: View) {
            listener(v)
        }
    }
}

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this.context)

fun View.findTagView(@IdRes id: Int, block: (View?) -> Unit) = block(findTagView<View>(id))

/**
 * Looks up a child view by id, caching the result in a SparseArray stored as a tag on this view.
 */
fun <T : View> View.findTagView(@IdRes id: Int): T? {
    // The cache is a SparseArray kept under the tag R.id.tag_views. It is created and attached on
    // the first lookup, so later calls on the same view reuse it.
    val tags = getTag(R.id.tag_views) as? SparseArray<Any?> ?: SparseArray<Any?>().also {
        setTag(R.id.tag_views, it)
    }
    // A miss, or a cached null, falls through to findViewById and stores whatever that returns.
    val view = tags[id] as? View ?: findViewById<View>(id).also {
        tags.put(id, it)
    }
    return view as? T
}


val View.dividerHeight: Int
    get() = (context.dividerHeight)

val View.dividerWidth: Int
    get() = (context.dividerWidth)


val Context.dividerHeight: Int
    get() = (listDivider?.intrinsicHeight) ?: dip(1)


val Context.dividerWidth: Int
    get() = (listDivider?.intrinsicWidth) ?: dip(1)


val Context.listDivider: Drawable?
    get() {

        val dividerAttrs = intArrayOf(
            android.R.attr.listDivider
        )
        val array: TypedArray = obtainStyledAttributes(dividerAttrs)
        val listDivider: Drawable? = array.getDrawable(0)
        array.recycle()
        return listDivider

    }
