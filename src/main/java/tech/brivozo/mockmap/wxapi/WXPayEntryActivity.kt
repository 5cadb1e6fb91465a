/*
 * Gives the pay entry activity the first "WeiXin" open-platform app key, or null if no info or
 * match.
 */
package tech.brivozo.mockmap.wxapi

import com.github.authpay.BaseWXEntryActivity
import mymkmp.lib.utils.AppUtils

class WXPayEntryActivity : BaseWXEntryActivity() {

    override fun appId(): String? {
        return AppUtils.getAppInfo()?.openPlatformApps?.firstOrNull { it.platform == "WeiXin" }?.appKey
    }
}
