/*
 * Main-screen fragment that copies the host activity's location and permission state into
 * FreeMainViewModel and routes its icons to messages, settings, location sharing or binding.
 * onResume re-reads the permission flag and the current location each time the fragment returns,
 * so changes made elsewhere appear. Location updates enter through onLocationChange, which writes
 * only the address into the view model.
 */
package tech.brivozo.mockmap.ui.main

import android.os.Bundle
import android.view.View

import cn.wandersnail.commons.util.q0_2

import mymkmp.lib.ui.BaseBindingFragment

import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.FreeMainFragmentBinding
import tech.brivozo.mockmap.entity.MapLocation
import tech.brivozo.mockmap.ui.msg.MsgActivity
import tech.brivozo.mockmap.ui.setting.SettingsActivity
import tech.brivozo.mockmap.utis.JumpUtils

class FreeMainFragment : BaseBindingFragment<FreeMainViewModel, FreeMainFragmentBinding>() {

    /**
     * The cast runs on each access and throws if the fragment is detached or hosted by an activity
     * other than MainActivity.
     */
    private val mainActivity get() = (activity as MainActivity)

    override fun getLayoutId(): Int {
        return R.layout.free_main_fragment
    }

    override fun getViewModelClass(): Class<FreeMainViewModel> {
        return FreeMainViewModel::class.java
    }

    fun onLocationChange(location: MapLocation) {
        viewModel.address.value = location.address

    }

    override fun onResume() {
        super.onResume()
        viewModel.hasLocationPermission.value = mainActivity.hasLocationPermission()
        // A null location leaves the previously shown address in place.
        mainActivity.getLocation()?.let {
            onLocationChange(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        binding.requestPermissionText.setOnClickListener {
            mainActivity.alertRequestLocationPermission()
        }
        binding.messageText.setOnClickListener {
            JumpUtils.startActivity(requireContext(), MsgActivity::class.java)
        }
        // Sharing needs permission first. After that, a known couple opens ShareLocationDialog, a
        // query still in flight shows a waiting toast, and otherwise a fresh couple query starts
        // while BindDialog opens.
        binding.iconShareLocation.setOnClickListener {
            if (!mainActivity.hasLocationPermission()) {
                mainActivity.alertRequestLocationPermission()
            } else {
                if (MyApplication.instance.couple != null) {
                    ShareLocationDialog(mainActivity, mainActivity.getLocation()).show()
                } else if (mainActivity.isQueryingCouple()) {
                    q0_2.y("状态查询中...")
                } else {
                    mainActivity.queryCouple()
                    BindDialog(requireActivity()).show()
                }
            }
        }
        binding.iconMoreSettings.setOnClickListener {
            JumpUtils.startActivity(requireContext(), SettingsActivity::class.java)
        }
    }
}
