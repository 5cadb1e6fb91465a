/*
 * Runs phone login and registration. Each edit of the phone field asks the server through
 * preLoginCheck whether the number needs a code, and the answer toggles the code row and the
 * button text. login then either submits the SMS code, whose verification leads to register, or
 * calls login directly. Password, register and WeChat login share loginCallback, which saves the
 * phone number and opens the main screen. When the username is not a phone number, it opens
 * BindPhoneActivity instead. The SMS handler is registered only between onResume and onPause.
 */
package tech.brivozo.mockmap.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import cn.wandersnail.commons.util.q0_2

import com.github.authpay.WeChat
import com.github.user.login.LoginUtil
import com.github.user.login.VerifyCodeHandleCallback

import mymkmp.lib.MKMP
import mymkmp.lib.entity.LoginRespData
import mymkmp.lib.entity.PreLoginCheckResult
import mymkmp.lib.net.callback.RespDataCallback
import mymkmp.lib.utils.AppUtils

import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.ui.dialog.LoadDialog
import tech.brivozo.mockmap.utis.JumpUtils

/**
 * 手机号+密码登录；未注册的手机号需短信验证码，验证后注册并登录；也可微信登录
 */
class LoginActivity : AppCompatActivity() {
    private val loadDialog by lazy { LoadDialog(this) }
    private lateinit var etPhone: EditText
    private lateinit var etPassword: EditText
    private lateinit var etCode: EditText
    private lateinit var btnLogin: Button
    /**
     * Changed only by setCodeRequired. login uses it to decide whether an SMS code must be
     * verified before registering.
     */
    private var codeRequired = false
    /**
     * Set once the user picks account login, which lets login accept any non-empty text that is
     * not a phone number.
     */
    private var accountLogin = false

    private val eventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            // Maps each SMS SDK event to the callbacks below. A confirmed code goes straight to
            // register, and the other outcomes only close the dialog or record the send time.
            LoginUtil.handleMobEvent(event, result, data, object : VerifyCodeHandleCallback {
                override fun dismissSending() = loadDialog.dismiss()
                override fun onVerifySuccess() = register()
                override fun onVerifyError() = loadDialog.dismiss()
                override fun onSendSuccess() {
                    // The stored time drives the 60-second cooldown in sendCode.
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
        setContentView(R.layout.login_activity)
        etPhone = findViewById(R.id.etPhone)
        etPassword = findViewById(R.id.etPassword)
        etCode = findViewById(R.id.etCode)
        btnLogin = findViewById(R.id.btnLogin)
        MyApplication.instance.initMobSdk()
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit re-runs the check, and only a well-formed phone number reaches the server.
            override fun afterTextChanged(s: Editable?) = checkCodeRequired()
        })
        findViewById<View>(R.id.btnSendCode).setOnClickListener { sendCode() }
        btnLogin.setOnClickListener { login() }
        findViewById<TextView>(R.id.tvOtherLogin).setOnClickListener {
            val lastPhone = MyApplication.MMKV.decodeString("last_login_phone")
            // Index 0 switches to account login, 1 fills in the saved phone, and any other index
            // starts WeChat login.
            SelectLoginTypeDialog(this, true, lastPhone != null, { index ->
                when (index) {
                    0 -> {
                        accountLogin = true
                        etPhone.hint = "请输入账号"
                        etPhone.inputType = InputType.TYPE_CLASS_TEXT
                        // Removes any input filters the phone field had, so account text is not
                        // limited by them.
                        etPhone.filters = arrayOf()
                        etPhone.setText("")
                        etPassword.setText("")
                        etPhone.requestFocus()
                    }
                    // Setting the text fires afterTextChanged, which re-runs the code check for
                    // the saved number.
                    1 -> etPhone.setText(lastPhone)
                    else -> weChatLogin()
                }
            }).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered on resume and removed on pause, so SMS results that arrive while the page is
        // in the background are not handled here.
        SMSSDK.registerEventHandler(eventHandler)
    }

    override fun onPause() {
        SMSSDK.unregisterEventHandler(eventHandler)
        super.onPause()
    }

    override fun onDestroy() {
        // loadDialog is lazy, so this line creates the dialog if it was never used, only to
        // dismiss it.
        loadDialog.dismiss()
        super.onDestroy()
    }

    private fun phone() = etPhone.text.toString().trim()

    private fun checkCodeRequired() {
        val phone = phone()
        // Malformed or partial numbers hide the code row without asking the server.
        if (!AppUtils.isPhoneNumRight(phone, true)) {
            setCodeRequired(false)
            return
        }
        MKMP.getInstance().api().preLoginCheck(phone, object : RespDataCallback<PreLoginCheckResult>() {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: PreLoginCheckResult?) {
                // A reply is ignored if the field has changed since the request, so a slow answer
                // for an older number cannot toggle the row. A failed request leaves the row as it
                // was.
                if (success && phone == phone()) {
                    // Null data counts as no code needed.
                    setCodeRequired(data?.verifyCodeRequired == true)
                }
            }
        })
    }

