package tech.brivozo.mockmap.ui.main

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog

import cn.wandersnail.commons.util.q0_2

import mymkmp.lib.MKMP
import mymkmp.lib.entity.EventObserver
import mymkmp.lib.helper.AdHelper
import mymkmp.lib.ui.BaseBindingFragment
import mymkmp.lib.utils.AppUtils

import org.freesdk.easyads.RewardAdListener
import org.freesdk.easyads.base.IAd
import org.freesdk.easyads.option.RewardAdOption

import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.MockFragmentBinding
import tech.brivozo.mockmap.entity.LocationInfo
import tech.brivozo.mockmap.entity.MapLocation
import tech.brivozo.mockmap.ui.dialog.LoadingDialog
import tech.brivozo.mockmap.ui.msg.MsgActivity
import tech.brivozo.mockmap.ui.pickaddr.SearchAddrActivity
import tech.brivozo.mockmap.ui.setting.SettingsActivity
import tech.brivozo.mockmap.utis.JumpUtils
import tech.brivozo.mockmap.utis.Util

/**
 * Hosts the mock controls. The host must be a MainActivity, because the mainActivity getter casts
 * without a check.
 */
class MockFragment : BaseBindingFragment<MockViewModel, MockFragmentBinding>() {

    private lateinit var selectAddrLauncher: ActivityResultLauncher<Intent>

    private val mainActivity: MainActivity
        get() = activity as MainActivity

    override fun getLayoutId() = R.layout.mock_fragment

    override fun getViewModelClass() = MockViewModel::class.java

