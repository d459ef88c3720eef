/*
 * A BaseViewHolder that binds its item view with data binding once, when it is built, and exposes
 * that binding through getViewDatabing.
 */
package com.evmelix.common.base

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DatabindBaseViewHolder(view:View): BaseViewHolder(view) {

    private var dataBinding:ViewDataBinding? = null

    init {
        dataBinding = DataBindingUtil.bind(itemView)
    }

    fun getViewDatabing():ViewDataBinding?{
        return dataBinding
    }
}
