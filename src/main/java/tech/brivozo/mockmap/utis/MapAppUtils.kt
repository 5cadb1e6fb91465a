/*
 * Starts route planning in an installed third-party map app. Each openXRoute method lists its
 * query parameters in order and hands them to open. open drops the null values, appends the rest
 * to the app's URI scheme and starts a VIEW intent pinned to that app's package. A pinned intent
 * has no fallback, so startActivity throws ActivityNotFoundException when the app is absent; use
 * the isXInstalled checks first.
 */
package tech.brivozo.mockmap.utis

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * 打开已安装的地图 App 规划路线（各 App 公开的 URI 调起方式）
 */
object MapAppUtils {
    private const val AMAP = "com.autonavi.minimap"
    private const val BAIDU_MAP = "com.baidu.BaiduMap"
    private const val TENCENT_MAP = "com.tencent.map"

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and that is read as not
     * installed.
     */
    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun isAMapInstalled(context: Context) = isInstalled(context, AMAP)

    @JvmStatic
    fun isBaiduMapInstalled(context: Context) = isInstalled(context, BAIDU_MAP)

    @JvmStatic
    fun isTencentMapInstalled(context: Context) = isInstalled(context, TENCENT_MAP)

    @JvmStatic
    fun isMapAppInstalled(context: Context) =
        isAMapInstalled(context) || isBaiduMapInstalled(context) || isTencentMapInstalled(context)

    private fun open(context: Context, packageName: String, uri: String, params: List<Pair<String, Any?>>) {
        val builder = Uri.parse(uri).buildUpon()
        // Null values are skipped, so optional parameters are left out of the URI. Other values go
        // through toString, so Int values such as dev and t become decimal text, and
        // appendQueryParameter percent-encodes them.
        params.forEach { (key, value) ->
            if (value != null) builder.appendQueryParameter(key, value.toString())
        }
        val intent = Intent(Intent.ACTION_VIEW, builder.build())
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Pinning the package keeps other apps that handle the same scheme from answering.
        intent.setPackage(packageName)
        // The flag is needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openAMapRoute(
        context: Context, sourceApplication: String, sid: String?, slat: String, slon: String, sname: String?,
        did: String?, dlat: String, dlon: String, dname: String?, dev: Int, t: Int
    ) {
        open(
            context, AMAP, "amapuri://route/plan/", listOf(
                "sourceApplication" to sourceApplication, "sid" to sid, "slat" to slat, "slon" to slon,
                "sname" to sname, "did" to did, "dlat" to dlat, "dlon" to dlon, "dname" to dname,
                "dev" to dev, "t" to t
            )
        )
    }

    @JvmStatic
    fun openBaiduMapRoute(
        context: Context, src: String, origin: String, destination: String, mode: String?, region: String?,
        originRegion: String?, destinationRegion: String?, sy: String?, index: String?, target: String?,
        coordType: String?
    ) {
        open(
            context, BAIDU_MAP, "baidumap://map/direction", listOf(
                "origin" to origin, "destination" to destination, "mode" to (mode ?: "driving"),
                "region" to region, "origin_region" to originRegion, "destination_region" to destinationRegion,
                "sy" to sy, "index" to index, "target" to target, "coord_type" to coordType, "src" to src
            )
        )
    }

    @JvmStatic
    fun openTencentMapRoute(context: Context, type: String?, from: String?, fromCoord: String, to: String?, toCoord: String) {
        open(
            context, TENCENT_MAP, "qqmap://map/routeplan", listOf(
                "type" to (type ?: "drive"), "from" to from, "fromcoord" to fromCoord, "to" to to,
                "tocoord" to toCoord, "referer" to context.packageName
            )
        )
    }
}
