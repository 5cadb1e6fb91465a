package tech.brivozo.mockmap.ui.main

import androidx.lifecycle.MutableLiveData

import mymkmp.lib.ui.BaseViewModel

/**
 * Holds the address text and location-permission state as observable LiveData.
 */
class FreeMainViewModel : BaseViewModel() {
    val address = MutableLiveData<String>()
    val hasLocationPermission = MutableLiveData<Boolean>()
}
