/*
 * Gives typed access to the twelve views of the activity_payment layout and inflates or attaches
 * that layout. The constructor stores each view handed over by a concrete subclass in a final
 * field, so the references stay fixed for the life of the binding. The inflate overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent() and delegate to the overloads
 * that pass R.layout.activity_payment to inflateInternal. bind follows the same path for a view
 * that was inflated elsewhere.
 */
package com.evmelix.dfggcashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evmelix.common.widget.roundview.RoundTextView;
import com.evmelix.dfggcashier.R;

public abstract class ActivityPaymentBinding extends ViewDataBinding {
  /**
   * Despite the iv prefix, this close control is a RoundTextView rather than an ImageView.
   */
  @NonNull
  public final RoundTextView ivClose;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvAmountPaid;

  @NonNull
  public final TextView tvAmountPaidTitle;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvCouponTitle;

  @NonNull
  public final TextView tvParamMoney;

  @NonNull
  public final TextView tvParamMoneyTitle;

  @NonNull
  public final TextView tvQrCode;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTheGun;

  @NonNull
  public final TextView tvTheGunTitle;

  /**
   * Parameter order must match the order in which a subclass casts its bindings array. Swapping
   * two TextView arguments would still compile but would bind the wrong views.
   */
  protected ActivityPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView ivClose, ImageView ivQrCode, TextView tvAmountPaid, TextView tvAmountPaidTitle,
      TextView tvCoupon, TextView tvCouponTitle, TextView tvParamMoney,
      TextView tvParamMoneyTitle, TextView tvQrCode, TextView tvStatus, TextView tvTheGun,
      TextView tvTheGunTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivQrCode = ivQrCode;
    this.tvAmountPaid = tvAmountPaid;
    this.tvAmountPaidTitle = tvAmountPaidTitle;
    this.tvCoupon = tvCoupon;
    this.tvCouponTitle = tvCouponTitle;
    this.tvParamMoney = tvParamMoney;
    this.tvParamMoneyTitle = tvParamMoneyTitle;
    this.tvQrCode = tvQrCode;
    this.tvStatus = tvStatus;
    this.tvTheGun = tvTheGun;
    this.tvTheGunTitle = tvTheGunTitle;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root. With false, root only lends its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_payment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // No cast is needed because the type argument fixes inflateInternal's return type.
    return ViewDataBinding.<ActivityPaymentBinding>inflateInternal(inflater, R.layout.activity_payment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_payment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view without parent layout params.
    return ViewDataBinding.<ActivityPaymentBinding>inflateInternal(inflater, R.layout.activity_payment, null, false, component);
  }

  public static ActivityPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from activity_payment and returns the binding tied to that
    // view.
    return (ActivityPaymentBinding)bind(component, view, R.layout.activity_payment);
  }
}
