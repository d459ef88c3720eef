/*
 * Shared Fragment supertype that BaseFragment extends, adding no behaviour of its own.
 */
package com.evmelix.common.base

import androidx.fragment.app.Fragment

abstract class BaseParentFragment : Fragment()
