/*
 * Builds the concrete binding object for an inflated layout: data-binding setup code passes in a
 * layout resource id, the inflated root view and an optional binding component, and this mapper
 * constructs the matching Impl class. Each Impl maps its views and schedules its first bind in its
 * own constructor. The mapper keeps no state, so each call yields a new binding object for the
 * given view.
 */
package tech.brivozo.mockmap;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.databinding.*;

/**
 * Maps each data-binding layout of the app to its binding class. DataBindingUtil finds this class by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each case pairs one layout resource with the Impl whose constructor reads that layout's view
    // tags and ids. A new data-binding layout needs its own case here; without one, its views get
    // no binding object from this mapper.
    switch(layoutId) {
      case R.layout.account_mgr_activity:
        return new AccountMgrActivityBindingImpl(component, view);
      case R.layout.background_settings_dialog:
        return new BackgroundSettingsDialogBindingImpl(component, view);
      case R.layout.bind_dialog:
        return new BindDialogBindingImpl(component, view);
      case R.layout.bind_phone_activity:
        return new BindPhoneActivityBindingImpl(component, view);
      case R.layout.feedback_activity:
        return new FeedbackActivityBindingImpl(component, view);
      case R.layout.floating_mock_view:
        return new FloatingMockViewBindingImpl(component, view);
      case R.layout.free_main_fragment:
        return new FreeMainFragmentBindingImpl(component, view);
      case R.layout.goods_item:
        return new GoodsItemBindingImpl(component, view);
      case R.layout.main_activity:
        return new MainActivityBindingImpl(component, view);
      case R.layout.mock_fragment:
        return new MockFragmentBindingImpl(component, view);
      case R.layout.msg_activity:
        return new MsgActivityBindingImpl(component, view);
      case R.layout.msg_item:
        return new MsgItemBindingImpl(component, view);
      case R.layout.pay_activity:
        return new PayActivityBindingImpl(component, view);
      case R.layout.permission_mgr_activity:
        return new PermissionMgrActivityBindingImpl(component, view);
      case R.layout.select_login_type_dialog:
        return new SelectLoginTypeDialogBindingImpl(component, view);
      case R.layout.setting_item:
        return new SettingItemBindingImpl(component, view);
      case R.layout.settings_activity:
        return new SettingsActivityBindingImpl(component, view);
      case R.layout.share_location_dialog:
        return new ShareLocationDialogBindingImpl(component, view);
      case R.layout.title_view:
        return new TitleViewBindingImpl(component, view);
    }
    // Any id not listed, such as a plain layout without data binding, falls through to null, so
    // callers must handle a missing binding rather than assume one.
    return null;
  }
}
