/*
 * Puts a draggable overlay window on screen while MockLocationService is mocking, with buttons to
 * stop mocking or return to the app. The constructor adds the view immediately through
 * FloatingManager and keeps the returned WindowManager.LayoutParams. The touch listener mutates
 * those params on drag and passes them back to updateView. Stop brings the app forward when
 * a_2.h().n() is false, toggles the service only while it reports running, and then removes the
 * overlay. Back only brings the app forward. The window stays until close() is called.
 */
package tech.brivozo.mockmap.ui.mock

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import cn.wandersnail.commons.base.a_2
import cn.wandersnail.commons.util.q0_2
import cn.wandersnail.commons.util.t0_2
import tech.brivozo.mockmap.databinding.FloatingMockViewBinding
import tech.brivozo.mockmap.ui.EmptyActivity
import tech.brivozo.mockmap.ui.FloatingManager

/**
 * 模拟定位时悬浮在桌面的美化，可以手动关闭模拟定位，返回app
 */
@SuppressLint("ClickableViewAccessibility")
class FloatingMockView(val context: AppCompatActivity, val service: MockLocationService) {
    private val binding = FloatingMockViewBinding.inflate(context.layoutInflater)
    private val floatingManager = FloatingManager.getInstance(context)
    /**
     * A value of -1 only marks that no ACTION_DOWN has been seen yet. A real drag always sets the
     * anchor on DOWN before any MOVE.
     */
    private var touchStartX = -1f
    private var touchStartY = -1f
    private val viewParams: WindowManager.LayoutParams

    init {
        viewParams = show(binding.root, Gravity.START or Gravity.CENTER_VERTICAL, t0_2.a(10f))
        binding.root.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = event.rawX
                    touchStartY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Each move adds only the change since the last event and then resets the
                    // anchor.
                    viewParams.x += (event.rawX - touchStartX).toInt()
                    viewParams.y += (event.rawY - touchStartY).toInt()
                    floatingManager.updateView(binding.root, viewParams)
                    touchStartX = event.rawX
                    touchStartY = event.rawY
                }
            }
            // Returning false leaves the event unconsumed, so default touch handling still runs
            // after the drag update.
            false
        }
        binding.itemStop.setOnClickListener {
            if (!a_2.h().n()) {
                moveAppToFront()
            }
            if (service.isRunning()) {
                // changeMockStatus is called only while running, so here it can only switch
                // mocking off.
                service.changeMockStatus()
            }
            close()
            q0_2.y("模拟定位已停止，正在返回...")
        }
        binding.itemBack.setOnClickListener {
            if (!a_2.h().n()) {
                q0_2.y("正在返回...")
                moveAppToFront()
            }
        }
    }

    private fun moveAppToFront() {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        context.startActivity(launchIntent)
        // 从服务中启动空白页面，以便把应用带回前台
        val intent = Intent(service, EmptyActivity::class.java)
        // NEW_TASK is required because the service is not an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        service.startActivity(intent)
    }

    private fun show(view: View, gravity: Int, x: Int): WindowManager.LayoutParams {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.gravity = gravity
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays, while older versions
        // use TYPE_SYSTEM_ALERT.
        layoutParams.type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        layoutParams.format = PixelFormat.RGBA_8888
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the view reach
        // whatever is underneath.
        layoutParams.flags =
            (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // x offsets the view from the start edge, and y stays 0, so the view sits vertically
        // centred.
        layoutParams.x = x
        // The view is removed first if it is attached, so the addView call below never receives a
        // view that is already in a window.
        if (view.isAttachedToWindow) {
            floatingManager.removeView(view)
        }
        floatingManager.addView(view, layoutParams)
        return layoutParams
    }

    fun close() {
        floatingManager.removeView(binding.root)
    }
}
