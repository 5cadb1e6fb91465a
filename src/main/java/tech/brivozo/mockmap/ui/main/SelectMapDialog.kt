/*
 * Offers a bottom-anchored chooser that hands a start and end coordinate pair to one of three
 * external map apps for route planning. Each of the three TextViews first checks whether its map
 * app is installed. If it is not, it shows a message and leaves the chooser open; otherwise it
 * dismisses first and then calls the matching MapAppUtils route launcher. The Double coordinates
 * are formatted differently for each app, and the labels fall back to the default start and end
 * texts when callers omit them.
 */
package tech.brivozo.mockmap.ui.main

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import cn.wandersnail.commons.util.q0_2
import cn.wandersnail.commons.util.t0_2
import cn.wandersnail.widget.dialog.b
import mymkmp.lib.utils.AppUtils
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.utis.MapAppUtils

class SelectMapDialog(activity: Activity, startLat: Double, startLng: Double, endLat: Double, endLng: Double, startLabel: String = "起点", endLabel: String = "终点") :
    b<SelectMapDialog>(activity, R.layout.select_map_dialog) {
    init {
        setSize(t0_2.g(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
        setAnimation(R.style.DialogAnimFromBottom)
        val tvAMap = view.findViewById<TextView>(R.id.tvAMap)
        val tvBaiDu = view.findViewById<TextView>(R.id.tvBaiDu)
        val tvTencent = view.findViewById<TextView>(R.id.tvTencent)
        tvAMap.setOnClickListener {
            if (!MapAppUtils.isAMapInstalled(activity)) {
                q0_2.y("手机未安装高德地图")
                return@setOnClickListener
            }
            // Dismissing before the launch means the chooser is already gone when the user returns
            // from the map app.
            dismiss()
            // AMap takes latitude and longitude as separate strings, with this app's name passed
            // as the source argument.
            MapAppUtils.openAMapRoute(
                activity, AppUtils.getAppName().toString(), null,
                startLat.toString(), startLng.toString(), startLabel, null,
                endLat.toString(), endLng.toString(), endLabel, 0, 0
            )
        }
        tvBaiDu.setOnClickListener {
            if (!MapAppUtils.isBaiduMapInstalled(activity)) {
                q0_2.y("手机未安装百度地图")
                return@setOnClickListener
            }
            dismiss()
            // Each Baidu endpoint is packed into one string. For example, label "A" at 30.5, 120.1
            // becomes "name:A|latlng:30.5,120.1", and the coordinates are declared as gcj02.
            MapAppUtils.openBaiduMapRoute(
                activity, activity.packageName, "name:${startLabel}|latlng:${startLat},${startLng}",
                "name:${endLabel}|latlng:${endLat},${endLng}", null, null, null, null, null, null, null, "gcj02"
            )
        }
        tvTencent.setOnClickListener {
            if (!MapAppUtils.isTencentMapInstalled(activity)) {
                q0_2.y("手机未安装腾讯地图")
                return@setOnClickListener
            }
            dismiss()
            // Tencent takes each point as a single "lat,lng" string with latitude first, for
            // example "30.5,120.1".
            MapAppUtils.openTencentMapRoute(
                activity, null, startLabel, "$startLat,$startLng",
                endLabel, "$endLat,$endLng"
            )
        }
    }
}
