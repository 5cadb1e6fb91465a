/*
 * Gives typed access to the permission_mgr_activity layout. Every static bind and inflate overload
 * ends in the base class's bind or inflateInternal with R.layout.permission_mgr_activity, and the
 * concrete subclass supplies the views found in the inflated tree. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent(), so callers normally use those.
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;

/**
 * Holds the included title bar of permission_mgr_activity. The fragment container is found by its id.
 */
public abstract class PermissionMgrActivityBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the binding that the subclass found for the included
   * title_view layout. It is a binding, not a View, so the title bar's own views are reached
   * through it.
   */
  @NonNull
  public final TitleViewBinding titleView;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; the subclass decides the number.
   */
  protected PermissionMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleViewBinding titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public static PermissionMgrActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionMgrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (PermissionMgrActivityBinding)bind(component, view, R.layout.permission_mgr_activity);
  }

  @Deprecated
  @NonNull
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PermissionMgrActivityBinding)inflateInternal(inflater, R.layout.permission_mgr_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PermissionMgrActivityBinding)inflateInternal(inflater, R.layout.permission_mgr_activity, null, false, component);
  }
}