    private fun setCodeRequired(required: Boolean) {
        codeRequired = required
        findViewById<View>(R.id.layoutCode).visibility = if (required) View.VISIBLE else View.GONE
        btnLogin.text = if (required) "注册并登录" else "登录"
    }

    private fun sendCode() {
        if (!AppUtils.isPhoneNumRight(phone(), true)) {
            q0_2.y("手机号格式错误")
            return
        }
        // Seconds since the last send, using integer division. A send 25.9 s ago gives 25, so the
        // toast asks the user to wait 35 seconds. With no stored time, the gap is measured from 0
        // and passes.
        val elapsed = (System.currentTimeMillis() - MyApplication.MMKV.decodeLong("sms_last_send_time")) / 1000
        if (elapsed < 60) {
            q0_2.y("请${60 - elapsed}秒后再试")
            return
        }
        loadDialog.setText("正在发送验证码...")
        loadDialog.show()
        // 86 is China's country calling code.
        SMSSDK.getVerificationCode("86", phone())
    }

    private fun login() {
        val phone = phone()
        val password = etPassword.text.toString()
        // A well-formed phone number always passes, and in account mode any non-empty text passes
        // too. Failures show the phone-format toast in both modes.
        if (!AppUtils.isPhoneNumRight(phone, true) && !(accountLogin && phone.isNotEmpty())) {
            q0_2.y("手机号格式错误")
            return
        }
        if (password.isEmpty()) {
            q0_2.y("请输入密码")
            return
        }
        if (codeRequired) {
            val code = etCode.text.toString().trim()
            if (code.isEmpty()) {
                q0_2.y("请输入验证码")
                return
            }
            // 验证通过后在 onVerifySuccess 中注册
            loadDialog.setText("注册中...")
            loadDialog.show()
            // Registration happens only after the SDK confirms the code, through onVerifySuccess.
            SMSSDK.submitVerificationCode("86", phone, code)
        } else {
            loadDialog.setText("登录中...")
            loadDialog.show()
            MKMP.getInstance().api().login(phone, password, loginCallback)
        }
    }

    private fun weChatLogin() {
        loadDialog.setText("登录中...")
        loadDialog.show()
        // A null code ends the attempt and shows the error text. Otherwise the code goes to
        // loginByWeChat, which shares loginCallback.
        WeChat.auth(this) { code, error ->
            if (code == null) {
                loadDialog.dismiss()
                q0_2.y(error!!)
            } else {
                MKMP.getInstance().api().loginByWeChat(code, loginCallback)
            }
        }
    }

    private fun register() {
        // Reads both fields at verification time, so any edits made while the code was being
        // checked are what get registered.
        MKMP.getInstance().api().register(phone(), etPassword.text.toString(), loginCallback)
    }

    /**
     * Each reply closes the dialog first, whichever of the three flows sent the request.
     */
    private val loginCallback = object : RespDataCallback<LoginRespData>() {
        override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
            loadDialog.dismiss()
            if (!success || data == null) {
                q0_2.y(msg)
                return
            }
            val username = data.userInfo?.username
            // A username that is a phone number is remembered, which makes the last-phone option
            // available in the login type dialog.
            if (AppUtils.isPhoneNumRight(username, true)) {
                MyApplication.MMKV.encode("last_login_phone", username)
                JumpUtils.goMain(this@LoginActivity)
                finish()
            } else {
                // 账号未绑定手机号，绑定成功后进入主页并关闭本页
                JumpUtils.startActivity(this@LoginActivity, BindPhoneActivity::class.java)
            }
        }
    }
}
