/*
 * Declares the settings screen's binding type. It exposes a POS-id EditText, a print Switch and a
 * save TextView, plus static factories that create or attach it for the activity_setting layout.
 * Every inflate overload ends in inflateInternal with R.layout.activity_setting: the forms without
 * a component pass DataBindingUtil.getDefaultComponent() to the deprecated forms that take one.
 * bind(view) does the same for an already-inflated view and casts the result to this type. The
 * concrete subclass fills the three fields from the view tree.
 */
package com.evmelix.dfggcashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evmelix.dfggcashier.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPosid;

  @NonNull
  public final Switch sbPrint;

  @NonNull
  public final TextView tvSave;

  /**
   * Stores the views located by the subclass. _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPosid, Switch sbPrint, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPosid = etPosid;
    this.sbPrint = sbPrint;
    this.tvSave = tvSave;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed explicitly, so this and the four-argument form produce the
    // same result when no custom component is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_setting, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every instance comes from activity_setting whatever the
    // caller passes as root.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null root and attachToRoot false, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_setting, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: the view has no parent and takes no layout params from one.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    // Delegates with the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, and the layout id tells the base class which layout the
    // view is expected to come from.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
