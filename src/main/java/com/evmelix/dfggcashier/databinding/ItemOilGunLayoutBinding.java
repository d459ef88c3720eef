/*
 * Gives typed access to the index badge, the not-paid label and the oil name label of the
 * item_oil_gun_layout layout, and inflates or binds that layout. The constructor keeps the three
 * views a subclass passes in final fields. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that pass
 * R.layout.item_oil_gun_layout to inflateInternal or bind.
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

import com.evmelix.common.widget.roundview.RoundTextView;
import com.evmelix.dfggcashier.R;

public abstract class ItemOilGunLayoutBinding extends ViewDataBinding {
  /**
   * A RoundTextView rather than a plain TextView, so the index is shown as text.
   */
  @NonNull
  public final RoundTextView rtvIndex;

  @NonNull
  public final TextView tvNotPaid;

  @NonNull
  public final TextView tvOilName;

  /**
   * Argument order is index badge, not-paid label, then oil name. Because the last two are both
   * TextViews, swapping them still compiles.
   */
  protected ItemOilGunLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView rtvIndex, TextView tvNotPaid, TextView tvOilName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rtvIndex = rtvIndex;
    this.tvNotPaid = tvNotPaid;
    this.tvOilName = tvOilName;
  }

  @NonNull
  public static ItemOilGunLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For a row inside a list, pass the parent with attachToRoot false: the row gets the parent's
    // layout params, and the list adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_oil_gun_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemOilGunLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOilGunLayoutBinding>inflateInternal(inflater, R.layout.item_oil_gun_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOilGunLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_oil_gun_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemOilGunLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, layout params declared on the row's root are not applied.
    return ViewDataBinding.<ItemOilGunLayoutBinding>inflateInternal(inflater, R.layout.item_oil_gun_layout, null, false, component);
  }

  public static ItemOilGunLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemOilGunLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding tied to a view already inflated from item_oil_gun_layout, for example a
    // recycled row.
    return (ItemOilGunLayoutBinding)bind(component, view, R.layout.item_oil_gun_layout);
  }
}
