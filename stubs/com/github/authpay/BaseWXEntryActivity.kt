// Stands in for the payment library's WeChat callback screen (com.github.authpay.BaseWXEntryActivity):
// WeChat is not here, so the screen has no result to hand on and finishes.
package com.github.authpay

import android.app.Activity
import android.os.Bundle

abstract class BaseWXEntryActivity : Activity() {
    abstract fun appId(): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
