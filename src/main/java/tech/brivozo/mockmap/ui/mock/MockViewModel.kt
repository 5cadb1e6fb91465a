/*
 * Holds the mock screen's state as LiveData. Settings are seeded from MMKV with defaults, and the
 * numeric coordinates are mirrored into five-decimal strings for display.
 */
package tech.brivozo.mockmap.ui.mock

import androidx.lifecycle.MutableLiveData

import java.util.Locale

import mymkmp.lib.ui.BaseViewModel
import mymkmp.lib.utils.AppUtils

import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.entity.LocationInfo

class MockViewModel : BaseViewModel() {
    val address = MutableLiveData<String>()
    /**
     * Kotlin initializers skip the custom setter, so latitude and longitude stay null until lat or
     * lng is first assigned; each assignment sets LiveData.value and so must happen on the main
     * thread.
     */
    var lat: Double = 0.0
        set(value) {
            field = value
            // Locale.ENGLISH keeps '.' as the decimal separator.
            latitude.value = String.format(Locale.ENGLISH, "%.5f", value)
        }
    var lng: Double = 0.0
        set(value) {
            field = value
            // For example, 116.3974289 becomes "116.39743".
            longitude.value = String.format(Locale.ENGLISH, "%.5f", value)
        }
    var useCustomLocation = false
    val running = MutableLiveData<Boolean>().apply { value = false }
    val frequency = MutableLiveData<Int>().apply { value = MyApplication.MMKV.decodeInt("frequency", 30) }
    val latitude = MutableLiveData<String>()
    val longitude = MutableLiveData<String>()
    val vip = MutableLiveData<Boolean>().apply { value = AppUtils.isVip() }
    val mockMode = MutableLiveData<Int>().apply { value = MyApplication.MMKV.decodeInt("mock_mode", 0) }
    val mockJitterEnabled =
        MutableLiveData<Boolean>().apply { value = MyApplication.MMKV.decodeBool("mock_jitter_enabled", true) }
    val backgroundMockEnabled =
        MutableLiveData<Boolean>().apply { value = MyApplication.MMKV.decodeBool("background_mock_enabled", false) }

    /**
     * lat and lng are assigned through their setters, so the display strings update along with
     * address, and useCustomLocation is set to true.
     */
    fun updateLocation(info: LocationInfo) {
        address.value = info.address
        lat = info.latitude
        lng = info.longitude
        useCustomLocation = true
    }
}
