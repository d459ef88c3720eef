/*
 * Typed access to the login layout's views through fourteen final fields, set once in the
 * constructor: a ConstraintLayout, three EditTexts, two ImageViews, three plain Views, a
 * RoundTextView and four TextViews. Every static inflate and bind overload goes through
 * ViewDataBinding with R.layout.activity_login. When the root's tag matches, the mapper returns an
 * ActivityLoginBindingImpl.
 */
package com.evmelix.dfggcashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.evmelix.common.widget.roundview.RoundTextView;

import com.evmelix.dfggcashier.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final View lineAccount;

  @NonNull
  public final View lineCode;

  @NonNull
  public final View linePassword;

  @NonNull
  public final RoundTextView tvLogin;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserLogin;

  @NonNull
  public final TextView tvVersion;

  /**
   * Views arrive already found and cast, in this parameter order; _localFieldCount is the number
   * of observed fields the concrete class tracks.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, EditText etAccount, EditText etCode, EditText etPassword, ImageView ivBg, ImageView ivLogo, View lineAccount, View lineCode, View linePassword, RoundTextView tvLogin, TextView tvSetting, TextView tvTitle, TextView tvUserLogin, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.ivBg = ivBg;
    this.ivLogo = ivLogo;
    this.lineAccount = lineAccount;
    this.lineCode = lineCode;
    this.linePassword = linePassword;
    this.tvLogin = tvLogin;
    this.tvSetting = tvSetting;
    this.tvTitle = tvTitle;
    this.tvUserLogin = tvUserLogin;
    this.tvVersion = tvVersion;
  }

  /**
   * ViewBindingUtil looks this overload up by name and by the parameter types LayoutInflater,
   * ViewGroup and boolean, so changing its signature breaks inflating this binding through
   * BaseActivity.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and it also becomes the parent when attachToRoot is true.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and attachToRoot false, so the returned root gets no layout
    // parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_login, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is built through the data-binding mapper; the DataBinderMapperImpl here throws
    // when the view's tag does not belong to activity_login.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
