/*
 * Shows the user's and the bound friend's positions, the distance between them, and entry points
 * to unbind or plan a route. The friend's data is read once from
 * MyApplication.instance.getHalfInfo() and the user's comes from the constructor's MapLocation.
 * Either may be null, in which case the matching address or distance is left unset. Route planning
 * checks both positions and whether a map app is installed before opening SelectMapDialog with the
 * user as start and the friend as end. Unbinding passes through a confirmation AlertDialog into
 * unbindCouple, which shows LoadDialog during the server call.
 */
package tech.brivozo.mockmap.ui.main

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import cn.wandersnail.commons.util.q0_2
import cn.wandersnail.commons.util.t0_2
import cn.wandersnail.widget.dialog.b
import mymkmp.lib.MKMP
import mymkmp.lib.net.callback.SimpleRespCallback
import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.ShareLocationDialogBinding
import tech.brivozo.mockmap.entity.MapLocation
import tech.brivozo.mockmap.ui.dialog.LoadDialog
import tech.brivozo.mockmap.utis.GeoUtils
import tech.brivozo.mockmap.utis.MapAppUtils
import tech.brivozo.mockmap.utis.Util

// 好友位置 共享位置对话框
@SuppressLint("SetTextI18n")
class ShareLocationDialog(
    activity: MainActivity,
    location: MapLocation?,
    binding: ShareLocationDialogBinding = ShareLocationDialogBinding.inflate(activity.layoutInflater)
) : b<ShareLocationDialog>(
        activity,
        binding.root
    ) {
    private val loadDialog = LoadDialog(activity)

    init {
        setAnimation(R.style.DialogAnimFromBottom)
        setSize(t0_2.g(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
        // Touching outside does not close the dialog, so only ivClose or a successful unbind
        // dismisses it.
        setCanceledOnTouchOutside(false)
        // halfInfo is captured once here, so later changes are not reflected until a new dialog is
        // built.
        val halfInfo = MyApplication.instance.getHalfInfo()
        val ta = halfInfo?.location
        ta?.let {
            binding.tvTaAddress.text=it.address
        }
        location?.let {
            binding.tvWoAddress.text=it.address
        }
        // Distance is computed only when both points exist. Note that calculateDistance takes
        // longitude before latitude for both points.
        if (ta != null && location != null) {
            val distance =
                GeoUtils.calculateDistance(
                    location.longitude,
                    location.latitude,
                    ta.lng.toDouble(),
                    ta.lat.toDouble(),
                )
            // The result is treated as metres, divided by 1000 and shown to one decimal.
            binding.tvDistance.text = String.format("%.1fKM", distance / 1000)
        }
        binding.tvFriend.text = "好友：${halfInfo?.username}"
        binding.ivClose.setOnClickListener { dismiss() }
        binding.layoutUnbind.setOnClickListener {
            AlertDialog.Builder(activity)
                .setMessage("确定解除好友绑定吗？")
                .setPositiveButton("确定") { _, _ -> unbindCouple(this, activity) }
                .setNegativeButton("取消", null)
                .show()
        }
        binding.layoutRoute.setOnClickListener {
            if (location == null) {
                q0_2.y("当前未定位成功，无法规划路线")
                return@setOnClickListener
            }
            if (ta == null) {
                q0_2.y("未获得Ta的定位，无法规划路线")
                return@setOnClickListener
            }
            if (!MapAppUtils.isMapAppInstalled(activity)) {
                q0_2.y("未安装地图软件，无法规划路线")
                return@setOnClickListener
            }
            // Arguments follow SelectMapDialog's latitude-then-longitude order. The labels are
            // omitted, so its defaults apply.
            SelectMapDialog(activity,location.latitude,
                location.longitude, ta.lat.toDouble(),
                ta.lng.toDouble(),

                ).show()
        }
        // The safe call skips the request when getLocationService() returns null.
        Util.getLocationService()?.startLocation()
    }

    /**
     * dialog is always this instance, passed in from the confirm button. With no couple id the
     * method returns before the loader is shown.
     */
    private fun unbindCouple(dialog: ShareLocationDialog, activity: MainActivity) {
        val coupleId = MyApplication.instance.getCouple()?.id ?: return
        loadDialog.show()
        MKMP.getInstance().api().unbindCouple(coupleId, object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // The loader is dismissed before branching, so it closes on both success and
                // failure.
                loadDialog.dismiss()
                if (success) {
                    q0_2.y("解绑成功")
                    dialog.dismiss()
                    // On success this dialog closes and MainActivity re-queries the couple state.
                    activity.queryCouple()
                } else {
                    q0_2.y("解绑失败")
                }
            }

        })
    }
}
