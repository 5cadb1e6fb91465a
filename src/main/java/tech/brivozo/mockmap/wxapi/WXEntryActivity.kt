/*
 * Supplies the base entry activity's app id: the key of the first "WeiXin" open-platform app, else
 * null.
 */
package tech.brivozo.mockmap.wxapi

import com.github.authpay.BaseWXEntryActivity
import mymkmp.lib.utils.AppUtils

class WXEntryActivity : BaseWXEntryActivity() {

    override fun appId(): String? {
        return AppUtils.getAppInfo()?.openPlatformApps?.firstOrNull { it.platform == "WeiXin" }?.appKey
    }
}
