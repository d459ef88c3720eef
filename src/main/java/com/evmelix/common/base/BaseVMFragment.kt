/*
 * Fragment base that creates its ViewModel in onViewCreated, after the superclass has handled the
 * view, and then calls initVMView and initVMObserver. viewModel is unset before onViewCreated, so
 * reading it earlier throws. The class used is the first type argument of the subclass's direct
 * superclass that extends ViewModel.
 */
package com.evmelix.common.base

import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.lang.reflect.ParameterizedType

abstract class BaseVMFragment<B: ViewDataBinding, VM : ViewModel> : BaseFragment<B>() {
    /*
 * 关联viewmodel
 * */
    protected lateinit var viewModel: VM

    override fun initData(params: Bundle?) {

    }

    /*
* onViewCreated中进行其他操作，加入viewModel关键字
*/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //绑定viewmodel
        initVieModel()
        //其他操作
        initVMView()
        initVMObserver()
    }

    /*
  *创建viewmode
   */
    private fun initVieModel() {
        val type = javaClass.genericSuperclass as ParameterizedType?
        val types = type!!.actualTypeArguments
        val vmClass = types.find { ViewModel::class.java.isAssignableFrom(it as Class<*>) } as Class<VM>?
        if (vmClass == null) throw RuntimeException("初始化ViewModel错误")
        //绑定viewmodel
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(vmClass)
    }


    abstract fun initVMObserver()

    abstract fun initVMView()
}
