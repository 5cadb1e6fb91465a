/*
 * Gives typed access to the four text rows of the select_login_type_dialog layout. Every static
 * bind or inflate overload ends in the base class's bind or inflateInternal with
 * R.layout.select_login_type_dialog. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;

/**
 * Holds the rows of select_login_type_dialog. Field names differ from the ids, e.g. tvAccount becomes accountItem.
 */
public abstract class SelectLoginTypeDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView accountItem;

  @NonNull
  public final AppCompatTextView cancelItem;

  @NonNull
  public final AppCompatTextView otherItem;

  @NonNull
  public final AppCompatTextView registeredItem;

  /**
   * Parameters are positional. SelectLoginTypeDialogBindingImpl passes mapped slots 1 to 4, which
   * follow the id order tvAccount, tvCancel, tvOther, tvRegistered, so reordering them here or
   * there would attach the wrong view to a field.
   */
  protected SelectLoginTypeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView accountItem, AppCompatTextView cancelItem, AppCompatTextView otherItem, AppCompatTextView registeredItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountItem = accountItem;
    this.cancelItem = cancelItem;
    this.otherItem = otherItem;
    this.registeredItem = registeredItem;
  }

  public static SelectLoginTypeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated root is added to root at once; with false, root only
   * supplies layout params and the caller adds the view.
   */
  @NonNull
  public static SelectLoginTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectLoginTypeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (SelectLoginTypeDialogBinding)bind(component, view, R.layout.select_login_type_dialog);
  }

  @Deprecated
  @NonNull
  public static SelectLoginTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SelectLoginTypeDialogBinding)inflateInternal(inflater, R.layout.select_login_type_dialog, root, attachToRoot, component);
  }

  /**
   * Uses no parent and does not attach, so the content is returned detached for the caller to
   * place.
   */
  @NonNull
  public static SelectLoginTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectLoginTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SelectLoginTypeDialogBinding)inflateInternal(inflater, R.layout.select_login_type_dialog, null, false, component);
  }
}
