/*
 * Holds the app's navigation helpers. Every method except goSplashAd funnels into
 * startActivity(Context, Intent), which adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity.
 */
package tech.brivozo.mockmap.utis

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import mymkmp.lib.ui.OnlineCustomerServiceActivity

import tech.brivozo.mockmap.ui.SplashAdActivity
import tech.brivozo.mockmap.ui.login.LoginActivity
import tech.brivozo.mockmap.ui.main.MainActivity
import tech.brivozo.mockmap.ui.pay.PayActivity

object JumpUtils {
    @JvmStatic
    fun startActivity(context: Context, intent: Intent) {
        // Android refuses to start an activity from a non-Activity context without a new task, so
        // application or service contexts get the flag here.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun startActivity(context: Context, cls: Class<*>) {
        startActivity(context, Intent(context, cls))
    }

    /**
     * @param clear 清空任务栈，只留登录页
     */
    @JvmStatic
    @JvmOverloads
    fun goLogin(context: Context, clear: Boolean = false) {
        val intent = Intent(context, LoginActivity::class.java)
        if (clear) {
            // CLEAR_TASK works only together with NEW_TASK; it finishes every activity in the
            // task, so the back stack holds only the login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(context, intent)
    }

    @JvmStatic
    fun goMain(context: Context) {
        startActivity(context, MainActivity::class.java)
    }

    @JvmStatic
    fun goPay(context: Context) {
        startActivity(context, PayActivity::class.java)
    }

    /**
     * @param external 用浏览器打开
     */
    @JvmStatic
    @JvmOverloads
    fun goWebView(context: Context, url: String?, title: String?, external: Boolean = false) {
        // A null or blank URL is ignored silently and no screen opens.
        if (url.isNullOrBlank()) {
            return
        }
        if (external) {
            startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            // The in-app page receives the address and the heading as the "url" and "title"
            // extras.
            startActivity(context, Intent(context, OnlineCustomerServiceActivity::class.java)
                .putExtra("url", url)
                .putExtra("title", title))
        }
    }

    /**
     * @param custom 自定义开屏广告
     */
    @JvmStatic
    @JvmOverloads
    fun goSplashAd(activity: Activity, custom: Boolean = false) {
        // This is called on an Activity directly, so no task flag is needed.
        activity.startActivity(Intent(activity, SplashAdActivity::class.java).putExtra("custom", custom))
    }
}
