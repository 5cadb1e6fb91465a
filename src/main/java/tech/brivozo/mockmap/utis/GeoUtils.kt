/*
 * Computes the great-circle distance in metres by the haversine formula with a mean earth radius
 * of 6371008.8 m; note that longitude comes before latitude.
 */
package tech.brivozo.mockmap.utis

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object GeoUtils {
    private const val EARTH_RADIUS = 6371008.8

    /**
     * 两点间的球面距离，单位米
     */
    @JvmStatic
    fun calculateDistance(lng1: Double, lat1: Double, lng2: Double, lat2: Double): Double {
        val radLat1 = Math.toRadians(lat1)
        val radLat2 = Math.toRadians(lat2)
        val dLat = radLat2 - radLat1
        val dLng = Math.toRadians(lng2 - lng1)
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(radLat1) * cos(radLat2) * sin(dLng / 2) * sin(dLng / 2)
        // For example, one degree of longitude on the equator gives about 111195 m.
        return 2 * EARTH_RADIUS * asin(sqrt(h))
    }
}
