/*
 * Holds the state behind phone binding, and the activity drives it through checkCanNext,
 * checkCodeRequired, sendCode and bind. A once-per-second timer derives the send-button text and
 * canSendCode from the last send time stored in MMKV. Server preLoginCheck results are cached per
 * number to decide whether an SMS code is needed. When a code is needed, bind submits it to SMSSDK
 * and mobEventHandler calls doBind after verification succeeds; otherwise bind calls doBind
 * directly.
 */
package tech.brivozo.mockmap.ui.login

import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import cn.wandersnail.commons.base.entity.c_2
import cn.wandersnail.commons.util.q0_2

import com.github.user.login.LoginUtil
import com.github.user.login.VerifyCodeHandleCallback
import com.mob.MobSDK

import mymkmp.lib.MKMP
import mymkmp.lib.entity.Event
import mymkmp.lib.entity.PreLoginCheckResult
import mymkmp.lib.net.callback.RespDataCallback
import mymkmp.lib.net.callback.SimpleRespCallback
import mymkmp.lib.ui.BaseViewModel
import mymkmp.lib.utils.AppUtils

import tech.brivozo.mockmap.MyApplication

class BindPhoneViewModel: BaseViewModel() {
    /**
     * Written only by the timer's onTick, so it stays false until the first tick runs.
     */
    private var canSendCode = false
    val sendText = MutableLiveData<String>()
    val code = MutableLiveData<String>()
    // Ticks every second; a new code may be sent once 60s have passed since the last one
    private val myTimer = object : c_2(true) {
        override fun onTick() {
            // With no stored send time MMKV returns 0, so elapsed is huge and sending is allowed.
            val lastTime = MyApplication.MMKV.decodeLong("sms_last_send_time")
            val elapsedSeconds = (System.currentTimeMillis() - lastTime) / 1000
            canSendCode = elapsedSeconds >= 60
            // Example: with the last send 45s ago, elapsed is 45, the text becomes "15" and
            // canSendCode is false; from 60s on, the label text returns and sending is allowed.
            sendText.value = if (elapsedSeconds >= 60) "获取验证码" else (60 - elapsedSeconds).toString()
        }
    }
    val sending = MutableLiveData<Boolean>()
    val binding = MutableLiveData<Boolean>()
    val phone = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val showPwd = MutableLiveData(false)
    val canNext = MutableLiveData(false)
    val checking = MutableLiveData(false)
    /**
     * An entry is only stored after a successful response, so a failed check is repeated the next
     * time that number is observed.
     */
    private val checkedPhone = HashMap<String, Boolean>()
    val codeRequired = MutableLiveData(false)
    val onBindSuccess = MutableLiveData<Event<Unit>>()
    override fun onCreate(owner: LifecycleOwner) {
        myTimer.start(0, 1000)
        // The handler is unregistered in onDestroy, and it is the only place that clears sending,
        // clears binding on a failed verification and calls doBind after a code check.
        SMSSDK.registerEventHandler(mobEventHandler)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        myTimer.stop()
        SMSSDK.unregisterEventHandler(mobEventHandler)
    }

    fun sendCode() {
        // Returns without any message while the 60s cooldown runs, leaving sending untouched.
        if (!canSendCode) return
        if (!AppUtils.isPhoneNumRight(phone.value, true)) {
            q0_2.y("手机号格式错误")
            return
        }
        sending.value = true
        // A non-empty tmpCode selects the three-argument SMSSDK overload; the country code "86" is
        // fixed in both calls.
        val tmpCode = LoginUtil.getMobSMSTmpCode(MobSDK.getAppkey())
        if (TextUtils.isEmpty(tmpCode)) {
            SMSSDK.getVerificationCode("86", phone.value)
        } else {
            SMSSDK.getVerificationCode(tmpCode, "86", phone.value)
        }
    }

    fun bind() {
        if (TextUtils.isEmpty(phone.value)) {
            q0_2.y("请输入手机号")
            return
        }
        if (codeRequired.value == true && TextUtils.isEmpty(code.value)) {
            q0_2.y("请输入验证码")
            return
        }
        if (codeRequired.value == true) {
            // binding stays true until onVerifyError or doBind's response clears it.
            binding.value = true
            SMSSDK.submitVerificationCode("86", phone.value!!, code.value!!)
        } else {
            doBind()
        }
    }

    public fun checkCanNext() {
        // Example: checking false, a valid phone, codeRequired true and an empty code give false.
        // codeRequired starts as false, so it always has a value here.
        val canNext = checking.value != true && AppUtils.isPhoneNumRight(phone.value, true) && (!codeRequired.value!! || !TextUtils.isEmpty(code.value))
        this.canNext.value = canNext
    }

    fun checkCodeRequired() {
        val p = phone.value!!
        // On a cache hit, codeRequired is set from the cached value and the method returns without
        // a request.
        checkedPhone[p]?.run {
            codeRequired.value = this
            return
        }
        // codeRequired is reset while the request is pending, and checking=true keeps canNext
        // false until the response arrives.
        codeRequired.value = false
        checking.value = true
        MKMP.instance.api().preLoginCheck(p, object : RespDataCallback<PreLoginCheckResult>() {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: PreLoginCheckResult?
            ) {
                checking.value = false
                if (success && data != null) {
                    codeRequired.value = data.verifyCodeRequired
                    checkedPhone[p] = data.verifyCodeRequired!!
                }
            }
        })

    }

    private fun doBind() {
        binding.value = true
        // password.value is passed as it stands and may be null; it is not checked by bind.
        MKMP.instance.api().bindPhone(phone.value!!, password.value, object : SimpleRespCallback {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String
            ) {
                if (success) {
                    // auto_login is stored only when binding succeeds.
                    MyApplication.MMKV.encode("auto_login", true)
                    binding.value = false
                    onBindSuccess.value = Event(Unit)
                } else {
                    binding.value = false
                    q0_2.y(msg)
                }
            }

        })
    }

    private val mobEventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            // LoginUtil.handleMobEvent receives SMSSDK's own event and result constants through
            // the three getters below, and the callbacks update the sending and binding flags.
            LoginUtil.handleMobEvent(event, result, data, object : VerifyCodeHandleCallback {
                override fun dismissSending() {
                    sending.value = false
                }

                override fun onVerifySuccess() {
                    doBind()
                }

                override fun onVerifyError() {
                    binding.value = false
                }

                override fun onSendSuccess() {
                    // The cooldown starts from this stored time, so an SMS request that fails
                    // never starts the 60s wait.
                    MyApplication.MMKV.encode("sms_last_send_time", System.currentTimeMillis())
                }

                override fun getVerificationEventCode(): Int {
                    return SMSSDK.EVENT_GET_VERIFICATION_CODE
                }

                override fun resultCompleteCode(): Int {
                    return SMSSDK.RESULT_COMPLETE
                }

                override fun submitVerificationEventCode(): Int {
                    return SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
                }
            })
        }
    }

}
