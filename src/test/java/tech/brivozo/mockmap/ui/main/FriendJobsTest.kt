/*
 * Robolectric tests of the main screen's friend features, run with two phone users a and b in
 * LocalServer. They cover sending a bind request from the share button, the pay path for non-VIP
 * users, answering requests in MsgActivity, showing both positions and their distance, opening a
 * map app for a route, and unbinding. startMain grants location permission, registers bound
 * service instances and launches the launcher activity. locate feeds a GPS fix through the shadow
 * LocationManager, and openShare makes a and b a couple directly in LocalServer before opening the
 * share dialog as a. Results are read from toasts, the latest dialog, and LocalServer records
 * inside LocalServer.tx.
 */
package tech.brivozo.mockmap.ui.main

import android.Manifest
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import mymkmp.lib.MKMP
import mymkmp.lib.net.LocalServer
import mymkmp.lib.net.LocalServer.userById
import mymkmp.lib.net.LocalServer.userByPhone
import mymkmp.lib.net.callback.SimpleRespCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.TestUsers
import tech.brivozo.mockmap.service.AMapLocationService
import tech.brivozo.mockmap.ui.mock.MockLocationService
import tech.brivozo.mockmap.ui.msg.MsgActivity
import tech.brivozo.mockmap.ui.pay.PayActivity

