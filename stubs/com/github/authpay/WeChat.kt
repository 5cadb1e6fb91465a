// Stands in for WeChat, a host app that cannot be had here: it authorises this install's WeChat user (an openid it
// keeps) with a one-time random code and never pays; it answers by starting the app's wxapi screens, as WeChat does,
// and the server replacement exchanges a code for its openid, as a server asks WeChat's API.
package com.github.authpay

import android.content.Context
import android.content.Intent
import java.util.UUID

object WeChat {
    private const val NO_KEY = "未配置微信AppId"
    private var pending: ((Intent?) -> Unit)? = null
    private val codes = HashMap<String, String>()

    /** Asks WeChat to authorise the app; [callback] gets the code, or null and why not. */
    fun auth(context: Context, callback: (code: String?, error: String?) -> Unit) {
        val prefs = context.getSharedPreferences("wechat", Context.MODE_PRIVATE)
        val openid = prefs.getString("openid", null) ?: UUID.randomUUID().toString().replace("-", "").also {
            prefs.edit().putString("openid", it).apply()
        }
        val code = UUID.randomUUID().toString().replace("-", "")
        synchronized(codes) { codes[code] = openid }
        answer(context, "WXEntryActivity", Intent().putExtra("code", code)) {
            callback(it?.getStringExtra("code"), if (it == null) NO_KEY else null)
        }
    }

    /** Asks WeChat to pay an order; [callback] gets whether it is paid (never, here), or the failure. */
    fun pay(context: Context, callback: (paid: Boolean, error: String?) -> Unit) =
        answer(context, "WXPayEntryActivity", Intent().putExtra("errCode", -2)) { // -2: the user left unpaid
            callback(it?.getIntExtra("errCode", -1) == 0, if (it == null) NO_KEY else null)
        }

    /** The openid of the user who was given [code]; a code works once. */
    fun openid(code: String): String? = synchronized(codes) { codes.remove(code) }

    private fun answer(context: Context, screen: String, answer: Intent, callback: (Intent?) -> Unit) {
        pending = callback
        context.startActivity(answer.setClassName(context, "${context.packageName}.wxapi.$screen"))
    }

    /** The wxapi screen hands on WeChat's answer, or null when the app has no WeChat key. */
    fun deliver(answer: Intent?) {
        val callback = pending ?: return
        pending = null
        callback(answer)
    }
}
