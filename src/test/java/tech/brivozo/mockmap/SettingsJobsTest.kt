/*
 * Robolectric tests that drive the settings, account, feedback, permission and payment screens end
 * to end against LocalServer. The tests edit LocalServer's appData and read its users, orders and
 * feedback back in assertions. Helpers open activities, press dialog buttons and collect visible
 * texts. idle() after each action lets asynchronous callbacks land before any assertion. Started
 * screens are checked by popping intents from the shadow application one at a time, so started()
 * calls must follow the order in which screens were launched. appData is restored from a snapshot
 * after each test.
 */
package tech.brivozo.mockmap

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.smssdk.SMSSDK
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.king.zxing.CaptureActivity
import mymkmp.lib.MKMP
import mymkmp.lib.entity.LoginRespData
import mymkmp.lib.net.LocalServer
import mymkmp.lib.net.callback.RespDataCallback
import mymkmp.lib.ui.OnlineCustomerServiceActivity
import mymkmp.lib.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tech.brivozo.mockmap.ui.login.BindPhoneActivity
import tech.brivozo.mockmap.ui.login.LoginActivity
import tech.brivozo.mockmap.ui.main.MainActivity
import tech.brivozo.mockmap.ui.pay.PayActivity
import tech.brivozo.mockmap.ui.setting.AccountMgrActivity
import tech.brivozo.mockmap.ui.setting.FeedbackActivity
import tech.brivozo.mockmap.ui.setting.PermissionMgrActivity
import tech.brivozo.mockmap.ui.setting.RefundActivity
import tech.brivozo.mockmap.ui.setting.ResetPasswordActivity
import tech.brivozo.mockmap.ui.setting.SettingsActivity
import tech.brivozo.mockmap.wxapi.WXEntryActivity
import tech.brivozo.mockmap.wxapi.WXPayEntryActivity
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** Settings, account management, feedback, permissions, membership purchase and the WeChat entries. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is deep-copied when each test instance is created, and JUnit builds a new instance per
     * test, so it holds the app data as it was before this test.
     */
    private val savedAppData = LocalServer.appData.deepCopy()
    private val appInfo get() = LocalServer.appData.getAsJsonObject("appInfo")
    private val contact get() = appInfo.getAsJsonObject("contact")

    /**
     * Puts back every top-level entry of the snapshot. This undoes edits to nested objects such as
     * contact, and also the removal of appInfo in weChatEntriesTakeTheWeiXinAppKey.
     */
    @After
    fun restoreAppData() = savedAppData.entrySet().forEach { LocalServer.appData.add(it.key, it.value) }

    /**
     * Advances the main looper by 500 ms of simulated time, running every task due by then,
     * including briefly delayed callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Removes and returns the oldest unchecked started intent, or null when none is queued; each
     * call consumes one.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /**
     * The component check makes a navigation to the wrong screen fail here. setup() takes the
     * activity through create, start and resume before idling.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Clicks a button of the newest dialog, the positive one by default, then idles so its action
     * completes.
     */
    private fun press(which: Int = AlertDialog.BUTTON_POSITIVE) {
        dialog().getButton(which).performClick()
        idle()
    }

    private fun message() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Walks the view tree depth first. A view that is not visible drops its whole subtree, and
     * EditText and Button texts count because both are TextViews.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.texts() = texts(window.decorView)

    /**
     * ok stays false unless a successful response arrives within the idle window, so a failed
     * login and a slow one both read as false.
     */
    private fun loginWorks(phone: String, password: String): Boolean {
        var ok = false
        MKMP.getInstance().api().login(phone, password, object : RespDataCallback<LoginRespData>() {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                ok = success
            }
        })
        idle()
        return ok
    }

    /** Starts the launcher (the main screen for a logged-in user) and taps its settings button. */
    private fun openSettingsFromLauncher(): Pair<Activity, SettingsActivity> {
        val main = open(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        press() // the HarmonyOS warning: "知道了"
        main.findViewById<View>(R.id.ivMoreSettings).performClick()
        return main to open(SettingsActivity::class.java, started())
    }

    private fun SettingsActivity.rows(): List<String> {
        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // expects the whole list to fit on screen.
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvText).text.toString() }
    }

    private fun SettingsActivity.tapRow(text: String): Intent? {
        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        // A missing row text gives index -1, no view holder, and a NullPointerException from !!.
        rv.findViewHolderForAdapterPosition(rows().indexOf(text))!!.itemView.performClick()
        idle()
        // Returns null when the tap started no activity, for example when it only showed a dialog.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun settingsFromTheMainScreen() {
        TestUsers.login("13800138000")
        val (main, settings) = openSettingsFromLauncher()
        // The masked phone, the version and the membership entry are visible, and a user without
        // membership sees no expiry text.
        val shown = settings.texts()
        assertTrue(shown.containsAll(listOf("138****8000", "1.0.0", "开通/续费会员", "退出登录")))
        assertFalse(shown.any { it.contains("到期") })
        // This is the exact row order for a phone user who is not a VIP, with the contact details
        // from the default app data.
        assertEquals(listOf("账号管理", "联系我们", "用户协议", "隐私政策", "个人信息收集清单", "第三方共享清单", "权限管理"), settings.rows())
        assertEquals(AccountMgrActivity::class.java.name, settings.tapRow("账号管理")!!.component!!.className)
        assertEquals(FeedbackActivity::class.java.name, settings.tapRow("联系我们")!!.component!!.className)
        assertEquals(PermissionMgrActivity::class.java.name, settings.tapRow("权限管理")!!.component!!.className)
        for ((row, url) in listOf("用户协议" to "agreementUrl", "隐私政策" to "policyUrl",
                "个人信息收集清单" to "personalInfoListUrl", "第三方共享清单" to "sdkListUrl")) {
            val page = settings.tapRow(row)!!
            assertEquals(OnlineCustomerServiceActivity::class.java.name, page.component!!.className)
            // Each document row opens the in-app web page with the matching URL from appInfo.
            assertEquals(appInfo[url].asString, page.getStringExtra("url"))
        }
        settings.findViewById<View>(R.id.tvVip).performClick()
        open(PayActivity::class.java, started())
        // Logging out clears the login data, opens the login screen and finishes both the settings
        // screen and the main screen.
        settings.findViewById<View>(R.id.tvLogout).performClick()
        idle()
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        assertNull(AppUtils.loginRespData)
        assertTrue(settings.isFinishing && main.isFinishing)
    }

    @Test
    fun settingsRowsAndTextsFollowTheUserAndAppInfo() {
        // a VIP whose username is no phone number: nickname, expiry, online service and refund rows
        TestUsers.login("wx_abc", vip = true)
        appInfo.addProperty("icpApp", "粤ICP备00000000号-1A")
        val settings = open(SettingsActivity::class.java)
        // The date is formatted the way the settings screen writes the expiry date.
        val expires = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date(LocalServer.getVipExpires("wx_abc")!!))
        assertTrue(settings.texts().containsAll(listOf("用户wx_abc", "会员于${expires}到期", "粤ICP备00000000号-1A")))
        assertEquals(listOf("账号管理", "VIP专属在线客服", "用户协议", "隐私政策", "个人信息收集清单", "第三方共享清单", "服务退订", "权限管理"), settings.rows())
        assertNull(settings.tapRow("VIP专属在线客服")) // a notice comes first, once
        // Confirming the notice opens the online service page, and the later tap opens it without
        // a notice.
        press()
        assertEquals(contact["onlineUrl"].asString, started().getStringExtra("url"))
        assertEquals(contact["onlineUrl"].asString, settings.tapRow("VIP专属在线客服")!!.getStringExtra("url"))
        assertEquals("tech.brivozo.mockmap.ui.setting.RefundActivity", settings.tapRow("服务退订")!!.component!!.className)
        settings.findViewById<View>(R.id.tvIcp).performClick()
        // Tapping the ICP number opens the registration site as a VIEW intent, so the test checks
        // its data string.
        assertEquals("https://beian.miit.gov.cn/", started().dataString)
        // no VIP and no email: no contact row; no refund row
        LocalServer.setVipExpires("wx_abc", null)
        // The re-login must succeed before the screen is reopened with the cleared membership.
        assertTrue(loginWorks("wx_abc", "123456"))
        contact.addProperty("email", "")
        val rows = open(SettingsActivity::class.java).rows()
        // Without membership there is no online service row and no refund row, and with the blank
        // email there is no contact row either.
        assertFalse(rows.contains("联系我们") || rows.contains("VIP专属在线客服") || rows.contains("服务退订"))
    }

    /** Signs in with WeChat from the login screen as a new user: binds [phone] with an SMS code, then the main screen. */
    private fun weChatSignIn(phone: String) {
        // The login screen is kept as a controller so it can be paused, stopped and destroyed in
        // step with the screens opened above it.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login.get().findViewById<View>(R.id.tvOtherLogin).performClick()
        // The other-login choice opens a dialog whose tvOther item leads to the WeChat entry
        // screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOther).performClick()
        open(WXEntryActivity::class.java, started())
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, started()).setup().also { login.pause() }
        bind.get().binding.etPhone.setText(phone)
        idle()
        (bind.get().binding.etCode.parent as ViewGroup).getChildAt(1).performClick()
        idle()
        // Reads back the code issued for this phone.
        bind.get().binding.etCode.setText(SMSSDK.lastCode(phone))
        bind.get().binding.tvBind.performClick()
        idle()
        // Both controllers are destroyed before the main screen opens from the last started
        // intent.
        bind.pause().stop().destroy()
        login.stop().destroy()
        open(MainActivity::class.java, started())
        press() // the HarmonyOS warning
    }

    @Test
    fun accountManagement() {
        TestUsers.login("13800138000")
        val account = open(AccountMgrActivity::class.java)
        assertTrue(account.texts().containsAll(listOf("账号管理", "密码登录", "13800138000", "扫码授权登录设备")))
        assertFalse(account.texts().contains("重置密码")) // password actions are for third-party logins
        // reset password, as a WeChat login with the bound phone has it: SMS code, new password, log in again
        weChatSignIn("13800138001")
        MyApplication.MMKV.encode("sms_last_send_time", 0L) // a minute later: a new code may be sent
        val weChat = open(AccountMgrActivity::class.java)
        assertTrue(weChat.texts().containsAll(listOf("微信授权", "重置密码")))
        weChat.findViewById<View>(R.id.tvResetPassword).performClick()
        val reset = open(ResetPasswordActivity::class.java, started())
        reset.findViewById<View>(R.id.btnSendCode).performClick()
        idle()
        // This uses the code issued by the send tap, and the password meets the six-character
        // minimum.
        reset.findViewById<EditText>(R.id.etCode).setText(SMSSDK.lastCode("13800138001"))
        reset.findViewById<EditText>(R.id.etPassword).setText("654321")
        reset.findViewById<View>(R.id.btnSubmit).performClick()
        idle()
        // Success shows this toast and opens the login screen.
        assertEquals("密码已重置，请重新登录", toast())
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        // The server now rejects the old password and accepts the new one.
        assertFalse(loginWorks("13800138001", "123456"))
        assertTrue(loginWorks("13800138001", "654321"))
        // cancel the account after the confirmation
        val again = open(AccountMgrActivity::class.java)
        again.findViewById<View>(R.id.tvCancelAccount).performClick()
        // Cancelling the confirmation keeps the user on the server. Confirming deletes the user,
        // logs out and opens the login screen.
        press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(LocalServer.hasUser("13800138001"))
        again.findViewById<View>(R.id.tvCancelAccount).performClick()
        press()
        assertFalse(LocalServer.hasUser("13800138001"))
        assertEquals("注销成功", toast())
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        assertNull(AppUtils.loginRespData)
    }

    @Test
    fun scanToAuthorisePasswordLogin() {
        TestUsers.login("13800138002")
        val account = open(AccountMgrActivity::class.java)
        val scanButton = account.findViewById<View>(R.id.tvScanAuth)
        // the camera permission is explained, then asked for
        scanButton.performClick()
        // The rationale dialog comes before the system request, and its positive button requests
        // CAMERA only.
        assertEquals("APP需要申请相机（摄像头）权限用于开启手机摄像头扫描二维码", message())
        press()
        val request = shadowOf(account).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // 0 is PackageManager.PERMISSION_GRANTED. The grant is also set on the shadow app, so a
        // later permission check agrees.
        account.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        idle()
        // Takes the scanner intent that was started for a result and builds that capture activity
        // with EXTRA_SCAN_TEXT as the decoded text. It then delivers the scanner's result to the
        // account screen and returns the newest toast. Each scan consumes the pending intent,
        // which is why the button is tapped again before every later scan.
        fun scan(text: String?): CharSequence? {
            val intent = shadowOf(account).nextStartedActivityForResult.intent
            val scanner = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(CaptureActivity::class.java),
                Intent(intent).putExtra(CaptureActivity.EXTRA_SCAN_TEXT, text)).setup().get()
            shadowOf(account).receiveResult(intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
            idle()
            return toast()
        }
        // The expiry is one minute ahead, so the request is still valid when it is checked.
        val soon = System.currentTimeMillis() + 60_000
        // Builds the QR payload: the requesting user, a device and an expiry in epoch
        // milliseconds.
        fun req(user: String, expires: Long) =
            """{"username":"$user","devId":"d1","brand":"b","model":"m","expires":$expires}"""
        // The outcomes, in order, are: a valid request, one that expired a millisecond ago,
        // another user's request, text that is not JSON, and an empty scan.
        assertEquals("授权成功", scan(req("13800138002", soon)))
        scanButton.performClick()
        assertEquals("二维码已过期", scan(req("13800138002", System.currentTimeMillis() - 1)))
        scanButton.performClick()
        assertEquals("非本人二维码", scan(req("13900000000", soon)))
        scanButton.performClick()
        assertEquals("无效的二维码", scan("not a request"))
        scanButton.performClick()
        assertEquals("无法识别二维码", scan(""))
    }

    @Test
    fun feedback() {
        TestUsers.login("13800138003")
        val feedback = open(FeedbackActivity::class.java)
        assertTrue(feedback.texts().containsAll(listOf("联系我们", "support@brivozo.tech")))
        val input = feedback.findViewById<EditText>(R.id.etContent)
        val submit = feedback.findViewById<View>(R.id.tvSubmit)
        submit.performClick()
        idle()
        assertEquals("内容不能为空", toast())
        // 301 characters is one over the limit while 300 is accepted, so the limit is inclusive.
        input.setText("好".repeat(301))
        submit.performClick()
        idle()
        assertEquals("最多300字", toast())
        // Neither refused submit reached the server.
        assertTrue(LocalServer.getFeedback().isEmpty())
        input.setText("好".repeat(300))
        submit.performClick()
        idle()
        assertEquals("好".repeat(300), LocalServer.getFeedback().single().content)
        assertEquals("提交成功", toast())
        assertTrue(feedback.isFinishing)
        // the contact shown is the first of email, QQ, phone
        contact.addProperty("email", "")
        contact.addProperty("qq", "10001")
        contact.addProperty("phone", "4000000000")
        // The chosen contact lands in tvEmail whatever its kind.
        assertEquals("10001", open(FeedbackActivity::class.java).findViewById<TextView>(R.id.tvEmail).text.toString())
        contact.addProperty("qq", "")
        assertEquals("4000000000", open(FeedbackActivity::class.java).findViewById<TextView>(R.id.tvEmail).text.toString())
    }

    @Test
    fun permissionsListedWithTheirState() {
        TestUsers.login("13800138004")
        val settings = open(SettingsActivity::class.java)
        val screen = open(PermissionMgrActivity::class.java, settings.tapRow("权限管理")!!)
        val shown = screen.texts()
        assertTrue(shown.containsAll(listOf("权限管理", "手机信息", "定位权限")))
        // Both listed permissions start as not allowed.
        assertEquals(2, shown.count { it == "未允许" })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val after = open(PermissionMgrActivity::class.java).texts()
        // Only location changes after the grant; phone information stays not allowed and is listed
        // first.
        assertEquals(listOf("未允许", "已允许"), after.filter { it.endsWith("允许") })
    }

    private fun openPay(): ActivityController<PayActivity> {
        // The screen is kept as a controller so tests can pause and resume it, and a resume runs
        // the payment-result query.
        val controller = Robolectric.buildActivity(PayActivity::class.java).setup()
        idle()
        press() // the HarmonyOS warning
        return controller
    }

    @Test
    fun membershipPurchase() {
        TestUsers.login("13800138005")
        val controller = openPay()
        val pay = controller.get()
        assertTrue(pay.texts().containsAll(listOf("开通会员", "立即开通", "月度会员", "季度会员", "年度会员")))
        val grid = pay.binding.recyclerView
        // Three plans appear in a three-column grid.
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        val item = { i: Int -> grid.findViewHolderForAdapterPosition(i)!!.itemView }
        item(1).performClick()
        idle()
        // Tapping the second plan selects it and no other.
        assertEquals(listOf(false, true, false), (0..2).map { item(it).isSelected })
        pay.findViewById<View>(R.id.tvPay).performClick()
        idle()
        open(WXPayEntryActivity::class.java, started()) // WeChat's answer
        val order = LocalServer.getOrders("13800138005").single()
        // The order for the second plan carries goods id 2 and the WeChat pay method.
        assertEquals(2, order.goodsId)
        assertEquals("wxpay", order.payMethod)
        // The order is still unpaid, so resuming grants no membership.
        assertEquals("支付未完成", toast())
        controller.pause().resume()
        idle()
        assertNull(LocalServer.getVipExpires("13800138005"))
        assertFalse(AppUtils.isVip)
        // a test's own call pays the order: the next resume finds it paid
        LocalServer.markOrderPaid(order.id!!)
        // Now the resume finds the order paid. The user becomes VIP, a dialog mentions the VIP
        // online service and the title turns to renewal; confirming the dialog finishes the screen
        // with RESULT_OK.
        controller.pause().resume()
        idle()
        assertTrue(AppUtils.isVip)
        assertTrue(message().contains("VIP专属在线客服"))
        assertTrue(pay.texts().contains("续费会员"))
        press()
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertTrue(pay.isFinishing)
        // the agreement link; a VIP opens the screen as renewal
        val again = openPay().get()
        assertTrue(again.texts().containsAll(listOf("续费会员", "立即续费")))
        again.findViewById<View>(R.id.ivProblem).performClick()
        assertEquals(appInfo["agreementUrl"].asString, started().getStringExtra("url"))
        // 服务退订 takes the paid order and its days back
        val refund = open(RefundActivity::class.java)
        // Confirming the refund ends the membership and sets the single order's status to 2.
        refund.findViewById<View>(R.id.btnSubmit).performClick()
        press()
        assertEquals("退订成功", toast())
        assertTrue(refund.isFinishing)
        assertFalse(AppUtils.isVip)
        assertEquals(2, LocalServer.getOrders("13800138005").single().status)
    }

    @Test
    fun payResultQueryFailureOffersLogout() {
        TestUsers.login("13800138006")
        val controller = openPay()
        controller.get().findViewById<View>(R.id.tvPay).performClick()
        idle()
        // With the tokens expired, the result query after resume fails. Confirming the message
        // opens the login screen and closes the payment screen.
        LocalServer.expireTokens("13800138006")
        controller.pause().resume()
        idle()
        assertEquals("支付结果查询失败，请重新登录查看结果，请勿重复支付。", message())
        press()
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun weChatEntriesTakeTheWeiXinAppKey() {
        // Both WeChat entry screens return the same app id taken from appInfo's default data.
        assertEquals("wx0000000000000000", WXEntryActivity().appId())
        assertEquals("wx0000000000000000", WXPayEntryActivity().appId())
        // Replacing openPlatformApps with a list that holds only a Mob entry leaves no WeChat key,
        // so both screens return null.
        appInfo.add("openPlatformApps", JsonArray().apply { add(JsonObject().apply { addProperty("platform", "Mob"); addProperty("appKey", "k") }) })
        assertNull(WXEntryActivity().appId())
        assertNull(WXPayEntryActivity().appId())
        // Without appInfo at all, the id is null as well.
        LocalServer.appData.remove("appInfo")
        assertNull(WXEntryActivity().appId())
    }
}
