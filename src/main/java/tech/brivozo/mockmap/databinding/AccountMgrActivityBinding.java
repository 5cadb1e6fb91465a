/*
 * Declares the typed handle to the account management screen's views. The three action text views
 * and the included title bar binding are exposed as fields, and the view model is a bindable
 * property whose setter is left to AccountMgrActivityBindingImpl. The static bind and inflate
 * methods resolve account_mgr_activity through DataBindingUtil, whose mapper builds that Impl, and
 * cast the result to this type.
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;
import tech.brivozo.mockmap.ui.setting.AccountMgrViewModel;

/**
 * Holds the views of account_mgr_activity and a bindable AccountMgrViewModel that fills the account texts and shows the actions.
 */
public abstract class AccountMgrActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancelAccountButton;

  @NonNull
  public final AppCompatTextView resetPasswordButton;

  @NonNull
  public final AppCompatTextView scanAuthButton;

  /**
   * Binding of the included title_view layout rather than a view, so the title bar is bound
   * through its own binding object.
   */
  @NonNull
  public final TitleViewBinding titleView;

  /**
   * Meant to be set only through setViewModel in the Impl, which also marks the binding dirty;
   * writing the field directly would not trigger a rebind.
   */
  @Bindable
  protected AccountMgrViewModel viewModel;

  /**
   * The Impl passes the views from its mapped slots in this parameter order; _localFieldCount is
   * the number of observed fields the base class tracks.
   */
  protected AccountMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancelAccountButton, AppCompatTextView resetPasswordButton, AppCompatTextView scanAuthButton, TitleViewBinding titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelAccountButton = cancelAccountButton;
    this.resetPasswordButton = resetPasswordButton;
    this.scanAuthButton = scanAuthButton;
    this.titleView = titleView;
  }

  /**
   * Abstract: the setter lives in the concrete binding, while getViewModel below reads the
   * protected field and returns null until one is set.
   */
  public abstract void setViewModel(@Nullable AccountMgrViewModel viewModel);

  @Nullable
  public AccountMgrViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Binds an already inflated root that must come from account_mgr_activity, using the default
   * component.
   */
  public static AccountMgrActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads taking a component do the work; the others pass
   * DataBindingUtil.getDefaultComponent() to them.
   */
  @Deprecated
  public static AccountMgrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccountMgrActivityBinding)bind(component, view, R.layout.account_mgr_activity);
  }

  @Deprecated
  @NonNull
  public static AccountMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AccountMgrActivityBinding)inflateInternal(inflater, R.layout.account_mgr_activity, root, attachToRoot, component);
  }

  /**
   * With no parent, the root comes back unattached and without layout params from a container, so
   * the caller attaches it, for example through setContentView.
   */
  @NonNull
  public static AccountMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AccountMgrActivityBinding)inflateInternal(inflater, R.layout.account_mgr_activity, null, false, component);
  }
}
