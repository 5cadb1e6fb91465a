/*
 * Robolectric tests that start MainActivity from its launcher intent and use the MockFragment in
 * its container the way a user would: tapping views, answering dialogs, and checking toasts,
 * started activities, MMKV values and the last mocked location. open() must run before any other
 * step, because activity and screen read the lateinit controller it creates. open() logs in,
 * grants location, binds both services and clears start-up prompts. fix() feeds a GPS fix and a
 * geocoder answer into the location service, and switchMock() taps the start/stop toggle and waits
 * for the worker thread. The tests share state through MMKV, LocalServer.appData and
 * MockLocationHelper.lastLocation, and mocked() filters the last of these by startTime.
 */
package tech.brivozo.mockmap.ui.mock

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import java.util.Locale
import mymkmp.lib.helper.MockLocationHelper
import mymkmp.lib.net.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.TestUsers
import tech.brivozo.mockmap.entity.LocationInfo
import tech.brivozo.mockmap.service.AMapLocationService
import tech.brivozo.mockmap.service.AbstractLocationService
import tech.brivozo.mockmap.ui.main.MainActivity
import tech.brivozo.mockmap.ui.pay.PayActivity
import tech.brivozo.mockmap.ui.pickaddr.SearchAddrActivity
import tech.brivozo.mockmap.utis.CoordinateUtils

