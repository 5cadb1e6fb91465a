// Stands in for the payment library's WeChat callback screen (com.github.authpay.BaseWXEntryActivity):
// with the app's WeChat key set, it hands WeChat's answer (see WeChat) to the waiting request, else fails it; then finishes.
package com.github.authpay

import android.app.Activity
import android.os.Bundle

abstract class BaseWXEntryActivity : Activity() {
    abstract fun appId(): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChat.deliver(if (appId().isNullOrEmpty()) null else intent)
        finish()
    }
}
