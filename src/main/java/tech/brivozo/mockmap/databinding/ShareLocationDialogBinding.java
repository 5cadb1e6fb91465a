/*
 * Gives typed access to the share_location_dialog views: a close icon, two LinearLayouts
 * (layoutRoute and layoutUnbind) and four text views. The static bind and inflate overloads all
 * reach the base class's bind or inflateInternal with R.layout.share_location_dialog.
 * DataBindingUtil.getDefaultComponent() is filled in where no component is given.
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;

/**
 * Holds the views of share_location_dialog: the friend, both addresses, their distance and the actions.
 */
public abstract class ShareLocationDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout layoutRoute;

  @NonNull
  public final LinearLayout layoutUnbind;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvFriend;

  @NonNull
  public final AppCompatTextView tvTaAddress;

  @NonNull
  public final AppCompatTextView tvWoAddress;

  /**
   * Seven views arrive as positional arguments and are stored once in final fields. A subclass
   * must pass them in exactly this order: the two LinearLayouts share a type and so do the four
   * text views, so a swap would still compile.
   */
  protected ShareLocationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, LinearLayout layoutRoute, LinearLayout layoutUnbind, AppCompatTextView tvDistance, AppCompatTextView tvFriend, AppCompatTextView tvTaAddress, AppCompatTextView tvWoAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.layoutRoute = layoutRoute;
    this.layoutUnbind = layoutUnbind;
    this.tvDistance = tvDistance;
    this.tvFriend = tvFriend;
    this.tvTaAddress = tvTaAddress;
    this.tvWoAddress = tvWoAddress;
  }

  /**
   * Binds an existing view inflated from share_location_dialog, using the default component.
   */
  public static ShareLocationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the content to root immediately; with false, root only provides layout
   * params.
   */
  @NonNull
  public static ShareLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareLocationDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ShareLocationDialogBinding)bind(component, view, R.layout.share_location_dialog);
  }

  @Deprecated
  @NonNull
  public static ShareLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ShareLocationDialogBinding)inflateInternal(inflater, R.layout.share_location_dialog, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching: the content comes back detached for the caller to add wherever it
   * is shown.
   */
  @NonNull
  public static ShareLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ShareLocationDialogBinding)inflateInternal(inflater, R.layout.share_location_dialog, null, false, component);
  }
}
