/*
 * Activity base that creates its ViewModel from the subclass's type arguments and adds view,
 * observer and event-bus hooks. initData creates the ViewModel before initVMData runs. initview
 * calls initVMView, initViewModelOberver and initLiveEventBusObserver in that order. delayFinish
 * closes the page after a delay unless the page is already destroyed.
 */
package com.evmelix.common.base

import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evmelix.common.extenstions.launchCatch

import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.delay

abstract class BaseVMActivity<VM : ViewModel, B : ViewDataBinding> :
    BaseActivity<B>(){
    protected lateinit var viewModel:VM

    override fun initData(savedInstanceState: Bundle?) {
        initVieModel()
        initVMData(savedInstanceState)
    }

    override fun initview() {
        super.initview()
        initVMView()
        initViewModelOberver()
        initLiveEventBusObserver()
    }

    open fun initVMData(savedInstanceState: Bundle?) {
    }

    open fun initLiveEventBusObserver(){

    }

    private fun initVieModel() {
        val type = javaClass.genericSuperclass as ParameterizedType?
        val types = type!!.actualTypeArguments
        // The first type argument that extends ViewModel is used; if there is none, a
        // RuntimeException is thrown. NewInstanceFactory needs a no-argument constructor on that
        // class.
        val vmClass = types.find { ViewModel::class.java.isAssignableFrom(it as Class<*>) } as Class<VM>?
        if (vmClass == null) throw RuntimeException("初始化ViewModel错误")
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(vmClass)
    }


    abstract fun initVMView()

    abstract fun initViewModelOberver()


    /**
     * 延迟关闭页面
     * time 默认为3s
     */
    fun delayFinish(time:Long = 3000L){
        launchCatch {
            delay(time)
            if (!isDestroyed){
                finish()
            }
        }
    }
}
