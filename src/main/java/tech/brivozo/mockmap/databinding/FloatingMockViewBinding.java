/*
 * Exposes the four LinearLayouts of the floating_mock_view layout, a root container and back, move
 * and stop items, as final fields assigned once by the constructor. The static bind and inflate
 * overloads resolve R.layout.floating_mock_view through the ViewDataBinding helpers and cast the
 * result to this type. The shorter forms supply DataBindingUtil.getDefaultComponent() and call the
 * longer ones.
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;

public abstract class FloatingMockViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemBack;

  @NonNull
  public final LinearLayout itemMove;

  @NonNull
  public final LinearLayout itemStop;

  @NonNull
  public final LinearLayout layoutRoot;

  /**
   * The implementing subclass passes 0 here because it observes nothing.
   */
  protected FloatingMockViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemBack, LinearLayout itemMove, LinearLayout itemStop, LinearLayout layoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBack = itemBack;
    this.itemMove = itemMove;
    this.itemStop = itemStop;
    this.layoutRoot = layoutRoot;
  }

  public static FloatingMockViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FloatingMockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FloatingMockViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class for floating_mock_view; the cast
    // assumes that class extends this one.
    return (FloatingMockViewBinding)bind(component, view, R.layout.floating_mock_view);
  }

  @Deprecated
  @NonNull
  public static FloatingMockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only provides layout
    // parameters.
    return (FloatingMockViewBinding)inflateInternal(inflater, R.layout.floating_mock_view, root, attachToRoot, component);
  }

  @NonNull
  public static FloatingMockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FloatingMockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return (FloatingMockViewBinding)inflateInternal(inflater, R.layout.floating_mock_view, null, false, component);
  }
}
