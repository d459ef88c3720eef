/*
 * Inflates or attaches the activity_launch layout and returns it as an ActivityLaunchBinding. The
 * binding declares no child view fields, so only the root view held by ViewDataBinding is
 * reachable through it. The short inflate and bind overloads fill in
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that take an explicit
 * component. Those overloads hand R.layout.activity_launch to ViewDataBinding's inflateInternal or
 * bind.
 */
package com.evmelix.dfggcashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evmelix.dfggcashier.R;

public abstract class ActivityLaunchBinding extends ViewDataBinding {
  /**
   * Passes the component, the root view and the count of observed local fields unchanged to
   * ViewDataBinding.
   */
  protected ActivityLaunchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout params, and a null root supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_launch, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityLaunchBinding) ViewDataBinding.<ActivityLaunchBinding>inflateInternal(inflater, R.layout.activity_launch, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_launch, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached and carries no parent layout
    // params.
    return (ActivityLaunchBinding) ViewDataBinding.<ActivityLaunchBinding>inflateInternal(inflater, R.layout.activity_launch, null, false, component);
  }

  public static ActivityLaunchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityLaunchBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that was already inflated from activity_launch; the layout id
    // selects which binding class the lookup builds.
    return (ActivityLaunchBinding)bind(component, view, R.layout.activity_launch);
  }
}