    /**
     * Reports false while mocking is on. A null or false mocking value lets the fragment be
     * destroyed.
     */
    override fun canDestroy() = viewModel.mocking.value != true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvMsg.setOnClickListener {
            JumpUtils.startActivity(requireContext(), MsgActivity::class.java)
        }
        val activity = mainActivity
        binding.ivShareLocation.setOnClickListener {
            if (!mainActivity.hasLocationPermission()) {
                mainActivity.alertRequestLocationPermission()
            } else {
                // With a mock service present, the dialog gets the mocked coordinates while
                // mocking is on, and the activity's current location otherwise. A null address
                // becomes an empty string.
                if (MyApplication.instance.couple != null) {
                    val location = if (viewModel.mocking.value == true) {
                        MapLocation().apply {
                            latitude = viewModel.latitude
                            longitude = viewModel.longitude
                            address = viewModel.address.value ?: ""
                        }
                    } else {
                        activity.getLocation()
                    }
                    ShareLocationDialog(activity, location).show()
                    return@setOnClickListener
                }
                // While a status check runs, the click returns before queryCouple and the bind
                // dialog.
                if (activity.isQueryingCouple()) {
                    q0_2.y("状态查询中...")
                    return@setOnClickListener
                }
                mainActivity.queryCouple()
                BindDialog(requireActivity()).show()
            }
        }
        binding.ivMoreSettings.setOnClickListener {
            JumpUtils.startActivity(requireContext(), SettingsActivity::class.java)
        }
        binding.frequencyView.setOnClickListener {
            val items = arrayOf("10", "20", "30", "40", "50", "60")
            AlertDialog.Builder(requireActivity())
                .setItems(items) { _, which ->
                    // Every item is numeric, so toInt cannot fail. The choice is stored under
                    // "frequency", the key MockViewModel reads with a default of 30.
                    val frequency = items[which].toInt()
                    viewModel.frequency.value = frequency
                    MyApplication.getMMKV().encode("frequency", frequency)
                }
                .show()
        }
        // Registered in onViewCreated, before the fragment starts, as the Activity Result API
        // requires.
        selectAddrLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            val data = it.data
            if(it.resultCode == Activity.RESULT_OK && data != null) {
                // A RESULT_OK result is expected to carry "location_info". Without it the non-null
                // assertion throws.
                val info = data.getParcelableExtra<LocationInfo>("location_info")!!
                // Stored as JSON under "mock_location" so the next view creation restores it
                // below.
                MyApplication.getMMKV().encode("mock_location", MyApplication.gson.toJson(info))
                viewModel.applyLocationInfo(info)
            }
        }
        // A saved selection wins over the last known location. Only applyLocationInfo sets
        // hasLocation, so after a restore applyLocation ignores later map locations. The fallback
        // below leaves them free to overwrite.
        val locationInfoStr = MyApplication.getMMKV().decodeString("mock_location")
        if (locationInfoStr != null) {
            val locationInfo = MyApplication.gson.fromJson(locationInfoStr, LocationInfo::class.java)
            viewModel.applyLocationInfo(locationInfo)
        } else {
            activity.getLocationService()?.myLocation?.let {
                viewModel.address.value = it.address
                viewModel.latitude = it.latitude
                viewModel.longitude = it.longitude
            }
        }
        binding.tvMockSwitch.setOnClickListener {
            if (!mainActivity.hasLocationPermission()) {
                mainActivity.alertRequestLocationPermission()
            } else {
                val address = viewModel.address.value
                if (address.isNullOrEmpty()) {
                    q0_2.y("请先设置模拟位置")
                } else {
                    // While already mocking, startMocking acts as a stop, so no ad or paywall gate
                    // applies.
                    if (viewModel.mocking.value!!)
                        viewModel.startMocking(requireContext())
                    else {
                        val vip = AppUtils.isVip()
                        // The ad gate is checked before the paywall. A non-VIP user reaches the
                        // paywall only when this ad condition fails.
                        if (!vip
                            && (AppUtils.appConfig?.showTrial == true || !Util.isCharge())
                            && MKMP.instance.canShowAd()) {
                            val onAdResult: (Boolean) -> Unit = {
                                // A true callback value blocks mocking with a message. Only false
                                // starts it.
                                if (it) {
                                    AlertDialog.Builder(requireActivity())
                                        .setMessage("未看完广告，无法开启模拟定位")
                                        .setPositiveButton("确定", null).show()
                                } else {
                                    viewModel.startMocking(requireContext())
                                }
                            }
                            AdHelper.showReward(requireActivity(), RewardAdOption().apply {
                                loadingMask = LoadingDialog(requireActivity())
                                listener = object : RewardAdListener {
                                    override fun onRewardArrived(ad: IAd) = onAdResult(false)
                                    override fun onSkip(ad: IAd) = onAdResult(true)
                                }
                            })
                        } else if (!vip && Util.isCharge() && AppUtils.hasAvailablePayMethod(requireContext())) {
                            JumpUtils.goPay(requireContext())
                        } else {
                            viewModel.startMocking(requireContext())
                        }
                    }
                }
            }
        }
        binding.tvModifyMock.setOnClickListener {
            // The mocking loop re-reads latitude and longitude on every tick, so the address is
            // locked while it runs.
            if (viewModel.mocking.value == true) {
                q0_2.y("正在模拟定位中，无法修改地址")
            } else {
                selectAddrLauncher.launch(Intent(requireContext(), SearchAddrActivity::class.java))
            }
        }
        // Bound to viewLifecycleOwner, so the observer is dropped with the view. It fires when the
        // check in startMocking returns false.
        viewModel.events.observe(viewLifecycleOwner, EventObserver {
            AlertDialog.Builder(requireActivity())
                .setMessage(
                    "请在【开发者选项】中->选择模拟位置信息应用->选择“${AppUtils.getAppName()}”，设置完成后返回，重新开启模拟定位。"
                )
                .setPositiveButton("确定") { _, _ -> openDevelopmentSettings() }
                .setNegativeButton("取消", null)
                .show()
        })
    }

    fun applyLocation(location: MapLocation) {
        // Fills in the address only while no explicit selection has been applied.
        if (!viewModel.hasLocation) {
            viewModel.address.value = location.address
            viewModel.latitude = location.latitude
            viewModel.longitude = location.longitude
        }
    }

    private fun openDevelopmentSettings() {
        // Each fallback is tried only when the previous startActivity threw.
        try {
            startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
        } catch (e: Exception) {
            try {
                val comp = ComponentName(
                    "com.android.settings",
                    "com.android.settings.DevelopmentSettings"
                )
                val intent = Intent()
                intent.component = comp
                intent.action = "android.intent.action.View"
                startActivity(intent)
            } catch (e1: Exception) {
                try {
                    startActivity(Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS"))
                } catch (e2: Exception) {
                    // 所有跳转方式均失败，忽略
                }
            }
        }
    }
}
