/*
 * Robolectric tests of the login screen. They cover password login through the alternative-login
 * dialog, WeChat sign-in answered by WXEntryActivity and followed by phone binding, a missing
 * WeChat app id, and form checks ending in registration of a new phone by SMS code. loginScreen
 * reaches the screen as a fresh install does, through the launcher's redirect. The type, tapLogin
 * and pickRow helpers idle the main looper after each action. Results are read back from toasts,
 * started intents, LocalServer, AppUtils and MyApplication.MMKV.
 */
package tech.brivozo.mockmap.job

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import cn.smssdk.SMSSDK
import com.google.gson.JsonArray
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
import tech.brivozo.mockmap.ui.login.BindPhoneActivity
import tech.brivozo.mockmap.ui.login.LoginActivity
import tech.brivozo.mockmap.ui.main.MainActivity
import tech.brivozo.mockmap.wxapi.WXEntryActivity

@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    /** The login screen the launcher leads to on a fresh install. */
    private fun loginScreen(): ActivityController<LoginActivity> {
        // With no logged-in user, 400 ms of looper time lets the launcher start the login screen.
        val main = launch()
        idle(400)
        val intent = started().first { it.isOf(LoginActivity::class.java) }
        main.destroy()
        // Building from the started intent keeps whatever extras and flags the launcher put on it.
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
        // A hidden row is not clicked, so the returned GONE tells the caller the row is
        // unavailable.
        if (row.visibility == View.VISIBLE) row.performClick()
        idle()
        // A visible row's tap must close the dialog; the dialog is then dismissed anyway so the
        // next pickRow opens a fresh one.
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
        login.type(R.id.etPhone, "13800138000")
        login.pickRow(R.id.tvAccount)
        // Picking the account row clears the phone typed earlier, so it is typed again.
        assertEquals("", login.findViewById<EditText>(R.id.etPhone).text.toString())
        login.type(R.id.etPhone, "13800138000")
        login.type(R.id.etPassword, "654321")
        // A phone that already exists needs no code, so the code layout stays hidden.
        assertEquals(View.GONE, login.findViewById<View>(R.id.layoutCode).visibility)
        login.tapLogin()
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast())
        // A wrong password opens nothing and leaves no login response stored.
        assertTrue(started().isEmpty())
        assertNull(AppUtils.loginRespData)
        login.type(R.id.etPassword, "123456")
        login.tapLogin()
        // The right password opens the main screen alone, finishes the login screen and stores the
        // username.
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

    /** Taps "其他方式登录" on the login screen of [controller]; WeChat answers through WXEntryActivity. */
    private fun weChatSignIn(controller: ActivityController<LoginActivity> = Robolectric.buildActivity(LoginActivity::class.java).setup()) =
        controller.also {
            it.get().pickRow(R.id.tvOther)
            Robolectric.buildActivity(WXEntryActivity::class.java, started().single { i -> i.isOf(WXEntryActivity::class.java) }).setup()
            idle()
        }

    @Test
    fun weChatSignInBindsPhoneThenMainAndFindsTheSameAccountAgain() {
        val controller = weChatSignIn(loginScreen())
        // The test expects login type 2 after the WeChat path; the user id is kept to compare with
        // the second sign-in.
        assertEquals(2, AppUtils.loginRespData!!.loginType)
        val id = AppUtils.userId!!
        // the new WeChat account has no phone: bind one, the login screen covered (paused) meanwhile
        controller.pause()
        val bindController = Robolectric.buildActivity(BindPhoneActivity::class.java, started().single { it.isOf(BindPhoneActivity::class.java) }).setup()
        val bind = bindController.get()
        bind.binding.etPhone.setText("13900139000")
        idle()
        (bind.binding.etCode.parent as ViewGroup).getChildAt(1).performClick()
        idle()
        bind.binding.etCode.setText(SMSSDK.lastCode("13900139000"))
        bind.binding.tvBind.performClick()
        idle()
        assertTrue(started().single().isOf(MainActivity::class.java))
        // the covered login screen ignored the SMS events: no register attempt of its own
        assertTrue(ShadowToast.showedToast("验证码已发送") && !ShadowToast.showedToast("手机号格式错误"))
        bindController.pause().stop().destroy()
        controller.stop().destroy()
        // next time the same WeChat account, now with its phone, goes straight to the main screen
        AppUtils.saveLoginRespData(null)
        weChatSignIn().pause().stop().destroy()
        assertEquals(id, AppUtils.userId)
        assertEquals("13900139000", AppUtils.username)
        assertTrue(started().single().isOf(MainActivity::class.java))
    }

    @Test
    fun weChatSignInFailsWithoutTheWeiXinKey() {
        // The app data JSON is changed in place, so the original array is kept and restored in
        // finally even when an assert fails.
        val appInfo = LocalServer.appData["appInfo"].asJsonObject
        val apps = appInfo["openPlatformApps"]
        // An empty openPlatformApps array leaves the app without a WeChat app id.
        appInfo.add("openPlatformApps", JsonArray())
        try {
            weChatSignIn().pause().stop().destroy()
            assertEquals("未配置微信AppId", ShadowToast.getTextOfLatestToast())
            assertNull(AppUtils.loginRespData)
            assertTrue(started().isEmpty())
        } finally {
            appInfo.add("openPlatformApps", apps)
        }
    }

    @Test
    fun formChecksAndNewPhoneRegistersWithSmsCode() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        // Ten digits fail the format check before any password check.
        login.type(R.id.etPhone, "1280013800")
        login.tapLogin()
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast())
        // Eleven digits pass, so the missing password is reported next.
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
        // A second send during the countdown is refused with a prompt toast, and the stub keeps
        // the first code.
        login.findViewById<View>(R.id.btnSendCode).performClick()
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请"))
        assertEquals(code, SMSSDK.lastCode("13700137000"))
        // As in the bind test, the wrong code is chosen to differ from the real one.
        login.type(R.id.etCode, if (code == "000000") "111111" else "000000")
        login.tapLogin()
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(LocalServer.hasUser("13700137000"))
        login.type(R.id.etCode, code)
        login.tapLogin()
        assertTrue(LocalServer.hasUser("13700137000"))
        assertTrue(started().single().isOf(MainActivity::class.java))
        // A successful registration stores the phone under last_login_phone in MMKV.
        assertEquals("13700137000", MyApplication.MMKV.decodeString("last_login_phone"))
        controller.pause().stop().destroy()
    }
}
