/*
 * Creates the phone user in LocalServer on first use, optionally gives it thirty days of VIP, logs
 * in through the MKMP api, and returns the user id from the login response.
 */
package tech.brivozo.mockmap

import android.os.Looper
import mymkmp.lib.MKMP
import mymkmp.lib.entity.LoginRespData
import mymkmp.lib.net.LocalServer
import mymkmp.lib.net.callback.RespDataCallback
import org.robolectric.Shadows.shadowOf

/** Users on the server replacement (added when new), logged in through the app's api as the login screen does. */
object TestUsers {
    @JvmStatic
    @JvmOverloads
    fun login(phone: String, password: String = "123456", vip: Boolean = false): String {
        if (!LocalServer.hasUser(phone)) LocalServer.addUser(phone, password, "用户$phone")
        var id = ""
        // 30L forces Long arithmetic: 30 days is 2,592,000,000 ms, more than Int can hold.
        if (vip) LocalServer.setVipExpires(phone, System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        MKMP.getInstance().api().login(phone, password, object : RespDataCallback<LoginRespData>() {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                check(success) { msg }
                id = data!!.userInfo!!.id!!
            }
        })
        // Idling the main looper lets queued work, such as the response callback, run before id is
        // returned; check(success) fails the caller on a refused login.
        shadowOf(Looper.getMainLooper()).idle()
        return id
    }
}
