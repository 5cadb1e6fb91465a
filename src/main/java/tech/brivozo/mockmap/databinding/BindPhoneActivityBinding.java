/*
 * Exposes seven id-bearing views of the bind_phone_activity layout and the BindPhoneViewModel
 * bound to it, plus static factories that wrap or inflate that layout. Each factory ends in the
 * base class's bind or inflateInternal with R.layout.bind_phone_activity and casts the result to
 * this type. setViewModel is abstract so the concrete binding can mark the model dirty and
 * schedule a rebind whenever it is replaced; getViewModel returns whatever was last set, possibly
 * null.
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;
import tech.brivozo.mockmap.ui.login.BindPhoneViewModel;

public abstract class BindPhoneActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatTextView tvBind;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Written only through setViewModel; the concrete binding's listeners, click handler and rebind
   * all read it at call time, and each skips the model when it is null.
   */
  @Bindable
  protected BindPhoneViewModel viewModel;

  /**
   * Views are assigned once here; the local field count tells the base class how many observable
   * registrations to reserve.
   */
  protected BindPhoneActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etCode, AppCompatEditText etPassword, AppCompatEditText etPhone,
      AppCompatImageView ivBack, AppCompatImageView ivLogo, AppCompatTextView tvBind,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.tvBind = tvBind;
    this.tvTitle = tvTitle;
  }

  public static BindPhoneActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through the overload that takes a component, so every inflate path shares
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The concrete binding stores the model, sets its dirty bit and requests a rebind; passing null
   * makes the next rebind show default values.
   */
  public abstract void setViewModel(@Nullable BindPhoneViewModel viewModel);

  @Nullable
  public BindPhoneViewModel getViewModel() {
    return viewModel;
  }

  @Deprecated
  public static BindPhoneActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from bind_phone_activity for the cast to this type to hold.
    return (BindPhoneActivityBinding)bind(component, view, R.layout.bind_phone_activity);
  }

  @Deprecated
  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BindPhoneActivityBinding)inflateInternal(inflater, R.layout.bind_phone_activity, root, attachToRoot, component);
  }

  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (BindPhoneActivityBinding)inflateInternal(inflater, R.layout.bind_phone_activity, null, false, component);
  }
}
