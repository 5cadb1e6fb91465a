/*
 * Gives typed access to the background settings dialog's views. The constructor stores the views
 * the Impl hands over, and the static bind and inflate methods look up background_settings_dialog
 * through DataBindingUtil and cast the result. The layout declares no variables, so nothing in the
 * binding changes these views after inflation; they are only exposed as fields.
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;

/**
 * Holds the three permission toggles of background_settings_dialog and the scrolling body around them.
 */
public abstract class BackgroundSettingsDialogBinding extends ViewDataBinding {
  /**
   * The three icon views are fields only; the binding sets none of their images.
   */
  @NonNull
  public final AppCompatImageView ivAutoStart;

  @NonNull
  public final AppCompatImageView ivNotification;

  @NonNull
  public final AppCompatImageView ivOverlay;

  @NonNull
  public final ScrollView layoutBody;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * The Impl passes slots 1 to 5 in this order; its _localFieldCount is 0 because nothing is
   * observed.
   */
  protected BackgroundSettingsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivAutoStart, AppCompatImageView ivNotification, AppCompatImageView ivOverlay, ScrollView layoutBody, LinearLayout layoutContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAutoStart = ivAutoStart;
    this.ivNotification = ivNotification;
    this.ivOverlay = ivOverlay;
    this.layoutBody = layoutBody;
    this.layoutContent = layoutContent;
  }

  /**
   * Uses the default component; the view must be the root of a background_settings_dialog layout.
   */
  public static BackgroundSettingsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BackgroundSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads taking a component do the work; the others pass
   * DataBindingUtil.getDefaultComponent() to them.
   */
  @Deprecated
  public static BackgroundSettingsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (BackgroundSettingsDialogBinding)bind(component, view, R.layout.background_settings_dialog);
  }

  @Deprecated
  @NonNull
  public static BackgroundSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BackgroundSettingsDialogBinding)inflateInternal(inflater, R.layout.background_settings_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller adds the root to a window or
   * container itself.
   */
  @NonNull
  public static BackgroundSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BackgroundSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (BackgroundSettingsDialogBinding)inflateInternal(inflater, R.layout.background_settings_dialog, null, false, component);
  }
}
