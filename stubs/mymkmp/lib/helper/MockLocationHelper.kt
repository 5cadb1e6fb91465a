// Stand-in for mymkmp.lib MockLocationHelper: sets the device's position through LocationManager test providers
// (GPS and network). Mocking is possible only when this app is the chosen mock location app in the developer
// options (its mock-location app op is allowed) and the system lets it add test providers.
package mymkmp.lib.helper

import android.app.AppOpsManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.location.provider.ProviderProperties
import android.os.Process
import android.os.SystemClock

class MockLocationHelper {
    private var locationManager: LocationManager? = null
    private val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    private var added = false

    fun init(context: Context) {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /** Whether this app may mock: its app op is allowed and adding a test provider throws no SecurityException. */
    fun isMockLocationEnabled(context: Context): Boolean {
        if (locationManager == null) init(context)
        val ops = context.getSystemService(AppOpsManager::class.java)
        if (ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), context.packageName) != AppOpsManager.MODE_ALLOWED) {
            return false
        }
        return try {
            addProviders()
            true
        } catch (e: SecurityException) {
            false
        }
    }

    private fun addProviders() {
        val lm = locationManager ?: return
        if (added) return
        for (provider in providers) {
            lm.addTestProvider(
                provider, false, false, false, false, true, true, true,
                ProviderProperties.POWER_USAGE_LOW, ProviderProperties.ACCURACY_FINE
            )
            lm.setTestProviderEnabled(provider, true)
        }
        added = true
    }

    private fun set(provider: String, lng: Double, lat: Double, altitude: Double, accuracy: Float, bearing: Float) {
        val location = Location(provider).apply {
            longitude = lng
            latitude = lat
            this.altitude = altitude
            this.accuracy = accuracy
            this.bearing = bearing
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        locationManager?.setTestProviderLocation(provider, location)
        lastLocation = location
    }

    /** Sets the position on the GPS and network test providers, adding them when missing. */
    fun setMockLocation(context: Context, lng: Double, lat: Double, altitude: Double, accuracy: Float, bearing: Float) {
        if (locationManager == null) init(context)
        addProviders()
        for (provider in providers) set(provider, lng, lat, altitude, accuracy, bearing)
    }

    /** The other way: the providers are added afresh before the position is set, for systems that drop them. */
    fun setMockLocationAlternative(context: Context, lng: Double, lat: Double, altitude: Double, accuracy: Float, bearing: Float) {
        if (locationManager == null) init(context)
        removeProviders()
        setMockLocation(context, lng, lat, altitude, accuracy, bearing)
    }

    private fun removeProviders() {
        added = false
        for (provider in providers) {
            try {
                locationManager?.removeTestProvider(provider)
            } catch (e: IllegalArgumentException) {
                // 未添加过
            }
        }
    }

    fun release() {
        removeProviders()
    }

    companion object {
        /** The position last set (Robolectric's LocationManager ignores test providers, so tests read it here). */
        @JvmStatic
        var lastLocation: Location? = null
            private set
    }
}
