/*
 * Holds the LiveData values the settings layout binds to. The version and ICP text are read once,
 * when the view model is created. The VIP expiry text is refreshed on each onStart.
 */
package tech.brivozo.mockmap.ui.setting

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat
import java.util.Locale
import mymkmp.lib.ui.BaseViewModel
import mymkmp.lib.utils.AppUtils

class SettingsViewModel: BaseViewModel() {

    val vipExpires = MutableLiveData<String>()
    val canReview = MutableLiveData<Boolean>()
    val version = MutableLiveData<String>().apply { value = AppUtils.versionName }

    private val vipExpiresText: String
        get() {
            // The expiry date is formatted as yyyy-MM-dd and gives an empty string when it is
            // missing.
            val expiresDate = AppUtils.getLoginRespData()?.userInfo?.vipExpires
            if(expiresDate != null) {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                return "会员于${sdf.format(expiresDate)}到期"
            } else {
                return ""
            }

        }

    val icpApp = MutableLiveData<String>().apply { value = AppUtils.getAppInfo()?.icpApp ?: "" }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Non-VIP users get an empty string.
        this.vipExpires.value = if(AppUtils.isVip) vipExpiresText else ""
    }
}
