/*
 * Holds package-level helpers shared by the job tests, and tests of what the main screen does at
 * start. launch builds the manifest's launcher activity, and started drains the intents started so
 * far. dialogWith finds a showing dialog by its text, and click presses an AlertDialog button and
 * idles. The tests cover the redirect to login on a fresh install, the logged-in mock screen with
 * bound services and a one-time warning, the free version's delayed prompt, and events or an
 * expired token that close the main screen.
 */
package tech.brivozo.mockmap.job

import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tencent.mmkv.MMKV
import mymkmp.lib.net.LocalServer
import org.greenrobot.eventbus.EventBus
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
import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.TestUsers
import tech.brivozo.mockmap.service.AMapLocationService
import tech.brivozo.mockmap.ui.login.LoginActivity
import tech.brivozo.mockmap.ui.main.FreeMainFragment
import tech.brivozo.mockmap.ui.main.MainActivity
import tech.brivozo.mockmap.ui.mock.MockFragment
import tech.brivozo.mockmap.ui.mock.MockLocationService
import java.time.Duration

/**
 * With 0 the looper runs only tasks already due; a positive value advances the simulated clock so
 * delayed posts run too.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Starts the manifest's launcher activity as Android does. */
fun launch(): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // Fails at once if the manifest's launcher is no longer MainActivity.
    assertEquals(MainActivity::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }
}

/** Activities started since the last call (by any screen). */
fun started(): List<Intent> {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    // Taking intents until the first null empties the queue, so a later call returns only newer
    // starts; tests call started() just to discard earlier ones.
    return generateSequence { app.nextStartedActivity }.toList()
}

fun Intent.isOf(cls: Class<*>) = component?.className == cls.name

/**
 * Depth-first, and unlike a visibility-aware walk it also collects hidden views' text; buttons and
 * edit fields count as TextViews.
 */
fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** The showing dialog that holds [text], or null. */
fun dialogWith(text: String): Dialog? =
    ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).any { t -> t.contains(text) } }

fun Dialog.click(which: Int) {
    (this as AlertDialog).getButton(which).performClick()
    idle()
}

@RunWith(RobolectricTestRunner::class)
class StartJobTest {
    @Test
    fun freshInstallLandsOnLogin() {
        val main = launch()
        idle(400)
        val login = started().single { it.isOf(LoginActivity::class.java) }
        // The login intent clears the task and the launcher finishes itself, with no membership
        // prompt for a logged-out user.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(main.get().isFinishing)
        assertNull(dialogWith("开通会员，畅享全部功能"))
        main.destroy()
        // the membership prompt waits for a logged-in user
        TestUsers.login("13800138000")
        val again = launch()
        assertNotNull(dialogWith("开通会员，畅享全部功能"))
        again.pause().stop().destroy()
    }

    @Test
    fun loggedInShowsMockScreenWithBoundServicesAndWarningOnce() {
        val app = RuntimeEnvironment.getApplication()
        // The services are created directly and their binders registered with the shadow
        // application, so bindService from the main screen connects to these instances.
        val loc = Robolectric.buildService(AMapLocationService::class.java).create().get().onBind(Intent())
        val mock = Robolectric.buildService(MockLocationService::class.java).create().get().onBind(Intent())
        for ((cls, binder) in listOf(AMapLocationService::class.java to loc, MockLocationService::class.java to mock)) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, cls), ComponentName(app, cls), binder)
        }
        TestUsers.login("13800138000")
        val main = launch()
        // Six seconds of looper time let the screen's delayed start work and dialogs appear.
        idle(6000)
        val activity = main.get()
        assertFalse(activity.isFinishing)
        assertTrue(started().none { it.isOf(LoginActivity::class.java) })
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MockFragment)
        assertNotNull(activity.getLocationService())
        assertNotNull(activity.getMockLocationService())
        // charge on: no "standard version" prompt
        assertNull(dialogWith("当前版本为标准版"))
        val warning = dialogWith("HarmonyOS")!!
        warning.click(DialogInterface.BUTTON_POSITIVE)
        assertFalse(warning.isShowing)
        // Accepting the warning stores a positive timestamp, after which a relaunch does not show
        // it again.
        assertTrue(MMKV.defaultMMKV().decodeLong("show_harmonyos_notsupport_prompt_time") > 0)
        main.pause().stop().destroy()
        // leaving the screen releases the services it bound
        assertTrue(shadowOf(app).unboundServiceConnections.contains(activity))
        // Old dialogs are dropped so dialogWith cannot match the warning from the first launch.
        ShadowDialog.reset()
        val again = launch()
        assertNull(dialogWith("HarmonyOS"))
        again.pause().stop().destroy()
    }

    @Test
    fun freeVersionShowsFreeScreenAndStandardPromptAfter5s() {
        // The shared app config is changed in place and restored in finally even if an assert
        // fails.
        val config = LocalServer.appData["appConfig"].asJsonObject
        config.addProperty("charge", false)
        try {
            TestUsers.login("13800138000")
            val main = launch()
            assertTrue(main.get().supportFragmentManager.findFragmentById(R.id.container) is FreeMainFragment)
            // The prompt is absent at 4 s and present by 5.5 s.
            idle(4000)
            assertNull(dialogWith("当前版本为标准版"))
            idle(1500)
            dialogWith("当前版本为标准版")!!.click(DialogInterface.BUTTON_POSITIVE)
            val view = started().single { it.action == Intent.ACTION_VIEW }
            // Accepting the prompt opens the appInfo officialUrl through ACTION_VIEW.
            assertEquals(LocalServer.appData["appInfo"].asJsonObject["officialUrl"].asString, view.dataString)
            main.pause().stop().destroy()
        } finally {
            config.addProperty("charge", true)
        }
    }

    @Test
    fun eventsAndExpiredTokenLeadToLoginOrClose() {
        TestUsers.login("13800138000")
        // Both actions are posted as plain strings on EventBus. The screen is still open after 300
        // ms and finished by 500 ms, with one login start.
        for (action in listOf("mymkmp.lib.ACTION_ON_FORCED_TO_GO_OFFLINE", "mymkmp.lib.ACTION_ON_RELOGIN_REQUIRED")) {
            val main = launch()
            // Intents started during launch are discarded so single() below sees only the event's
            // start.
            started()
            EventBus.getDefault().post(action)
            idle(300)
            assertFalse(main.get().isFinishing)
            idle(200)
            assertTrue(action, main.get().isFinishing)
            assertTrue(started().single().isOf(LoginActivity::class.java))
            main.destroy()
        }
        val main = launch()
        // This action finishes the screen without any looper time.
        EventBus.getDefault().post("tech.brivozo.mockmap.ACTION_ON_FINISH_MAIN_ACTIVITY")
        assertTrue(main.get().isFinishing)
        main.destroy()
        // a token that has expired sends the user to log in again
        LocalServer.expireTokens("13800138000")
        val expired = launch()
        idle(500)
        assertTrue(expired.get().isFinishing)
        assertTrue(started().any { it.isOf(LoginActivity::class.java) })
        expired.destroy()
    }
}
