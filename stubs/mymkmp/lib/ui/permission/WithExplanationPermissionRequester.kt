// Stand-in for mymkmp.lib WithExplanationPermissionRequester: asks for the missing permissions through the
// activity's permission request, showing the explanation meanwhile, then reports the denied ones. Make it in
// the activity's onCreate (it registers for the activity's result).
package mymkmp.lib.ui.permission

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class WithExplanationPermissionRequester(private val activity: ComponentActivity) {
    val explanationDialog = ExplanationDialog(activity)
    private var callback: ((List<String>) -> Unit)? = null
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        explanationDialog.dismiss()
        callback?.invoke(result.filterValues { !it }.keys.toList())
    }

    fun setCallback(callback: (deniedList: List<String>) -> Unit) {
        this.callback = callback
    }

    fun hasPermissions(permissions: List<String>) = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    fun checkAndRequest(permissions: List<String>) {
        val missing = permissions.filter { !hasPermissions(listOf(it)) }
        if (missing.isEmpty()) {
            callback?.invoke(missing)
            return
        }
        if (explanationDialog.hasExplanation()) explanationDialog.show()
        launcher.launch(missing.toTypedArray())
    }
}
