/*
 * Gives typed access to the views of the feedback_activity layout: a text input, an included title
 * bar binding, an email text and a submit text view. Each static bind or inflate overload ends in
 * the ViewDataBinding helpers with R.layout.feedback_activity. The shorter overloads only add
 * DataBindingUtil.getDefaultComponent() and call the longer ones. The view fields are final and
 * assigned once, in the constructor.
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;

public abstract class FeedbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText contentInput;

  @NonNull
  public final TitleViewBinding titleView;

  @NonNull
  public final AppCompatTextView emailText;

  @NonNull
  public final AppCompatTextView submitButton;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the implementing
   * subclass passes the number it actually observes.
   */
  protected FeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText contentInput, TitleViewBinding titleView, AppCompatTextView emailText,
      AppCompatTextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentInput = contentInput;
    this.titleView = titleView;
    this.emailText = emailText;
    this.submitButton = submitButton;
  }

  public static FeedbackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the layout id to the data binding library so it can choose the binding class
    // registered for feedback_activity; the cast assumes that class extends this one.
    return (FeedbackActivityBinding)bind(component, view, R.layout.feedback_activity);
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return (FeedbackActivityBinding)inflateInternal(inflater, R.layout.feedback_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false inflates the tree with no parent, so the root's XML
    // layout parameters are not resolved against a container.
    return (FeedbackActivityBinding)inflateInternal(inflater, R.layout.feedback_activity, null, false, component);
  }
}
