/*
 * Runs the account-management screen. It binds the view model, keeps a LoadDialog in step with the
 * view model's loading LiveData, and wires buttons for account deletion, password reset and
 * scanning a QR code to authorize a password-login device. Scanning needs the camera permission.
 * If it is already held, the scanner opens at once. Otherwise an explanation dialog sets
 * requestingCameraPermission and asks for it, and the requester callback opens the scanner once
 * the permission is granted. The scanned content is checked here before
 * AccountMgrViewModel.authPwdLoginDev is called.
 */
package tech.brivozo.mockmap.ui.setting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import cn.wandersnail.commons.util.q0_2
import com.king.zxing.a_2
import mymkmp.lib.ui.BaseBindingActivity
import mymkmp.lib.ui.permission.WithExplanationPermissionRequester
import mymkmp.lib.utils.AppUtils
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.AccountMgrActivityBinding
import tech.brivozo.mockmap.ui.ScanQrCodeActivity
import tech.brivozo.mockmap.ui.dialog.LoadDialog
import tech.brivozo.mockmap.utis.JumpUtils

class AccountMgrActivity : BaseBindingActivity<AccountMgrViewModel, AccountMgrActivityBinding>() {
    /**
     * Created on first access, which is the setCallback call in onCreate.
     */
    private val permissionRequester by lazy { WithExplanationPermissionRequester(this) }
    /**
     * Set only after the user confirms the explanation dialog and cleared before the scanner
     * opens, so a later requester callback does not open the scanner again.
     */
    private var requestingCameraPermission = false

    override fun getViewModelClass() = AccountMgrViewModel::class.java

    override fun getLayoutId() = R.layout.account_mgr_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.titleView.backView.setOnClickListener { finish() }
        binding.titleView.titleText.text = "账号管理"
        val loadDialog = LoadDialog(this)
        // A true value shows the dialog; false or null dismisses it.
        viewModel.loading.observe(this) {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
        // Deletion runs only from the positive button; cancelling the confirmation does nothing.
        binding.cancelAccountButton.setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage("注销账号将清除您的所有数据，确定注销吗？\n\n" +
                        "提示：账号注销不会自动取消微信登录授权，需您到微信手动解除。\n" +
                        "微信-设置-隐私-个人信息与权限-授权管理，选择我们的应用，然后解除授权即可。")
                .setPositiveButton("仍要注销") { _, _ -> viewModel.cancelAccount(this) }
                .setNegativeButton("取消", null)
                .show()
        }
        binding.resetPasswordButton.setOnClickListener {
            JumpUtils.startActivity(this, ResetPasswordActivity::class.java)
        }
        // Registered during onCreate, because the activity result API requires registration before
        // the activity reaches STARTED; the scanner's result comes back here.
        val resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // A cancelled or otherwise non-OK scan returns without any message.
            if (it.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            val data = it.data
            if (data == null) {
                q0_2.y("无法识别二维码")
                return@registerForActivityResult
            }
            val content = a_2.n(data)
            // Null and empty content take the same path as missing result data.
            if (content != null && content.isNotEmpty()) {
                val toAuth = AppUtils.parsePwdLoginAuthRequest(content)
                // Checks run in order: unparsable request, blank username or missing device, then
                // expiry, then owner. Only a request for the logged-in username reaches the server.
                if (toAuth == null || toAuth.username.isNullOrBlank() || toAuth.devId == null || toAuth.brand == null || toAuth.model == null) {
                    q0_2.y("无效的二维码")
                } else if (toAuth.expired()) {
                    q0_2.y("二维码已过期")
                } else if (AppUtils.username != toAuth.username) {
                    q0_2.y("非本人二维码")
                } else {
                    // The text is changed before authPwdLoginDev sets loading to true, so the
                    // dialog opens with this text; it keeps it for later showings.
                    loadDialog.setText("授权中...")
                    viewModel.authPwdLoginDev(toAuth)
                }
            } else {
                q0_2.y("无法识别二维码")
            }
        }
        // Runs after a permission request, and opens the scanner only if the camera is now granted
        // and the request came from this screen.
        permissionRequester.setCallback {
            if (hasCameraPermission() && requestingCameraPermission) {
                requestingCameraPermission = false
                resultLauncher.launch(Intent(this, ScanQrCodeActivity::class.java))
            }
        }
        binding.scanAuthButton.setOnClickListener {
            if (hasCameraPermission()) {
                resultLauncher.launch(Intent(this, ScanQrCodeActivity::class.java))
            } else {
                requestCameraPermissions()
            }
        }
    }

    /**
     * Checks only the CAMERA permission.
     */
    private fun hasCameraPermission(): Boolean {
        return permissionRequester.hasPermissions(mutableListOf(Manifest.permission.CAMERA))
    }

    /**
     * Shows the explanation before any system request. It cannot be dismissed by tapping outside,
     * and "取消" leaves the state unchanged.
     */
    private fun requestCameraPermissions() {
        val permissions = mutableListOf(Manifest.permission.CAMERA)
        AlertDialog.Builder(this)
            .setMessage("APP需要申请相机（摄像头）权限用于开启手机摄像头扫描二维码")
            .setPositiveButton("申请权限") { _, _ ->
                requestingCameraPermission = true
                // The explanation text is set on the requester's dialog before checkAndRequest
                // runs.
                permissionRequester.explanationDialog
                    .setExplanation("相机权限：用于开启手机摄像头扫描二维码")
                permissionRequester.checkAndRequest(permissions)
            }
            .setNegativeButton("取消", null)
            .setCancelable(false)
            .show()
    }
}
