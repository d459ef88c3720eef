/*
 * Exposes the close icon and the RecyclerView of the dialog_more_list_bottom layout, and inflates
 * or binds that layout. Calls without a component use DataBindingUtil.getDefaultComponent(). The
 * other calls forward R.layout.dialog_more_list_bottom to ViewDataBinding's inflateInternal or
 * bind, which build the concrete subclass that fills these final fields.
 */
package com.evmelix.dfggcashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evmelix.dfggcashier.R;

public abstract class DialogMoreListBottomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  /**
   * This binding sets no adapter or layout manager on the list; whoever holds it must supply them.
   */
  @NonNull
  public final RecyclerView rvOrder;

  /**
   * Stores the two views exactly as a subclass passes them, in the order close icon then list.
   */
  protected DialogMoreListBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, RecyclerView rvOrder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvOrder = rvOrder;
  }

  @NonNull
  public static DialogMoreListBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view joins root. With false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_more_list_bottom, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogMoreListBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMoreListBottomBinding>inflateInternal(inflater, R.layout.dialog_more_list_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMoreListBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_more_list_bottom, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogMoreListBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent yields a detached view with no parent layout params.
    return ViewDataBinding.<DialogMoreListBottomBinding>inflateInternal(inflater, R.layout.dialog_more_list_bottom, null, false, component);
  }

  public static DialogMoreListBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogMoreListBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding tied to a view already inflated from dialog_more_list_bottom.
    return (DialogMoreListBottomBinding)bind(component, view, R.layout.dialog_more_list_bottom);
  }
}
