/*
 * Exposes the mock screen's views as final fields and the MockViewModel as a bindable property.
 * The constructor only stores what it is given, and setting the view model is left to the concrete
 * binding. The static bind and inflate methods go through DataBindingUtil with the mock_fragment
 * layout and cast the returned binding to this type.
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;

import tech.brivozo.mockmap.R;
import tech.brivozo.mockmap.ui.mock.MockViewModel;

/**
 * Holds the views of mock_fragment and a bindable MockViewModel. The parameter order of the constructor is the
 * order in which MockFragmentBindingImpl passes its slots.
 */
public abstract class MockFragmentBinding extends ViewDataBinding {
  /**
   * Held as a plain FrameLayout; the binding puts nothing into it.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View frequencyView;

  @NonNull
  public final AppCompatImageView ivDesc;

  @NonNull
  public final AppCompatImageView ivFre;

  @NonNull
  public final AppCompatImageView ivLat;

  @NonNull
  public final AppCompatImageView ivLng;

  @NonNull
  public final AppCompatImageView ivMockState;

  @NonNull
  public final AppCompatImageView ivMoreSettings;

  @NonNull
  public final AppCompatImageView ivShareLocation;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final AppCompatTextView labelFre;

  @NonNull
  public final ConstraintLayout layoutMock;

  @NonNull
  public final ConstraintLayout layoutVar;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvFrequency;

  @NonNull
  public final AppCompatTextView tvLatitude;

  @NonNull
  public final AppCompatTextView tvLongitude;

  /**
   * The only field of the RoundTextView type; the other text fields are AppCompatTextView.
   */
  @NonNull
  public final RoundTextView tvModifyMock;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final AppCompatTextView tvMockSwitch;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVipPrimary;

  @NonNull
  public final AppCompatTextView tvVipSecondary;

  /**
   * Named mViewModel here, unlike viewModel in AccountMgrActivityBinding; getViewModel returns it,
   * and it is null until a view model is set.
   */
  @Bindable
  protected MockViewModel mViewModel;

  /**
   * Every view is stored exactly as passed. Many neighbouring parameters share a type, so a caller
   * that swaps two of them puts the views into the wrong fields with no compile error.
   */
  protected MockFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, View frequencyView, AppCompatImageView ivDesc, AppCompatImageView ivFre,
      AppCompatImageView ivLat, AppCompatImageView ivLng, AppCompatImageView ivMockState,
      AppCompatImageView ivMoreSettings, AppCompatImageView ivShareLocation, AppCompatImageView ivVip,
      AppCompatTextView labelFre, ConstraintLayout layoutMock, ConstraintLayout layoutVar,
      AppCompatTextView tvAddress, AppCompatTextView tvFrequency, AppCompatTextView tvLatitude,
      AppCompatTextView tvLongitude, RoundTextView tvModifyMock, AppCompatTextView tvMsg,
      AppCompatTextView tvMockSwitch, AppCompatTextView tvTitle, AppCompatTextView tvVipPrimary,
      AppCompatTextView tvVipSecondary) {
    // _localFieldCount tells the base class how many observed fields the concrete binding will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.frequencyView = frequencyView;
    this.ivDesc = ivDesc;
    this.ivFre = ivFre;
    this.ivLat = ivLat;
    this.ivLng = ivLng;
    this.ivMockState = ivMockState;
    this.ivMoreSettings = ivMoreSettings;
    this.ivShareLocation = ivShareLocation;
    this.ivVip = ivVip;
    this.labelFre = labelFre;
    this.layoutMock = layoutMock;
    this.layoutVar = layoutVar;
    this.tvAddress = tvAddress;
    this.tvFrequency = tvFrequency;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
    this.tvModifyMock = tvModifyMock;
    this.tvMsg = tvMsg;
    this.tvMockSwitch = tvMockSwitch;
    this.tvTitle = tvTitle;
    this.tvVipPrimary = tvVipPrimary;
    this.tvVipSecondary = tvVipSecondary;
  }

  /**
   * Abstract: the setter lives in the concrete binding, while getViewModel below only reads the
   * protected field.
   */
  public abstract void setViewModel(@Nullable MockViewModel viewModel);

  @Nullable
  public MockViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Binds an existing root inflated from mock_fragment, using the default component.
   */
  public static MockFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads taking a component do the work; the others pass
   * DataBindingUtil.getDefaultComponent() to them.
   */
  @Deprecated
  public static MockFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MockFragmentBinding)bind(component, view, R.layout.mock_fragment);
  }

  @Deprecated
  @NonNull
  public static MockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MockFragmentBinding)inflateInternal(inflater, R.layout.mock_fragment, root, attachToRoot, component);
  }

  /**
   * Returns an unattached root with no parent's layout params. For a fragment, the overload taking
   * a container with attachToRoot false also gives the root that container's layout params.
   */
  @NonNull
  public static MockFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MockFragmentBinding)inflateInternal(inflater, R.layout.mock_fragment, null, false, component);
  }
}
