/*
 * Backs the account screen. Its LiveData values are computed once, at construction, from
 * AppUtils.loginRespData and AppUtils.username. It also runs two server calls. Each call sets
 * loading to true before the request and to false in its callback, so the activity's LoadDialog
 * follows the request.
 */
package tech.brivozo.mockmap.ui.setting

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.q0_2
import com.github.user.login.LoginUtil
import mymkmp.lib.MKMP
import mymkmp.lib.entity.PwdLoginAuthRequest
import mymkmp.lib.entity.PwdLoginAuthedDevInfo
import mymkmp.lib.net.callback.RespDataCallback
import mymkmp.lib.net.callback.SimpleRespCallback
import mymkmp.lib.ui.BaseViewModel
import mymkmp.lib.utils.AppUtils
import tech.brivozo.mockmap.utis.JumpUtils

class AccountMgrViewModel : BaseViewModel() {
    /**
     * Written only by cancelAccount and authPwdLoginDev.
     */
    val loading = MutableLiveData<Boolean>()
    val loginType: MutableLiveData<String>
    val username: MutableLiveData<String>

    init {
        // 1: QQ, 2: WeChat, 3: Douyin, 0: password
        loginType = MutableLiveData(
            when (AppUtils.loginRespData?.loginType) {
                1 -> "QQ授权"
                2 -> "微信授权"
                3 -> "抖音授权"
                0 -> "密码登录"
                else -> "未知"
            }
        )
        username = MutableLiveData(AppUtils.username)
    }

    /**
     * True only for the third-party login types 1, 2 and 3; password login (0) or missing login
     * data gives false.
     */
    val showPwdAction = MutableLiveData(
        AppUtils.loginRespData?.loginType?.let {
            it == 2 || it == 1 || it == 3
        } ?: false
    )

    /**
     * False when loginRespData is null or its flag is not true.
     */
    val canAuthPwdLoginDev = MutableLiveData<Boolean>(AppUtils.loginRespData?.canAuthPwdLoginDev == true)

    /**
     * The Activity is needed only to navigate to the login screen after a successful deletion.
     */
    fun cancelAccount(context: Activity) {
        loading.value = true
        MKMP.getInstance().api().deleteAccount(object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                if (success) {
                    // Local login state is cleared before the user is sent to the login screen.
                    LoginUtil.logout()
                    JumpUtils.goLogin(context)
                    q0_2.y("注销成功")
                } else {
                    q0_2.y("注销失败：$msg")
                }
            }
        })
    }

    /**
     * Requires non-null devId, brand and model, which AccountMgrActivity checks first; the !!
     * operators throw otherwise, while manufacturer may be null.
     */
    fun authPwdLoginDev(request: PwdLoginAuthRequest) {
        loading.value = true
        MKMP.getInstance().api().authPwdLoginDevice(
            request.devId!!,
            request.brand!!,
            request.model!!,
            request.manufacturer,
            true,
            object : RespDataCallback<PwdLoginAuthedDevInfo>() {
                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    msg: String,
                    data: PwdLoginAuthedDevInfo?
                ) {
                    loading.value = false
                    if (success) {
                        q0_2.y("授权成功")
                    } else {
                        // On failure, the server's message is shown as is.
                        q0_2.y(msg)
                    }
                }
            })
    }
}
