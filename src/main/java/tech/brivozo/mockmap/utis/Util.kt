/*
 * Holds small app-wide switches and helpers.
 */
package tech.brivozo.mockmap.utis

import mymkmp.lib.utils.AppUtils

import tech.brivozo.mockmap.service.AbstractLocationService

object Util {
    /**
     * 收费版（含模拟定位），由应用配置决定
     */
    @JvmStatic
    fun isCharge() = AppUtils.getAppConfig()?.charge == true

    /**
     * 地图SDK由系统定位代替，两者都可用，优先高德
     */
    @JvmStatic
    fun isSupportAMap() = true

    @JvmStatic
    fun isSupportTencentMap() = true

    /**
     * 标准版（无模拟定位）提示前往官网下载完整版
     */
    @JvmStatic
    fun needShowNotFullVersionPrompt() = !isCharge()

    /**
     * 已绑定的定位服务，可能为null
     */
    @JvmStatic
    fun getLocationService(): AbstractLocationService? = AbstractLocationService.getCurrent()

    /**
     * 138****5678
     */
    @JvmStatic
    fun hidePhone(phone: String): String {
        // Replaces the characters at indices 3 to 6, so 13800138000 becomes 138****8000; strings
        // under seven characters come back unchanged.
        return if (phone.length >= 7) phone.replaceRange(3, 7, "****") else phone
    }
}
