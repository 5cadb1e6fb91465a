/*
 * Gives typed access to the settings_activity views and holds the SettingsViewModel they display.
 * Static bind and inflate overloads reach the base class's bind or inflateInternal with
 * R.layout.settings_activity. setViewModel is left to SettingsActivityBindingImpl, which stores
 * into viewModel and schedules a rebind, while getViewModel just reads the field.
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;
import tech.brivozo.mockmap.ui.setting.SettingsViewModel;

/**
 * Holds the views of settings_activity and a bindable SettingsViewModel.
 */
public abstract class SettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvIcp;

  @NonNull
  public final AppCompatTextView tvLogout;

  @NonNull
  public final AppCompatTextView tvVip;

  @NonNull
  public final AppCompatTextView tvUsername;

  /**
   * Written through setViewModel. It may be null, in which case the bound text views are given
   * null text.
   */
  @Bindable
  protected SettingsViewModel viewModel;

  /**
   * Argument order must match SettingsActivityBindingImpl: tvIcp comes from slot 3, not through
   * sViewsWithIds, while the other six come from id slots 4 to 9. Swapping two text views here
   * would still compile.
   */
  protected SettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView ivAvatar, RecyclerView recyclerView, AppCompatTextView tvIcp, AppCompatTextView tvLogout, AppCompatTextView tvVip, AppCompatTextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivAvatar = ivAvatar;
    this.recyclerView = recyclerView;
    this.tvIcp = tvIcp;
    this.tvLogout = tvLogout;
    this.tvVip = tvVip;
    this.tvUsername = tvUsername;
  }

  /**
   * Implementations mark the view model dirty and request a rebind; passing null leaves the three
   * bound text fields without text after the next pass.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  /**
   * Returns the last value given to setViewModel, or null before the first call.
   */
  @Nullable
  public SettingsViewModel getViewModel() {
    return viewModel;
  }

  public static SettingsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsActivityBinding)bind(component, view, R.layout.settings_activity);
  }

  @Deprecated
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SettingsActivityBinding)inflateInternal(inflater, R.layout.settings_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SettingsActivityBinding)inflateInternal(inflater, R.layout.settings_activity, null, false, component);
  }
}
