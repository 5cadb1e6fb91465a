/*
 * Gives typed access to one setting_item row: two image views and two text views. All static bind
 * and inflate overloads reach the base class's bind or inflateInternal with R.layout.setting_item.
 * DataBindingUtil.getDefaultComponent() is filled in where no component is given.
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;

/**
 * Holds one row of setting_item.
 */
public abstract class SettingItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final AppCompatTextView tvValue;

  /**
   * SettingItemBindingImpl passes mapped slots 1 to 4 in parameter order (ivIcon, ivArrow, tvText,
   * tvValue), matching its sViewsWithIds entries.
   */
  protected SettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, AppCompatImageView ivArrow, AppCompatTextView tvText, AppCompatTextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivArrow = ivArrow;
    this.tvText = tvText;
    this.tvValue = tvValue;
  }

  /**
   * Binds a view already inflated from setting_item instead of inflating a new one.
   */
  public static SettingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the parent only supplies layout params for the root; true adds the row
   * to the parent at once.
   */
  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingItemBinding)bind(component, view, R.layout.setting_item);
  }

  @Deprecated
  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SettingItemBinding)inflateInternal(inflater, R.layout.setting_item, root, attachToRoot, component);
  }

  /**
   * No parent: the root's XML layout params have nothing to resolve against, and the row is
   * returned detached.
   */
  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SettingItemBinding)inflateInternal(inflater, R.layout.setting_item, null, false, component);
  }
}
