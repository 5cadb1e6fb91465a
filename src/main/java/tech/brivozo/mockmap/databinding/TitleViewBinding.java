/*
 * Gives typed access to the title_view views and the static entry points that inflate or bind that
 * layout. Each overload without a component argument hands DataBindingUtil's default component to
 * its deprecated twin. The twin passes R.layout.title_view to the library's bind or
 * inflateInternal and casts the result to this type.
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
 * Holds the back icon and the title text of the title_view bar that screens include.
 */
public abstract class TitleViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * _localFieldCount is the number of observable fields the concrete binding tracks. The two views
   * arrive already looked up by the subclass and are kept in final fields.
   */
  protected TitleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backView, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.titleText = titleText;
  }

  public static TitleViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitleViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which concrete binding to create for the view, and the
    // result is cast to this type.
    return (TitleViewBinding)bind(component, view, R.layout.title_view);
  }

  @Deprecated
  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, and root may be null.
    return (TitleViewBinding)inflateInternal(inflater, R.layout.title_view, root, attachToRoot, component);
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return (TitleViewBinding)inflateInternal(inflater, R.layout.title_view, null, false, component);
  }
}
