/*
 * Carries a picked place's address and coordinates between screens as a Parcelable.
 */
package tech.brivozo.mockmap.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 选中的地点，作为 location_info 返回，并以 JSON 存于 mock_location
 */
class LocationInfo(var address: String? = null, var latitude: Double = 0.0, var longitude: Double = 0.0) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match the reads in createFromParcel: address, then latitude, then
     * longitude.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationInfo> {
            // Arguments are evaluated left to right, so the first readDouble becomes the latitude.
            // A null address stays null.
            override fun createFromParcel(source: Parcel) =
                LocationInfo(source.readString(), source.readDouble(), source.readDouble())

            override fun newArray(size: Int) = arrayOfNulls<LocationInfo>(size)
        }
    }
}
