/*
 * Swipe-back activity that also creates a ViewModel whose class comes from the subclass's type
 * arguments. initData builds the ViewModel and then calls the view and data hooks. initview calls
 * the view hook and then the observer hook.
 */
package com.evmelix.common.base

import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.lang.reflect.ParameterizedType

abstract class BaseSwipeVMActivity<VM : ViewModel, B : ViewDataBinding> : BaseSwipeActivity<B>() {
    protected lateinit var viewModel: VM


    override fun initData(savedInstanceState: Bundle?) {
        initVieModel()
        initVMView()
        initVMData(savedInstanceState)
    }

    override fun initview() {
        super.initview()
        initVMView()
        initViewModelOberver()
    }

    private fun initVieModel() {
        // Reads the direct superclass's type arguments, so a subclass needs concrete types here or
        // the cast fails.
        val type = javaClass.genericSuperclass as ParameterizedType?
        val types = type!!.actualTypeArguments
        val vmClass = types.find { ViewModel::class.java.isAssignableFrom(it as Class<*>) } as Class<VM>?
        if (vmClass == null) throw RuntimeException("初始化ViewModel错误")
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(vmClass)
    }


    abstract fun initVMView()

    abstract fun initViewModelOberver()

    open fun initVMData(savedInstanceState: Bundle?) {

    }


}
