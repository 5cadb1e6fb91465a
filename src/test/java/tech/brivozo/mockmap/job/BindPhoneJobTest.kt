/*
 * Robolectric tests of the screen that binds a phone to an account. One test takes an account
 * without a phone from the launcher through a password login to the bind screen, then sends and
 * checks an SMS code. The other covers an empty phone, a phone that belongs to another user, and
 * the countdown read from stored state. The local type and tap helpers idle the main looper after
 * acting so the screen's reactions are visible to the asserts. launch, idle, started and
 * dialogWith are the package-level helpers from StartJobTest.kt.
 */
package tech.brivozo.mockmap.job

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.smssdk.SMSSDK
import mymkmp.lib.net.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.TestUsers
import tech.brivozo.mockmap.ui.login.BindPhoneActivity
import tech.brivozo.mockmap.ui.login.LoginActivity
import tech.brivozo.mockmap.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class BindPhoneJobTest {
    /** The view that sends the code (the binding keeps it private): the one next to etCode. */
    private fun BindPhoneActivity.sendView() = (binding.etCode.parent as ViewGroup).getChildAt(1) as TextView

    /**
     * Text listeners fire on setText; idling lets work they post, such as checking the number,
     * finish before the caller asserts.
     */
    private fun EditText.type(text: String) {
        setText(text)
        idle()
    }

    private fun View.tap() {
        performClick()
        idle()
    }

    @Test
    fun accountWithoutPhoneBindsOneWithSmsCodeThenMain() {
        // An account whose login name is not a phone number; after its password login the app
        // opens the bind screen.
        LocalServer.addUser("zhangsan_brivozo", "123456", null)
        val main = launch()
        // 400 ms of looper time lets the launcher redirect a logged-out start to the login screen,
        // which is then built from that very intent.
        idle(400)
        val loginController = Robolectric.buildActivity(LoginActivity::class.java, started().first { it.isOf(LoginActivity::class.java) }).setup()
        main.destroy()
        val login = loginController.get()
        login.findViewById<View>(R.id.tvOtherLogin).tap()
        dialogWith("账号密码登录")!!.findViewById<View>(R.id.tvAccount).tap()
        login.findViewById<EditText>(R.id.etPhone).type("zhangsan_brivozo")
        login.findViewById<EditText>(R.id.etPassword).type("123456")
        login.findViewById<Button>(R.id.btnLogin).tap()
        // The bind screen now covers the login screen, so the login screen is paused as Android
        // would do.
        loginController.pause()
        val controller = Robolectric.buildActivity(BindPhoneActivity::class.java, started().single { it.isOf(BindPhoneActivity::class.java) }).setup()
        idle()
        val bind = controller.get()
        val b = bind.binding
        // Ten digits keep the bind button disabled; the eleven-digit number next makes the code
        // field appear.
        b.etPhone.type("1390013900")
        assertFalse(b.tvBind.isEnabled)
        b.etPhone.type("13900139000")
        // a phone nobody has needs a code
        assertEquals(View.VISIBLE, b.etCode.visibility)
        assertFalse(b.tvBind.isEnabled)
        // the remembered answer for the number keeps Next disabled as well
        b.etPhone.type("1390013900")
        b.etPhone.type("13900139000")
        assertFalse(b.tvBind.isEnabled)
        assertEquals("获取验证码", bind.sendView().text.toString())
        bind.sendView().tap()
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast())
        // The SMS stub records the code it sent per number, which lets the test type the right one
        // later.
        val code = SMSSDK.lastCode("13900139000")!!
        idle(1000)
        // One second after sending, the button shows the seconds left; the 58..60 range allows for
        // where the tick fell.
        assertTrue(bind.sendView().text.toString().toInt() in 58..60)
        // no second code while counting down
        bind.sendView().tap()
        assertEquals(code, SMSSDK.lastCode("13900139000"))
        // A wrong code is picked to differ from the real one: 111111 if the real code happens to
        // be 000000, else 000000.
        b.etCode.type(if (code == "000000") "111111" else "000000")
        assertTrue(b.tvBind.isEnabled)
        b.tvBind.tap()
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(LocalServer.hasUser("13900139000"))
        // A refused code starts nothing and creates no user; only the correct code below registers
        // the phone, opens the main screen and finishes both bind and login screens.
        assertTrue(started().isEmpty())
        b.etCode.type(code)
        b.tvBind.tap()
        assertTrue(LocalServer.hasUser("13900139000"))
        assertTrue(started().single().isOf(MainActivity::class.java))
        assertTrue(bind.isFinishing)
        assertTrue(login.isFinishing)
        controller.pause().stop().destroy()
        loginController.stop().destroy()
    }

    @Test
    fun emptyPhoneTakenPhoneAndCountdownEnd() {
        TestUsers.login("13800138000")
        LocalServer.addUser("13700137000", "123456", null)
        val controller = Robolectric.buildActivity(BindPhoneActivity::class.java).setup()
        idle()
        val bind = controller.get()
        val b = bind.binding
        b.tvBind.tap()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        // another user's phone: preLoginCheck asks for no code, the server refuses it
        b.etPhone.type("13700137000")
        assertEquals(View.GONE, b.etCode.visibility)
        assertTrue(b.tvBind.isEnabled)
        b.tvBind.tap()
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast())
        assertTrue(started().isEmpty())
        // The countdown is derived from the stored send time. A send 45 s ago leaves 14 or 15
        // seconds after a one-second tick; 61 s ago the wait is over and the button label returns.
        MyApplication.MMKV.encode("sms_last_send_time", System.currentTimeMillis() - 45_000)
        idle(1000)
        assertTrue(bind.sendView().text.toString().toInt() in 14..15)
        MyApplication.MMKV.encode("sms_last_send_time", System.currentTimeMillis() - 61_000)
        idle(1000)
        assertEquals("获取验证码", bind.sendView().text.toString())
        controller.destroy()
    }
}