/** The mock screen (charge flag on) and the current position, from the launcher as a user uses them. */
@RunWith(RobolectricTestRunner::class)
class MockScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Taken when JUnit builds the instance for one test method, so mocked() ignores a location
     * that an earlier test left in MockLocationHelper.
     */
    private val startTime = System.currentTimeMillis()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Both accessors are getters read on every use, so after a test closes the activity and calls
     * open() again they return the new activity and fragment; the cast fails if the container
     * holds another fragment.
     */
    private val activity get() = controller.get()
    private val screen get() = activity.supportFragmentManager.findFragmentById(R.id.container) as MockFragment
    /**
     * Stored as the app's own map coordinates; assertions on mocked output first pass it through
     * CoordinateUtils.convert.
     */
    private val target = LocationInfo("北京市东城区天安门", 39.9087243, 116.3974797)

    /**
     * The main looper is paused, so idleFor moves its clock forward by ms and runs only the tasks
     * due by then; with 0 it runs what is due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits for the mock loop (a worker thread) and runs what it posted. */
    private fun await() {
        // 300 ms is assumed to be enough for the worker to post its update; idle() then runs that
        // post on the main looper.
        Thread.sleep(300)
        idle()
    }

    private fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /** Logs in, starts the launcher with its services and closes the start-up prompts. */
    private fun open(vip: Boolean = true, permission: Boolean = true) {
        TestUsers.login("13800138000", vip = vip)
        if (permission) grantLocation()
        // The binder is registered for the MockLocationService component, so the activity's
        // bindService call gets this instance when the looper runs.
        val mockBinder = Robolectric.buildService(MockLocationService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MockLocationService::class.java), mockBinder)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // setup() takes the activity through create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Robolectric keeps one binding per connection, and MainActivity is the connection of both: the
        // location service is connected here as the system would
        val binder = Robolectric.buildService(AMapLocationService::class.java).create().get().onBind(Intent())
        activity.onServiceConnected(ComponentName(app, AMapLocationService::class.java), binder)
        // Runs work delayed up to 1.5 s, so the start-up prompts are shown before the next line
        // dismisses every one still visible.
        idle(1500)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
    }

    private fun fix(lat: Double, lng: Double, address: String) {
        // Reads the private geocoder field of AbstractLocationService by reflection; renaming that
        // field makes this throw NoSuchFieldException.
        val geocoder = AbstractLocationService::class.java.getDeclaredField("geocoder")
            .apply { isAccessible = true }.get(activity.getLocationService()) as Geocoder
        // After this, any reverse lookup returns this single address.
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.CHINA).apply { setAddressLine(0, address) }))
        // Delivers the fix to every GPS listener, stamped with the current time so it counts as
        // fresh.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })
        idle()
    }

    /**
     * Walks the view tree depth first and collects the text of each visible TextView. A hidden
     * view hides its whole subtree: a GONE layout holding a visible label adds nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Throws NullPointerException when the dialog has no standard message view.
     */
    private fun message(d: Dialog = dialog()) = d.findViewById<TextView>(android.R.id.message)!!.text.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    private fun mmkv() = MyApplication.getMMKV()
    private fun mocked() = MockLocationHelper.lastLocation?.takeIf { it.time >= startTime }
    private fun switchMock() {
        screen.binding.tvMockSwitch.performClick()
        await()
    }

    /**
     * Turns off the charge flag to get the free screen.
     */
    @Test
    fun currentPositionAsksForPermissionAndShowsOnFreeScreen() {
        // The shared config is changed in place, so the finally block sets charge back to true
        // even when an assertion fails.
        val config = LocalServer.appData.getAsJsonObject("appConfig")
        config.addProperty("charge", false)
        try {
            open(permission = false)
            // The request is made twice, first answered with a denial and then with a grant.
            for (result in listOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED)) {
                activity.findViewById<View>(R.id.tvRequestPermission).performClick()
                val ask = message()
                assertEquals("定位共享需要申请定位权限获取当前实时位置，用于好友间位置共享", ask)
                dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                idle()
                val explanation = ShadowDialog.getLatestDialog()
                // The explanation dialog must repeat the prompt text that was confirmed.
                assertTrue(explanation.isShowing && texts(explanation.window!!.decorView).contains(ask))
                val request = shadowOf(activity).lastRequestedPermission
                // The grant is made before the result arrives, so the app's permission check in
                // its result handler already sees it.
                if (result == PackageManager.PERMISSION_GRANTED) grantLocation()
                // the system's permission screen covers the app meanwhile, and its answer ends the request
                controller.pause()
                // Activity refuses a new permission request while this flag is set. Because the
                // result is delivered by hand here, the flag is cleared by hand too, or the second
                // round's request would be ignored.
                ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { result })
                controller.resume()
                idle()
            }
            // The latest toast is still the one from the denied round, so the granted round added
            // none.
            assertEquals("定位权限被拒绝", toast())
            // The denial time must be stored during this test, not before it.
            assertTrue(mmkv().decodeLong("deny_location_permission_time") >= startTime)
            fix(39.9, 116.4, "北京市东城区东长安街")
            assertTrue(texts(activity.window.decorView).contains("北京市东城区东长安街"))
        } finally {
            config.addProperty("charge", true)
        }
    }

    @Test
    fun mockTargetStartsFromFixThenPickedPlaceIsKept() {
        open()
        switchMock()
        assertEquals("请先设置模拟位置", toast())
        // With no target set, the first fix becomes the target. The latitude is compared with the
        // fix as the activity stores it, formatted to five decimals with a dot.
        fix(39.9, 116.4, "北京市东城区东长安街")
        val fixed = activity.getLocation()!!
        assertEquals("北京市东城区东长安街", screen.binding.tvAddress.text.toString())
        assertEquals(String.format(Locale.ENGLISH, "%.5f", fixed.latitude), screen.binding.tvLatitude.text.toString())

        // Tapping modify must start the address picker, and its result supplies the new target.
        screen.binding.tvModifyMock.performClick()
        val pick = shadowOf(app).nextStartedActivity
        assertEquals(SearchAddrActivity::class.java.name, pick.component!!.className)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("location_info", target))
        idle()
        // A later fix must not replace a target that was picked.
        fix(31.2, 121.5, "上海市")
        // The second list element closes the activity and opens it again, so the same checks run
        // on the live screen and on one that reloads the target from MMKV. 39.9087243 rounds to
        // 39.90872 and 116.3974797 to 116.39748.
        for (s in listOf(screen, run { controller.pause().stop().destroy(); open(); screen })) {
            assertEquals("北京市东城区天安门", s.binding.tvAddress.text.toString())
            assertEquals("39.90872", s.binding.tvLatitude.text.toString())
            assertEquals("116.39748", s.binding.tvLongitude.text.toString())
        }
        assertTrue(mmkv().decodeString("mock_location")!!.contains("北京市东城区天安门"))
    }

    @Test
    fun mockSettingsAreKept() {
        open()
        screen.binding.frequencyView.performClick()
        val list = dialog().listView
        // The frequency dialog lists eight choices; item 1 is "5", shown as "5ms" and stored as
        // the integer 5.
        assertEquals(listOf("3", "5", "10", "20", "30", "40", "50", "60"), (0 until list.count).map { list.adapter.getItem(it).toString() })
        shadowOf(list).performItemClick(1)
        idle()
        assertEquals("5ms", screen.binding.tvFrequency.text.toString())
        assertEquals(5, mmkv().decodeInt("frequency"))

        screen.binding.ivDesc.performClick()
        val settings = dialog()
        val mode = settings.findViewById<TextView>(R.id.tvMode)!!
        // The mode is shown one-based and stored zero-based. From "1" (stored 0), taps give "2"/1,
        // then "3"/2, and wrap to "1"/0.
        assertEquals("1", mode.text.toString())
        for ((shown, stored) in listOf("2" to 1, "3" to 2, "1" to 0)) {
            settings.findViewById<View>(R.id.tvChangeMode)!!.performClick()
            assertEquals(shown, mode.text.toString())
            assertEquals(stored, mmkv().decodeInt("mock_mode", -1))
        }
        // Each checkbox click is stored at once, before the dialog's positive button: jitter goes
        // from its default true to false, and background mock from false to true.
        settings.findViewById<CheckBox>(R.id.chkJitter)!!.performClick()
        settings.findViewById<CheckBox>(R.id.chkBackground)!!.performClick()
        assertFalse(mmkv().decodeBool("mock_jitter_enabled", true))
        assertTrue(mmkv().decodeBool("background_mock_enabled"))
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the activity is destroyed and opened again, the view model must read all three
        // settings back from MMKV.
        controller.pause().stop().destroy()
        open()
        assertEquals("5ms", screen.binding.tvFrequency.text.toString())
        assertEquals(false, screen.viewModel.mockJitterEnabled.value)
        assertEquals(true, screen.viewModel.backgroundMockEnabled.value)
    }

    @Test
    fun vipStartsAndStopsMockAtTarget() {
        // The target and jitter are stored before open(), and jitter is off, so the mocked point
        // must equal the converted target exactly (delta 0.0).
        mmkv().encode("mock_location", MyApplication.getGson().toJson(target))
        mmkv().encode("mock_jitter_enabled", false)
        open()
        switchMock()
        assertEquals("停止模拟", screen.binding.tvMockSwitch.text.toString())
        assertTrue(texts(activity.window.decorView).contains("已模拟"))
        // createdFromResId identifies which drawable resource the state icon was loaded from.
        assertEquals(R.drawable.mock_runing, shadowOf(screen.binding.ivMockState.drawable).createdFromResId)
        val wgs = CoordinateUtils.convert(target.latitude, target.longitude)
        assertEquals(wgs.latitude, mocked()!!.latitude, 0.0)
        assertEquals(wgs.longitude, mocked()!!.longitude, 0.0)

        // While mocking runs, modify is refused with a toast; nextStartedActivity being null shows
        // that no picker was started.
        screen.binding.tvModifyMock.performClick()
        idle()
        assertEquals("正在模拟定位中，无法修改地址", toast())
        assertNull(shadowOf(app).nextStartedActivity)
        screen.binding.ivDesc.performClick()
        // The background option cannot be changed while mocking runs.
        assertFalse(dialog().findViewById<CheckBox>(R.id.chkBackground)!!.isEnabled)
        dialog().dismiss()

        switchMock()
        assertEquals("开始模拟", screen.binding.tvMockSwitch.text.toString())
        assertTrue(texts(activity.window.decorView).contains("未模拟"))
        assertEquals(R.drawable.mock_not_run, shadowOf(screen.binding.ivMockState.drawable).createdFromResId)
    }

    @Test
    fun jitterStaysNearTargetInEveryMode() {
        for (mode in 0..2) {
            // Each mode gets a new executor driven directly by a fixed settings provider, with a 3
            // ms frequency and jitter on, and no UI.
            val executor = MockLocationExecutor(app)
            executor.setSettingsProvider(object : MockLocationSettingsProvider {
                override fun frequency() = 3
                override fun location() = doubleArrayOf(target.latitude, target.longitude)
                override fun mockJitterEnabled() = true
                override fun mockMode() = mode
            })
            executor.changeMockStatus()
            // 100 ms lets the 3 ms loop post several points before the last one is sampled.
            Thread.sleep(100)
            assertTrue(executor.isRunning())
            val at = mocked()!!
            // Stopping the executor and pausing 50 ms keeps this mode's loop from running over
            // into the next one.
            executor.changeMockStatus()
            Thread.sleep(50)
            val wgs = CoordinateUtils.convert(target.latitude, target.longitude)
            // Jitter keeps the point within 0.00045° of the converted target (about 50 m of
            // latitude), yet the point never equals the target.
            assertEquals(wgs.latitude, at.latitude, 0.00045)
            assertEquals(wgs.longitude, at.longitude, 0.00045)
            assertTrue(at.latitude != wgs.latitude || at.longitude != wgs.longitude)
        }
    }

    @Test
    fun startIsRefusedWithoutVipOrMockPermission() {
        mmkv().encode("mock_location", MyApplication.getGson().toJson(target))
        open(vip = false)
        switchMock()
        // Without VIP, the start tap opens PayActivity and mocking stays off.
        assertEquals(PayActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(false, screen.viewModel.running.value)

        TestUsers.login("13800138000", vip = true)
        // Setting the mock-location app-op to MODE_ERRORED makes the app count as not selected as
        // the mock location app.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        switchMock()
        assertTrue(message().contains("选择模拟位置信息应用"))
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming the dialog opens the developer settings, and still nothing is mocked.
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertEquals(false, screen.viewModel.running.value)
        assertNull(mocked())
    }

    @Test
    fun backgroundMockRunsInServiceWithFloatingView() {
        mmkv().encode("mock_location", MyApplication.getGson().toJson(target))
        mmkv().encode("background_mock_enabled", true)
        open()
        switchMock()
        // With background mock on, the first start tap shows a dialog of background permissions
        // instead of starting: overlay off, notification on, auto-start off.
        val settings = ShadowDialog.getLatestDialog()
        assertTrue(settings.isShowing)
        val overlay = settings.findViewById<android.widget.ImageView>(R.id.ivOverlay)
        assertEquals(R.drawable.ic_toggle_off, shadowOf(overlay.drawable).createdFromResId)
        assertEquals(R.drawable.ic_toggle_on,
            shadowOf(settings.findViewById<android.widget.ImageView>(R.id.ivNotification).drawable).createdFromResId)
        val autoStart = settings.findViewById<android.widget.ImageView>(R.id.ivAutoStart)
        assertEquals(R.drawable.ic_toggle_off, shadowOf(autoStart.drawable).createdFromResId)
        overlay.performClick()
        // Each off toggle opens its system settings screen: overlay permission and
        // battery-optimization exemption.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
        autoStart.performClick()
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).nextStartedActivity.action)

        // Overlay drawing is now allowed, so the service can add its floating view.
        ShadowSettings.setCanDrawOverlays(true)
        val service = activity.getMockLocationService()!!
        val windows = shadowOf(app.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl
        // Round one stops mocking from the floating view; round two returns to the screen and
        // stops it there after a back press.
        for (stopFromFloatingView in listOf(true, false)) {
            // Each round starts from a resumed activity, because the round before left it stopped
            // or only restarted.
            controller.resume()
            idle()
            switchMock()
            assertTrue(service.isRunning())
            assertNotNull(shadowOf(service).lastForegroundNotification)
            // Leaving the screen while mocking runs must add exactly one floating window with a
            // stop item within 1.5 s; single() fails on zero or on several.
            controller.pause().stop()
            Thread.sleep(1500)
            idle()
            val floating = windows.views.single { it.findViewById<View>(R.id.itemStop) != null }
            if (stopFromFloatingView) {
                floating.findViewById<View>(R.id.itemStop).performClick()
                await()
                assertFalse(service.isRunning())
                assertEquals(false, screen.viewModel.running.value)
                // Restart brings the activity back for the next round, which resumes it.
                controller.restart()
            } else {
                controller.restart().resume()
                idle()
                // Back must only move the task to the back, without finishing the activity, so the
                // screen can still stop the mock.
                activity.onBackPressed()
                assertTrue(shadowOf(activity).isTaskMovedToBack)
                assertFalse(activity.isFinishing)
                switchMock()
            }
            // In both rounds the floating view is removed once mocking stops.
            assertFalse(windows.views.contains(floating))
        }
    }

    @Test
    fun vipPostponementAsksFailsAndIsLimited() {
        open()
        val expires = LocalServer.getVipExpires("13800138000")
        screen.binding.tvVipSecondary.performClick()
        assertEquals("观看视频广告可随机获得0.2~5天的VIP延期时间", message())
        // Confirming the offer tries to load an ad, which fails here, so the VIP expiry stays the
        // same.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("广告拉取失败", toast())
        assertEquals(expires, LocalServer.getVipExpires("13800138000"))

        screen.binding.tvVipSecondary.performClick()
        // A second tap within a minute of the first is refused with a dialog.
        assertEquals("您的操作太快了，请至少间隔1分钟再来", message())
        // Stores the count 10 under postponevip_ plus g_2.u of the current time; with it the next
        // tap ends in a toast instead of a dialog.
        MyApplication.getAutoKeyMmkv().encode("postponevip_" + cn.wandersnail.commons.util.g_2.u(System.currentTimeMillis()), 10)
        screen.binding.tvVipSecondary.performClick()
        idle()
        assertEquals("今日延期次数已用完，请明日再来", toast())
    }
}
