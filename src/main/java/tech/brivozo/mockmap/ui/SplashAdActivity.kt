/*
 * Finishes itself while it is being created, so starting it leaves the screen beneath it showing.
 */
package tech.brivozo.mockmap.ui

import android.app.Activity
import android.os.Bundle

/**
 * 开屏广告页（无广告网络，随即关闭）
 */
class SplashAdActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
