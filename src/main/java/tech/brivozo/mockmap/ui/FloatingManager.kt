/*
 * Wraps the application's WindowManager for overlay views. Each add, remove or layout update
 * returns true when the call completed and false when it threw. One instance is cached in the
 * companion object and built from the first context passed in.
 */
package tech.brivozo.mockmap.ui

import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * 悬浮窗管理
 */
class FloatingManager private constructor(context: Context) {
    /**
     * Taken from the application context, and the constructor argument is not kept, so the cached
     * instance holds no reference to the caller's context.
     */
    private val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    fun addView(view: View, params: WindowManager.LayoutParams): Boolean {
        return try {
            windowManager.addView(view, params)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun removeView(view: View): Boolean {
        return try {
            windowManager.removeView(view)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun updateView(view: View, params: WindowManager.LayoutParams): Boolean {
        return try {
            windowManager.updateViewLayout(view, params)
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private var instance: FloatingManager? = null

        @JvmStatic
        fun getInstance(context: Context): FloatingManager {
            // Later calls ignore their context argument and return the first instance.
            return instance ?: FloatingManager(context).also { instance = it }
        }
    }
}
