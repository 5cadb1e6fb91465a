/*
 * Presents three toggles for background-running prerequisites and reflects their current state:
 * overlay permission, notifications, and a check/action pair from cn.wandersnail.commons.util.b.
 * Each toggle launches its action only when its check is false, so tapping a toggle that is
 * already on does nothing. The images are set by updateState, which onShow calls. It is public
 * because the click handlers do not refresh the images themselves. onShow also caps the body
 * height relative to t0_2.f().
 */
package tech.brivozo.mockmap.ui.mock

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import cn.wandersnail.commons.util.d0_2
import cn.wandersnail.commons.util.t0_2
import cn.wandersnail.widget.dialog.b
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.BackgroundSettingsDialogBinding

class BackgroundSettingsDialog(
    activity: Activity,
    val binding: BackgroundSettingsDialogBinding = BackgroundSettingsDialogBinding.inflate(activity.layoutInflater)
) : b<BackgroundSettingsDialog>(activity, binding.root) {

    init {
        // Width is 0.9 times t0_2.g(), truncated to Int.
        setSize((t0_2.g() * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.ivOverlay.setOnClickListener {
            if (!Settings.canDrawOverlays(activity)) {
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                    // The package: URI points the overlay settings screen at this app's own entry.
                    data = Uri.parse("package:${context.packageName}")
                    activity.startActivity(this)
                }
            }
        }
        binding.ivNotification.setOnClickListener {
            if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                d0_2.s(activity)
            }
        }
        binding.ivAutoStart.setOnClickListener {
            // b.j is invoked only while b.h returns false; the same b.h check drives the toggle
            // image in updateState.
            if (!cn.wandersnail.commons.util.b.h(activity)) {
                cn.wandersnail.commons.util.b.j(activity)
            }
        }
    }

    override fun onShow() {
        updateState()
        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the content's natural
        // height.
        binding.layoutContent.measure(0, 0)
        // If content plus t0_2.a(100f) exceeds 0.9 × t0_2.f(), the body is capped there. Otherwise
        // it fills the parent.
        val h = if (binding.layoutContent.measuredHeight + t0_2.a(100f) > t0_2.f() * 0.9) {
            (t0_2.f() * 0.9).toInt()
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Worked example: if t0_2.f() is 2000 and the content plus t0_2.a(100f) totals 1900, that
        // exceeds 1800, so the body is set to 1800.
        binding.layoutBody.layoutParams.height = h
    }

    /**
     * 更新开关状态
     */
    fun updateState() {
        if (Settings.canDrawOverlays(activity)) {
            binding.ivOverlay.setImageResource(R.drawable.ic_toggle_on)
        } else {
            binding.ivOverlay.setImageResource(R.drawable.ic_toggle_off)
        }
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            binding.ivNotification.setImageResource(R.drawable.ic_toggle_on)
        } else {
            binding.ivNotification.setImageResource(R.drawable.ic_toggle_off)
        }
        if (cn.wandersnail.commons.util.b.h(activity)) {
            binding.ivAutoStart.setImageResource(R.drawable.ic_toggle_on)
        } else {
            binding.ivAutoStart.setImageResource(R.drawable.ic_toggle_off)
        }
    }
}
