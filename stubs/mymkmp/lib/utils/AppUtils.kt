// Stands in for the maker's mymkmp.lib.utils.AppUtils: login data saved on the device, app info and
// config served by the server replacement (LocalServer's data file), and device facts.
package mymkmp.lib.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import mymkmp.lib.MKMP
import mymkmp.lib.entity.LoginRespData
import mymkmp.lib.entity.PwdLoginAuthRequest
import mymkmp.lib.iter.ReviewAlertCallback
import mymkmp.lib.net.LocalServer
import java.text.SimpleDateFormat
import java.util.Locale

object AppUtils {
    class Contact {
        var onlineUrl: String? = null
        var email: String? = null
        var qq: String? = null
        var phone: String? = null
    }

    class OpenPlatformApp {
        var platform: String? = null
        var appKey: String? = null
    }

    class AppInfo {
        var officialUrl: String? = null
        var icpApp: String? = null
        var agreementUrl: String? = null
        var policyUrl: String? = null
        var personalInfoListUrl: String? = null
        var sdkListUrl: String? = null
        var contact: Contact? = null
        var openPlatformApps: List<OpenPlatformApp>? = null
    }

    class AppConfig {
        var showTrial: Boolean = false
        var charge: Boolean = false
        var refundable: Boolean = false
        var payMethods: List<String>? = null
    }

    private val gson = Gson()
    private val context: Context get() = LocalServer.context
    private val prefs get() = context.getSharedPreferences("mkmp_app_utils", Context.MODE_PRIVATE)

    val loginRespData: LoginRespData?
        @JvmName("loginRespDataProp") get() = prefs.getString("login_resp_data", null)?.let {
            gson.fromJson(it, LoginRespData::class.java)
        }

    @JvmStatic
    fun getLoginRespData() = loginRespData

    /** Saves the login data; null clears it (log out). */
    @JvmStatic
    fun saveLoginRespData(data: LoginRespData?) {
        prefs.edit().putString("login_resp_data", data?.let { gson.toJson(it) }).apply()
    }

    @JvmStatic
    val userId: String? get() = loginRespData?.userInfo?.id
    @JvmStatic
    val username: String? get() = loginRespData?.userInfo?.username

    val isVip: Boolean
        @JvmName("isVipProp") get() = (loginRespData?.userInfo?.vipExpires ?: 0L) > System.currentTimeMillis()

    @JvmStatic
    fun isVip() = isVip

    @JvmStatic
    fun getVipExpiresText(pattern: String): String =
        loginRespData?.userInfo?.vipExpires?.let { SimpleDateFormat(pattern, Locale.CHINA).format(it) } ?: ""

    val appInfo: AppInfo?
        @JvmName("appInfoProp") get() = gson.fromJson(LocalServer.appData["appInfo"], AppInfo::class.java)

    @JvmStatic
    fun getAppInfo() = appInfo

    val appConfig: AppConfig?
        @JvmName("appConfigProp") get() = gson.fromJson(LocalServer.appData["appConfig"], AppConfig::class.java)

    @JvmStatic
    fun getAppConfig() = appConfig

    @JvmStatic
    fun hasAvailablePayMethod(context: Context) = !appConfig?.payMethods.isNullOrEmpty()

    /** Whether the service may be unsubscribed (refunded): the config allows it and the user has VIP. */
    @JvmStatic
    fun canRefund(any: Any?) = appConfig?.refundable == true && isVip

    @JvmStatic
    fun getAgreementUrl() = appInfo?.agreementUrl

    @JvmStatic
    fun getPolicyUrl() = appInfo?.policyUrl

    @JvmStatic
    fun getPersonalInfoCollectionListUrl() = appInfo?.personalInfoListUrl

    @JvmStatic
    fun getSdkListUrl() = appInfo?.sdkListUrl

    /** The avatar URL of the logged-in user with [id] (third-party logins have one). */
    @JvmStatic
    fun getFigureUrl(id: String): String? = loginRespData?.userInfo?.takeIf { it.id == id }?.figureUrl

    val appName: CharSequence
        @JvmName("appNameProp") get() = context.applicationInfo.loadLabel(context.packageManager)

    @JvmStatic
    fun getAppName() = appName

    @JvmStatic
    val versionName: String?
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName

    /** The channel from the manifest's "CHANNEL" meta-data. */
    @JvmStatic
    val channel: String
        get() = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: "official"

    /** Mainland mobile number: strict checks the operator prefixes 13-19, loose only 11 digits starting with 1. */
    @JvmStatic
    fun isPhoneNumRight(text: String?, strict: Boolean): Boolean =
        text != null && text.matches(Regex(if (strict) "1[3-9]\\d{9}" else "1\\d{10}"))

    /** The password-login authorisation request shown as a QR code by the device that wants to log in (JSON). */
    @JvmStatic
    fun parsePwdLoginAuthRequest(content: String): PwdLoginAuthRequest? =
        try {
            gson.fromJson(content, PwdLoginAuthRequest::class.java)
        } catch (e: Exception) {
            null
        }

    /**
     * Reminds a logged-in user without VIP, at most once every [days] days, that VIP can be bought (or earned with an ad
     * where ads can be shown).
     */
    @JvmStatic
    fun checkAndShowReviewAlert(activity: Activity, days: Int, callback: ReviewAlertCallback) {
        val last = prefs.getLong("review_alert_time", 0L)
        if (loginRespData == null || isVip || !hasAvailablePayMethod(activity) || System.currentTimeMillis() - last < days * 24 * 3600 * 1000L) return
        prefs.edit().putLong("review_alert_time", System.currentTimeMillis()).apply()
        val builder = AlertDialog.Builder(activity)
            .setMessage("开通会员，畅享全部功能，无广告")
            .setPositiveButton("开通会员") { _, _ -> callback.goPay() }
            .setNegativeButton("取消", null)
        if (MKMP.getInstance().canShowAd()) builder.setNeutralButton("观看广告") { _, _ -> callback.watchAd() }
        builder.show()
    }
}
