/*
 * Fetches ViewModels scoped to an activity or a fragment. getViewModelOfActivity lets the
 * fragments of one activity share an instance.
 */
package com.evmelix.common.extenstions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun <T : ViewModel> AppCompatActivity.getViewModel(clazz: Class<T>) =
    ViewModelProvider(this).get(clazz)

fun <T : ViewModel> Fragment.getViewModel(clazz: Class<T>) = ViewModelProvider(this).get(clazz)

/**
 * requireActivity throws if the fragment is not attached.
 */
fun <T : ViewModel> Fragment.getViewModelOfActivity(clazz: Class<T>) =
    ViewModelProvider(requireActivity()).get(clazz)
