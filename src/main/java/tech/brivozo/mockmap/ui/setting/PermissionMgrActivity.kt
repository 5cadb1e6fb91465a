/*
 * Builds a permission-management screen with a titled header whose back button finishes the
 * activity, and a fragment below it that lists two runtime permissions with explanations.
 */
package tech.brivozo.mockmap.ui.setting

import android.os.Bundle
import android.view.View

import mymkmp.lib.entity.PermissionItem
import mymkmp.lib.ui.BaseSimpleBindingActivity
import mymkmp.lib.ui.permission.PermissionFragment

import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.PermissionMgrActivityBinding

class PermissionMgrActivity : BaseSimpleBindingActivity<PermissionMgrActivityBinding>() {
    private fun onCloseClick(v: View) {
        finish() // 关闭当前Activity
    }

    override fun getLayoutId(): Int {
        return R.layout.permission_mgr_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.titleView.titleText.text = "权限管理"
        binding.titleView.backView.setOnClickListener {
            // 点击关闭按钮
            onCloseClick(it)
        }

        // 在容器中显示权限列表
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = PermissionFragment()
        // Each PermissionItem pairs an Android manifest permission constant with a short display
        // title and a description of why it is used.
        fragment.setData(
            listOf(
                PermissionItem(
                    android.Manifest.permission.READ_PHONE_STATE,
                    "手机信息",
                    "获取设备识别码，用于用户统计"
                ),
                PermissionItem(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    "定位权限",
                    "用于实时定位"
                ),
            )
        )

        // Using replace instead of add means that when onCreate runs again, such as after
        // rotation, the new fragment swaps out the old one rather than stacking a second list in
        // the container.
        transaction.replace(R.id.container, fragment).commit()
    }
}
