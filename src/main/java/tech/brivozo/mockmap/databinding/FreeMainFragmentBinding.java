/*
 * Holds typed references to the free_main_fragment views (four icons, a top background view and
 * three text views) plus the FreeMainViewModel the layout binds against. The view references are
 * set once in the constructor. The viewModel field is written through the abstract setViewModel,
 * which the implementing binding overrides to also mark itself dirty and request a rebind.
 * getViewModel returns whatever was last stored, or null before any set. The static bind and
 * inflate overloads resolve R.layout.free_main_fragment through the ViewDataBinding helpers, and
 * the short forms use the default binding component.
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;
import tech.brivozo.mockmap.ui.main.FreeMainViewModel;

public abstract class FreeMainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconDesc;

  @NonNull
  public final AppCompatImageView iconMoreSettings;

  @NonNull
  public final AppCompatImageView iconRealtimeLocation;

  @NonNull
  public final AppCompatImageView iconShareLocation;

  /**
   * Typed as a plain View because only its position and visibility are used here, not any widget
   * API.
   */
  @NonNull
  public final View topBackground;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView requestPermissionText;

  @NonNull
  public final AppCompatTextView titleText;

  @Bindable
  protected FreeMainViewModel viewModel;

  protected FreeMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconDesc, AppCompatImageView iconMoreSettings,
      AppCompatImageView iconRealtimeLocation, AppCompatImageView iconShareLocation,
      View topBackground, AppCompatTextView messageText, AppCompatTextView requestPermissionText,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconDesc = iconDesc;
    this.iconMoreSettings = iconMoreSettings;
    this.iconRealtimeLocation = iconRealtimeLocation;
    this.iconShareLocation = iconShareLocation;
    this.topBackground = topBackground;
    this.messageText = messageText;
    this.requestPermissionText = requestPermissionText;
    this.titleText = titleText;
  }

  public static FreeMainFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FreeMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Abstract so the subclass can pair storing the model with marking itself dirty and scheduling a
   * rebind.
   */
  public abstract void setViewModel(@Nullable FreeMainViewModel viewModel);

  @Nullable
  public FreeMainViewModel getViewModel() {
    // Returns only the stored reference; it does not trigger any binding work.
    return viewModel;
  }

  @Deprecated
  public static FreeMainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class for free_main_fragment; the cast
    // assumes that class extends this one.
    return (FreeMainFragmentBinding)bind(component, view, R.layout.free_main_fragment);
  }

  @Deprecated
  @NonNull
  public static FreeMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FreeMainFragmentBinding)inflateInternal(inflater, R.layout.free_main_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FreeMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FreeMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns an unattached tree that the caller adds to a
    // parent.
    return (FreeMainFragmentBinding)inflateInternal(inflater, R.layout.free_main_fragment, null, false, component);
  }
}
