// Stand-in for mymkmp.lib BaseViewModel: a ViewModel that observes its host screen's lifecycle (the base
// activity/fragment registers it), so onCreate/onStart/onStop/onDestroy(owner) overrides run.
package mymkmp.lib.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel(), DefaultLifecycleObserver