/** Bind a friend, answer bind requests, share positions, route and unbind, with two users on the server replacement. */
@RunWith(RobolectricTestRunner::class)
class FriendJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val a = "13800000001"
    private val b = "13800000002"
    /**
     * Ignores the reply, so bindCouple can be fired for setup without checking each answer.
     */
    private val noAnswer = object : SimpleRespCallback {
        override fun onResponse(success: Boolean, code: Int, msg: String) {}
    }

    /**
     * Runs only tasks already due; the simulated clock does not move.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
    /**
     * The text of android.R.id.message, the message field of an AlertDialog, in the most recently
     * created dialog.
     */
    private fun message() = dialog().findViewById<TextView>(android.R.id.message).text.toString()
    /**
     * Idles after the click so the tap's effects are visible; returns performClick's result.
     */
    private fun click(v: View) = v.performClick().also { idle() }
    private fun click(d: Dialog, id: Int) = click(d.findViewById(id))
    private fun text(d: Dialog, id: Int) = d.findViewById<TextView>(id).text.toString()
    /**
     * Collects texts of every TextView in the tree, hidden ones included, in depth-first order.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOf()
    }

    /** The logged-in user's location service gets a fix at [lat], [lng] from the system's location manager. */
    private fun locate(service: AMapLocationService, lat: Double, lng: Double) {
        // Location is started before the fix is simulated, so whatever the service set up there is
        // in place when the fix arrives.
        service.startLocation()
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
        }
        // The manager comes from the service's own context, and the fix is stamped with the
        // current time.
        shadowOf(service.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
        idle()
    }

    /** Launches the app as the logged-in user with its bound services; answers the main screen and its location service. */
    private fun startMain(): Pair<MainActivity, AMapLocationService> {
        // Granting both permissions keeps location requests from being refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val location = Robolectric.buildService(AMapLocationService::class.java).create().get()
        val mock = Robolectric.buildService(MockLocationService::class.java).create().get()
        // Each service's binder is registered, so the main screen binds to these instances and the
        // returned location service is the one the screen uses.
        for ((cls, binder) in listOf(AMapLocationService::class.java to location.onBind(Intent()),
            MockLocationService::class.java to mock.onBind(Intent()))) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, cls), ComponentName(app, cls), binder)
        }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity to location
    }

    /** B (located if [bPos]) and A are a couple; A starts the app (located if [aPos]) and taps share. */
    private fun openShare(aPos: Boolean = true, bPos: Boolean = true): Triple<MainActivity, AMapLocationService, Dialog> {
        // b logs in first. When bPos is set, a short-lived location service gives b a fix at
        // 39.90, 116.50 before it is destroyed.
        val idB = TestUsers.login(b)
        if (bPos) {
            val service = Robolectric.buildService(AMapLocationService::class.java).create()
            locate(service.get(), 39.90, 116.50)
            service.destroy()
        }
        // a logs in last, so it is the current user, with VIP so sharing is not sent to the pay
        // screen.
        val idA = TestUsers.login(a, vip = true)
        // The couple record is inserted directly with the next id, skipping the request and answer
        // steps.
        LocalServer.tx { it.couples.add(LocalServer.CoupleRec(it.nextId++, idA, idB)) }
        val (main, service) = startMain()
        // a's fix sits 0.10° of longitude west of b's at the same latitude.
        if (aPos) locate(service, 39.90, 116.40)
        click(main.findViewById(R.id.ivShareLocation))
        return Triple(main, service, dialog())
    }

    @Test
    fun bindFriendFromShareButton() {
        TestUsers.login(b)
        TestUsers.login(a, vip = true)
        val (main) = startMain()
        click(main.findViewById(R.id.ivShareLocation))
        val bind = dialog()
        val phone = bind.findViewById<EditText>(R.id.etPhone)
        // A seven-digit number and the user's own number are both refused with a toast.
        for ((number, tip) in listOf("1380000" to "手机号错误", a to "请输入他人手机号")) {
            phone.setText(number)
            click(bind, R.id.tvBind)
            assertEquals(tip, toast())
        }
        // An unregistered number gets a message dialog, and the bind dialog stays open.
        phone.setText("13900000009")
        click(bind, R.id.tvBind)
        assertEquals("对方不是“模拟定位”的用户，请让对方先安装注册“模拟定位”", message())
        assertTrue(bind.isShowing)
        phone.setText(b)
        click(bind, R.id.tvBind)
        assertEquals("绑定申请发出成功，请耐心等待对方同意", message())
        assertFalse(bind.isShowing)
        // Exactly one type-1 record exists after the request, and it is addressed to b.
        assertEquals(listOf(b), LocalServer.tx { s -> s.msgs.filter { it.type == 1 }.map { s.userById(it.toUserId)!!.phone } })
    }

    @Test
    fun nonVipIsTakenToPayUnlessFreeVersionAndQueryInFlightIsSaid() {
        TestUsers.login(b)
        TestUsers.login(a)
        val (main) = startMain()
        val share = main.findViewById<View>(R.id.ivShareLocation)
        // performClick without idling leaves the couple query unanswered. The next tap then gets
        // the in-progress toast, and after idling a third tap opens the bind dialog.
        share.performClick()
        // the couple query started by that tap has not been answered yet
        dialog().findViewById<View>(R.id.ivClose).performClick()
        click(share)
        assertEquals("状态查询中...", toast())
        click(share)
        dialog().findViewById<EditText>(R.id.etPhone).setText(b)
        click(dialog(), R.id.tvBind)
        // A non-VIP bind opens PayActivity and sends no request.
        assertEquals(PayActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(LocalServer.tx { it.msgs.isEmpty() })
        // the free version (no charge) has no pay path here and no ads, so it binds directly
        val config = LocalServer.appData["appConfig"].asJsonObject
        // With charge off, a new main screen uses FreeMainFragment, shows the tip and sends the
        // request directly; finally restores the flag.
        config.addProperty("charge", false)
        try {
            val (free) = startMain()
            assertTrue(free.supportFragmentManager.fragments.any { it is FreeMainFragment })
            click(free.findViewById(R.id.ivShareLocation))
            val bind = dialog()
            assertEquals(View.VISIBLE, bind.findViewById<View>(R.id.tvTip).visibility)
            bind.findViewById<EditText>(R.id.etPhone).setText(b)
            click(bind, R.id.tvBind)
            assertEquals("绑定申请发出成功，请耐心等待对方同意", message())
        } finally {
            config.addProperty("charge", true)
        }
    }

    @Test
    fun answerBindRequests() {
        val idB = TestUsers.login(b)
        // A type-2 record for b; opening the list must mark it read.
        LocalServer.tx { it.msgs.add(LocalServer.MsgRec(it.nextId++, idB, 2, "通知")) }
        // Requests come from a third user and then twice from a, which makes a duplicate.
        for (phone in listOf("13800000003", a, a)) {
            TestUsers.login(phone)
            MKMP.getInstance().api().bindCouple(b, noAnswer)
        }
        TestUsers.login(b)
        val (main) = startMain()
        click(main.findViewById(R.id.tvMsg))
        val msg = Robolectric.buildActivity(MsgActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val list = msg.findViewById<RecyclerView>(R.id.recyclerView)
        // The RecyclerView has no size until measured and laid out, so each call lays it out at
        // 1080×1920 and returns the current first row.
        fun row(): View = list.run { measure(0, 0); layout(0, 0, 1080, 1920); getChildAt(0) }
        // The expected time uses the same pattern as the row, taken from the first type-1 record.
        val time = LocalServer.tx { s -> SimpleDateFormat("yyyy-MM-dd HH:mm").format(s.msgs.first { it.type == 1 }.time) }
        assertEquals(listOf(time, "13800000003申请绑定你为好友", "拒绝", "同意"), texts(row()))
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(LocalServer.tx { s -> s.msgs.first { it.type == 2 }.read })
        ShadowToast.reset()
        // Refusing removes the row without a toast and binds nobody.
        click(row().findViewById(R.id.tvRefuse))
        assertNull(toast())
        assertEquals(2, list.adapter!!.itemCount)
        assertNull(LocalServer.getPartnerPhone(b))
        assertEquals("${a}申请绑定你为好友", texts(row())[1])
        // Agreeing binds a as b's partner, which drops the count from 2 to 1 and leaves a's
        // duplicate request.
        click(row().findViewById(R.id.tvAgree))
        assertEquals("绑定成功", toast())
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(a, LocalServer.getPartnerPhone(b))
        // a repeated request answered with the first does not come back
        val reopened = Robolectric.buildActivity(MsgActivity::class.java).setup().get()
        idle()
        assertEquals(0, reopened.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun sharePositions() {
        val (main, _, share) = openShare()
        assertEquals(LocalServer.tx { it.userByPhone(b)!!.address }, text(share, R.id.tvTaAddress))
        assertEquals("39.90122, 116.50601", text(share, R.id.tvTaAddress))
        assertEquals(main.getLocation()!!.address, text(share, R.id.tvWoAddress))
        assertEquals("39.90140, 116.40624", text(share, R.id.tvWoAddress))
        assertEquals("好友：$b", text(share, R.id.tvFriend))
        // The shown positions are about 0.0998° of longitude apart near 39.9° latitude, roughly
        // 0.0998 × 111.3 km × cos 39.9° ≈ 8.5 km.
        assertEquals("8.5KM", text(share, R.id.tvDistance))
    }

    @Test
    fun routeOpensTheChosenMapApp() {
        val (main, _, share) = openShare()
        click(share, R.id.layoutRoute)
        // Without any map app installed, the route is refused and the share dialog is still the
        // latest dialog.
        assertEquals("未安装地图软件，无法规划路线", toast())
        assertSame(share, dialog())
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        click(share, R.id.layoutRoute)
        val maps = dialog()
        // The chooser stays open when the chosen app is missing; picking the installed one closes
        // it and starts an intent for that package.
        click(maps, R.id.tvBaiDu)
        assertEquals("手机未安装百度地图", toast())
        assertTrue(maps.isShowing)
        click(maps, R.id.tvAMap)
        assertFalse(maps.isShowing)
        val intent = shadowOf(app).nextStartedActivity
        val uri = intent.data!!
        assertEquals("com.autonavi.minimap" to "amapuri://route/plan/", intent.`package` to "${uri.scheme}://${uri.host}${uri.path}")
        val me = main.getLocation()!!
        val ta = LocalServer.tx { it.userByPhone(b)!! }
        // The route URI carries a's current location as slat and slon, and b's stored lat and lng
        // as dlat and dlon.
        assertEquals(listOf(me.latitude.toString(), me.longitude.toString(), ta.lat, ta.lng),
            listOf("slat", "slon", "dlat", "dlon").map { uri.getQueryParameter(it) })
    }

    @Test
    fun routeNeedsBothPositions() {
        // A map app is installed first, so the failures below come from missing positions rather
        // than a missing app.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.map" })
        val (main, service, share) = openShare(aPos = false, bPos = false)
        assertEquals("未获得我的位置", text(share, R.id.tvWoAddress))
        click(share, R.id.layoutRoute)
        assertEquals("当前未定位成功，无法规划路线", toast())
        // Once a is located, a reopened share dialog still lacks b's position, so the distance is
        // unknown and the route is refused with the dialog kept.
        locate(service, 39.90, 116.40)
        click(main.findViewById(R.id.ivShareLocation))
        val again = dialog()
        assertEquals(listOf("未获得Ta的位置", "距离未知"), listOf(text(again, R.id.tvTaAddress), text(again, R.id.tvDistance)))
        click(again, R.id.layoutRoute)
        assertEquals("未获得Ta的定位，无法规划路线", toast())
        assertSame(again, dialog())
    }

    @Test
    fun unbind() {
        val (_, _, share) = openShare()
        click(share, R.id.layoutUnbind)
        assertEquals("确定解除好友绑定吗？", message())
        // Confirming the unbind closes the share dialog and clears the partner on both sides and
        // the app's stored couple.
        click((dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals("解绑成功", toast())
        assertFalse(share.isShowing)
        assertNull(LocalServer.getPartnerPhone(a))
        assertNull(LocalServer.getPartnerPhone(b))
        assertNull(MyApplication.instance.couple)
    }
}
