/*
 * Gives typed access to the four TextViews of the item_order_list_layout layout (gun, index,
 * number and price) and inflates or binds that layout. The constructor keeps the views a subclass
 * passes in final fields. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the overloads that send
 * R.layout.item_order_list_layout to inflateInternal or bind.
 */
package com.evmelix.dfggcashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evmelix.dfggcashier.R;

public abstract class ItemOrderListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvGilGun;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrice;

  /**
   * All four parameters are TextViews, so an order mismatch with the subclass's casts would still
   * compile. Each field would then point at the wrong label, such as price text landing in
   * tvIndex.
   */
  protected ItemOrderListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvGilGun, TextView tvIndex, TextView tvNumber, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGilGun = tvGilGun;
    this.tvIndex = tvIndex;
    this.tvNumber = tvNumber;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static ItemOrderListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the list parent with attachToRoot false gives the row the parent's layout params
    // without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_order_list_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemOrderListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOrderListLayoutBinding>inflateInternal(inflater, R.layout.item_order_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_order_list_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemOrderListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent returns a detached view whose root layout params are not applied.
    return ViewDataBinding.<ItemOrderListLayoutBinding>inflateInternal(inflater, R.layout.item_order_list_layout, null, false, component);
  }

  public static ItemOrderListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemOrderListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding tied to a view already inflated from item_order_list_layout.
    return (ItemOrderListLayoutBinding)bind(component, view, R.layout.item_order_list_layout);
  }
}
