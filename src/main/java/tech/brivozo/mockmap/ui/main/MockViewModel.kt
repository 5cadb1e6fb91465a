package tech.brivozo.mockmap.ui.main

import android.content.Context
import android.location.Location
import android.location.LocationManager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData


import mymkmp.lib.entity.Event
import mymkmp.lib.helper.MockLocationHelper
import mymkmp.lib.ui.BaseViewModel

import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.entity.LocationInfo
import tech.brivozo.mockmap.utis.CoordinateUtils

/**
 * Holds the mock target and runs the publishing loop on the app executor.
 */
class MockViewModel : BaseViewModel() {

    var hasLocation = false
    var latitude = .0
        set(value) {
            field = value
            _latitude.value = String.format("%.4f", value)
        }
    var longitude = .0
        set(value) {
            field = value
            _longitude.value = String.format("%.4f", value)
        }
    val address = MutableLiveData<String>()
    val mocking = MutableLiveData<Boolean>().apply { value = false }
    val frequency = MutableLiveData<Int>().apply { value = MyApplication.getMMKV().decodeInt("frequency", 30) }
    val _latitude = MutableLiveData<String>()
    val _longitude = MutableLiveData<String>()
    private val locationMocker = MockLocationHelper()
    private val stopping = MutableLiveData<Boolean>().apply { value = false }
    val events = MutableLiveData<Event<Unit>>()

    override fun onDestroy(owner: LifecycleOwner) {
        locationMocker.release()
    }

    fun applyLocationInfo(locationInfo: LocationInfo) {
        address.value = locationInfo.address
        latitude = locationInfo.latitude
        longitude = locationInfo.longitude
        hasLocation = true
    }

    fun startMocking(context: Context) {
        // A stop stays in progress until the loop exits and clears stopping. Calls in that window
        // are ignored, which keeps two loops from running at once.
        if (stopping.value == true)
            return
        // As a toggle, a call while mocking only clears the flag, and the loop ends on its next
        // check.
        if (mocking.value == true) {
            stopping.value = true
            mocking.value = false
        } else {
            locationMocker.init(context)
            try {
                if (!locationMocker.isMockLocationEnabled(context)) {
                    // A false check emits an event for the fragment's settings dialog and leaves
                    // mocking off.
                    events.setValue(Event(Unit))
                    return
                }
            } catch (e: Throwable) {
                // 检查出错时仍继续开启模拟
            }
            mocking.value = true
            MyApplication.instance.executor.execute(LocationRunnable(context))
        }
    }

    private inner class LocationRunnable(private val context: Context) : Runnable {

        override fun run() {
            while (mocking.value == true) {
                try {
                    // The frequency value is the sleep in milliseconds, e.g. 30 gives roughly 33
                    // updates per second.
                    Thread.sleep(frequency.value!!.toLong())
                    try {
                        val location = Location(LocationManager.GPS_PROVIDER)
                        val coord = CoordinateUtils.convert(latitude, longitude)
                        location.latitude = coord.latitude
                        location.longitude = coord.longitude
                        location.altitude = 30.0
                        location.bearing = 90F
                        location.speed = 2F
                        location.accuracy = 1F
                        location.time = System.currentTimeMillis()
                        locationMocker.setMockLocation(context, location.longitude, location.latitude, location.altitude, location.accuracy, location.bearing)
                    } catch (e: Throwable) {
                        // Posted because this runs off the main thread. The loop ends on a later
                        // check, once the post is applied.
                        mocking.postValue(false)
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Cleared only after the loop ends, which allows the next start.
            stopping.postValue(false)
        }
    }
}
