package tech.brivozo.mockmap.job

import android.view.View
import android.widget.Button
import android.widget.EditText
import cn.smssdk.SMSSDK
import mymkmp.lib.net.LocalServer
import mymkmp.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.ui.login.LoginActivity
import tech.brivozo.mockmap.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    /** The login screen the launcher leads to on a fresh install. */
    private fun loginScreen(): ActivityController<LoginActivity> {
        val main = launch()
        idle(400)
        val intent = started().first { it.isOf(LoginActivity::class.java) }
        main.destroy()
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
    }

    private fun LoginActivity.type(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
        idle()
    }

    private fun LoginActivity.tapLogin() {
        findViewById<Button>(R.id.btnLogin).performClick()
        idle()
    }

    /** Opens "其他登录方式" and taps the row with [id]; returns the row's visibility. */
    private fun LoginActivity.pickRow(id: Int): Int {
        findViewById<View>(R.id.tvOtherLogin).performClick()
        val dialog = dialogWith("账号密码登录")!!
        val row = dialog.findViewById<View>(id)
        if (row.visibility == View.VISIBLE) row.performClick()
        idle()
        assertFalse(dialog.isShowing && row.visibility == View.VISIBLE)
        dialog.dismiss()
        return row.visibility
    }

    @Test
    fun logInThroughRowsWrongPasswordRefusedThenMain() {
        LocalServer.addUser("13800138000", "123456", null)
        val controller = loginScreen()
        val login = controller.get()
        // no earlier login: the "registered" row is hidden
        assertEquals(View.GONE, login.pickRow(R.id.tvRegistered))
        login.pickRow(R.id.tvOther)
        assertEquals("暂不支持其他登录方式", ShadowToast.getTextOfLatestToast())
        login.type(R.id.etPhone, "13800138000")
        login.pickRow(R.id.tvAccount)
        assertEquals("", login.findViewById<EditText>(R.id.etPhone).text.toString())
        login.type(R.id.etPhone, "13800138000")
        login.type(R.id.etPassword, "654321")
        assertEquals(View.GONE, login.findViewById<View>(R.id.layoutCode).visibility)
        login.tapLogin()
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(started().isEmpty())
        assertNull(AppUtils.loginRespData)
        login.type(R.id.etPassword, "123456")
        login.tapLogin()
        assertTrue(started().single().isOf(MainActivity::class.java))
        assertTrue(login.isFinishing)
        assertEquals("13800138000", AppUtils.username)
        controller.pause().stop().destroy()
        // next time the "registered" row fills in the last phone
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup()
        assertEquals(View.VISIBLE, again.get().pickRow(R.id.tvRegistered))
        assertEquals("13800138000", again.get().findViewById<EditText>(R.id.etPhone).text.toString())
        again.pause().stop().destroy()
    }

    @Test
    fun formChecksAndNewPhoneRegistersWithSmsCode() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        login.type(R.id.etPhone, "1280013800")
        login.tapLogin()
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast())
        login.type(R.id.etPhone, "13700137000")
        login.tapLogin()
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        // an unknown phone needs a code and registers
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.layoutCode).visibility)
        assertEquals("注册并登录", login.findViewById<Button>(R.id.btnLogin).text.toString())
        login.type(R.id.etPassword, "abcdef")
        login.tapLogin()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        login.findViewById<View>(R.id.btnSendCode).performClick()
        idle()
        val code = SMSSDK.lastCode("13700137000")!!
        login.findViewById<View>(R.id.btnSendCode).performClick()
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请"))
        assertEquals(code, SMSSDK.lastCode("13700137000"))
        login.type(R.id.etCode, if (code == "000000") "111111" else "000000")
        login.tapLogin()
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(LocalServer.hasUser("13700137000"))
        login.type(R.id.etCode, code)
        login.tapLogin()
        assertTrue(LocalServer.hasUser("13700137000"))
        assertTrue(started().single().isOf(MainActivity::class.java))
        assertEquals("13700137000", MyApplication.MMKV.decodeString("last_login_phone"))
        controller.pause().stop().destroy()
    }
}
