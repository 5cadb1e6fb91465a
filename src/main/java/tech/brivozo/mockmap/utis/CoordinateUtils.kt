/*
 * Converts coordinates between WGS-84 and GCJ-02. toGcj02 builds a latitude and longitude offset
 * from polynomial and sine terms of the point's distance from 35°N 105°E. It turns those raw
 * offsets into degrees with the ellipsoid constants A and EE and adds them. convert inverts this
 * by reflection, returning 2·p − toGcj02(p). The inverse is approximate because the offset is
 * evaluated at the GCJ-02 point rather than at the unknown WGS-84 one.
 */
package tech.brivozo.mockmap.utis

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 坐标转换：地图使用的 GCJ-02 与 GPS 使用的 WGS-84
 */
object CoordinateUtils {
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323

    class LatLng(val latitude: Double, val longitude: Double)

    /**
     * GCJ-02 转 WGS-84
     */
    @JvmStatic
    fun convert(latitude: Double, longitude: Double): LatLng {
        val gcj = toGcj02(latitude, longitude)
        return LatLng(latitude * 2 - gcj.latitude, longitude * 2 - gcj.longitude)
    }

    /**
     * WGS-84 转 GCJ-02，中国境外不偏移
     */
    @JvmStatic
    fun toGcj02(latitude: Double, longitude: Double): LatLng {
        // Outside this box the point is returned unchanged, so convert also returns it unchanged
        // (2·60 − 60 = 60 for latitude 60).
        if (longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271) {
            return LatLng(latitude, longitude)
        }
        val x = longitude - 105.0
        val y = latitude - 35.0
        var dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x)) +
                (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
                (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0 +
                (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        var dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x)) +
                (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
                (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0 +
                (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        val radLat = latitude / 180.0 * PI
        var magic = sin(radLat)
        magic = 1 - EE * magic * magic
        val sqrtMagic = sqrt(magic)
        // These lines divide by the meridian and prime-vertical radii of curvature at this
        // latitude to turn the offsets into degrees.
        dLat = dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * PI)
        dLng = dLng * 180.0 / (A / sqrtMagic * cos(radLat) * PI)
        return LatLng(latitude + dLat, longitude + dLng)
    }
}
