/*
 * Lets a member request a refund, with an optional reason, after confirming in a dialog. refund
 * calls the api. On failure the loading dialog closes and the server message is shown. On success
 * the page waits for checkTokenExpires to answer, then reports success and finishes.
 */
package tech.brivozo.mockmap.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import cn.wandersnail.commons.util.q0_2

import mymkmp.lib.MKMP
import mymkmp.lib.net.callback.ResultCallback
import mymkmp.lib.net.callback.SimpleRespCallback

import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.ui.dialog.LoadDialog

/**
 * 服务退订：退订最近一笔已支付订单，会员时长随之收回
 */
class RefundActivity : AppCompatActivity() {
    private val loadDialog by lazy { LoadDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.refund_activity)
        val etReason = findViewById<EditText>(R.id.etReason)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<View>(R.id.btnSubmit).setOnClickListener {
            // The reason is read only when the positive button is pressed, and an empty reason is
            // sent as it is.
            AlertDialog.Builder(this)
                .setMessage("退订后会员权益将被收回，确定退订吗？")
                .setPositiveButton("确定") { _, _ -> refund(etReason.text.toString().trim()) }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    private fun refund(reason: String) {
        loadDialog.setText("提交中...")
        loadDialog.show()
        MKMP.getInstance().api().refund(reason, object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                if (!success) {
                    loadDialog.dismiss()
                    q0_2.y("退订失败：$msg")
                    return
                }
                // 刷新本地保存的会员信息
                MKMP.getInstance().api().checkTokenExpires(false, object : ResultCallback() {
                    // tokenExpired is not inspected: success is shown and the page closes either
                    // way.
                    override fun onResult(tokenExpired: Boolean) {
                        loadDialog.dismiss()
                        q0_2.y("退订成功")
                        finish()
                    }
                })
            }
        })
    }
}
