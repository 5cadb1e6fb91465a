/*
 * Holds typed references to five views of the bind_dialog layout and offers static factories that
 * either wrap an already inflated view or inflate the layout anew. Every factory ends in the base
 * class's bind or inflateInternal with R.layout.bind_dialog, and the concrete subclass locates the
 * views and hands them to the constructor. The binding declares no variables, so callers only read
 * the view fields.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;

import tech.brivozo.mockmap.R;

public abstract class BindDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final RoundTextView inputBg;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvBind;

  @NonNull
  public final AppCompatTextView tvTip;

  /**
   * Receives views the subclass has already found, so each public field is fixed for the life of
   * the binding; the local field count goes to the base class, which sizes its observer slots from
   * it.
   */
  protected BindDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etPhone, RoundTextView inputBg, AppCompatImageView ivClose,
      AppCompatTextView tvBind, AppCompatTextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.inputBg = inputBg;
    this.ivClose = ivClose;
    this.tvBind = tvBind;
    this.tvTip = tvTip;
  }

  /**
   * Wraps a view inflated from bind_dialog, using the app-wide default binding component.
   */
  public static BindDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload that takes a component, so every inflate path shares
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (BindDialogBinding)bind(component, view, R.layout.bind_dialog);
  }

  @Deprecated
  @NonNull
  public static BindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout params and the caller must add the
    // returned root itself.
    return (BindDialogBinding)inflateInternal(inflater, R.layout.bind_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root comes back detached and without parent layout params.
    return (BindDialogBinding)inflateInternal(inflater, R.layout.bind_dialog, null, false, component);
  }
}
