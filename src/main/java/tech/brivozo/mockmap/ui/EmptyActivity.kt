/*
 * Finishes in onCreate without setting a layout, so nothing is shown; only the launch itself has
 * an effect.
 */
package tech.brivozo.mockmap.ui

import android.app.Activity
import android.os.Bundle

/**
 * 空白页：启动时把应用所在任务带回前台，随即关闭
 */
class EmptyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
