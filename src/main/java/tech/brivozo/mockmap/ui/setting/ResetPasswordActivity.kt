/*
 * Resets the logged-in user's password after an SMS check of the account's own phone number. The
 * send button enforces a 60-second cooldown kept in app-wide storage, and the submit button
 * validates the input and asks SMSSDK to verify the code. Every SMSSDK result comes back through
 * eventHandler. Only a verified code reaches resetPassword, which calls the server and on success
 * logs out to a cleared login screen. The handler is registered in onCreate and unregistered in
 * onDestroy.
 */
package tech.brivozo.mockmap.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import cn.wandersnail.commons.util.q0_2

import com.github.user.login.LoginUtil
import com.github.user.login.VerifyCodeHandleCallback

import mymkmp.lib.MKMP
import mymkmp.lib.net.callback.SimpleRespCallback
import mymkmp.lib.utils.AppUtils

import org.greenrobot.eventbus.EventBus

import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.ui.dialog.LoadDialog
import tech.brivozo.mockmap.utis.JumpUtils
import tech.brivozo.mockmap.utis.Util

/**
 * 重置密码：当前账号手机号收短信验证码，验证后设置新密码，然后重新登录
 */
class ResetPasswordActivity : AppCompatActivity() {
    private val loadDialog by lazy { LoadDialog(this) }
    /**
     * An account without a username gives an empty string, which the send button rejects.
     */
    private val phone = AppUtils.username ?: ""
    private lateinit var etPassword: EditText

    private val eventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            LoginUtil.handleMobEvent(event, result, data, object : VerifyCodeHandleCallback {
                override fun dismissSending() = loadDialog.dismiss()
                // A verified code goes straight to the server call, and the loading dialog stays
                // open until the server answers.
                override fun onVerifySuccess() = resetPassword()
                override fun onVerifyError() = loadDialog.dismiss()
                override fun onSendSuccess() {
                    // The time is kept in shared storage, so reopening the screen does not restart
                    // the cooldown.
                    MyApplication.MMKV.encode("sms_last_send_time", System.currentTimeMillis())
                }
                override fun getVerificationEventCode() = 2
                override fun resultCompleteCode() = -1
                override fun submitVerificationEventCode() = 3
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reset_password_activity)
        etPassword = findViewById(R.id.etPassword)
        val etCode = findViewById<EditText>(R.id.etCode)
        findViewById<TextView>(R.id.tvPhone).text = "手机号：" + Util.hidePhone(phone)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        MyApplication.instance.initMobSdk()
        // The handler is registered while the screen is built, so every send or verify result has
        // a receiver.
        SMSSDK.registerEventHandler(eventHandler)
        findViewById<View>(R.id.btnSendCode).setOnClickListener {
            if (!AppUtils.isPhoneNumRight(phone, true)) {
                q0_2.y("当前账号未绑定手机号")
                return@setOnClickListener
            }
            // For example, a send 20 s ago gives 20, and the toast asks the user to wait 40 more
            // seconds.
            val elapsed = (System.currentTimeMillis() - MyApplication.MMKV.decodeLong("sms_last_send_time")) / 1000
            if (elapsed < 60) {
                q0_2.y("请${60 - elapsed}秒后再试")
                return@setOnClickListener
            }
            loadDialog.setText("正在发送验证码...")
            loadDialog.show()
            SMSSDK.getVerificationCode("86", phone)
        }
        findViewById<View>(R.id.btnSubmit).setOnClickListener {
            val code = etCode.text.toString().trim()
            if (code.isEmpty()) {
                q0_2.y("请输入验证码")
                return@setOnClickListener
            }
            // Length is counted on the untrimmed text: "12345" is refused and "654321" passes.
            if (etPassword.text.length < 6) {
                q0_2.y("密码至少6位")
                return@setOnClickListener
            }
            loadDialog.setText("提交中...")
            loadDialog.show()
            SMSSDK.submitVerificationCode("86", phone, code)
        }
    }

    override fun onDestroy() {
        // Without this, SMSSDK would keep calling into a destroyed activity and its dialog.
        SMSSDK.unregisterEventHandler(eventHandler)
        loadDialog.dismiss()
        super.onDestroy()
    }

    /**
     * On failure the server message is shown and the user may submit again.
     */
    private fun resetPassword() {
        MKMP.getInstance().api().resetPassword(phone, etPassword.text.toString(), object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loadDialog.dismiss()
                if (success) {
                    // 密码重置后原登录失效，需重新登录
                    q0_2.y("密码已重置，请重新登录")
                    LoginUtil.logout()
                    // clear = true empties the task, so only the login screen remains.
                    JumpUtils.goLogin(this@ResetPasswordActivity, true)
                    EventBus.getDefault().post("tech.brivozo.mockmap.ACTION_ON_FINISH_MAIN_ACTIVITY")
                    finish()
                } else {
                    q0_2.y(msg)
                }
            }
        })
    }
}
