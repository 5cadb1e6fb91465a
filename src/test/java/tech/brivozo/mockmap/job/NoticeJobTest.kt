/*
 * Checks the notice dialogs the main screen shows at start. Notices for the logged-in user and for
 * everyone appear one after another, while another user's notice does not. Detail buttons open a
 * URL either outside through ACTION_VIEW or inside through OnlineCustomerServiceActivity. Read
 * state carries over between launches and is kept per user. Notices are seeded in LocalServer,
 * with optional JSON that sets the detail URL, whether it opens outside, and the button text.
 */
package tech.brivozo.mockmap.job

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import mymkmp.lib.net.LocalServer
import mymkmp.lib.ui.OnlineCustomerServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import tech.brivozo.mockmap.TestUsers

@RunWith(RobolectricTestRunner::class)
class NoticeJobTest {
    @Test
    fun unreadNoticesShowAtStartReadOnesStayAwayDetailOpensPage() {
        TestUsers.login("13800138000")
        LocalServer.addNotification("13800138000", "通知一", "内容一")
        // A null recipient makes the notice one for everyone, as the per-user check at the end
        // relies on.
        LocalServer.addNotification(null, "通知二", "内容二", "{\"detailUrl\":\"https://a.example/2\",\"openDetailUrlOutside\":true}")
        LocalServer.addNotification("13800138000", "通知三", "内容三", "{\"detailUrl\":\"https://a.example/3\",\"detailBtnText\":\"去看看\"}")
        // The other user is created first so the notice can be addressed to that user.
        LocalServer.addNotification("13900139000".also { LocalServer.addUser(it, "123456") }, "别人的", "内容四")
        val main = launch()
        assertNull(dialogWith("内容四"))
        val first = dialogWith("内容一") as AlertDialog
        // A notice without a detail URL hides the neutral button.
        assertEquals(View.GONE, first.getButton(DialogInterface.BUTTON_NEUTRAL).visibility)
        first.click(DialogInterface.BUTTON_POSITIVE)
        // Draining started intents here makes the later single() calls see only the start caused
        // by each detail button.
        started()
        val second = dialogWith("内容二") as AlertDialog
        assertEquals("查看详情", second.getButton(DialogInterface.BUTTON_NEUTRAL).text.toString())
        second.click(DialogInterface.BUTTON_NEUTRAL)
        val outside = started().single()
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://a.example/2", outside.dataString)
        // Notice three is found by its custom button text.
        dialogWith("去看看")!!.click(DialogInterface.BUTTON_NEUTRAL)
        val inside = started().single()
        assertEquals(OnlineCustomerServiceActivity::class.java.name, inside.component!!.className)
        assertEquals("https://a.example/3", inside.getStringExtra("url"))
        // "已读" is sent when the main screen stops: only the notice read does not come back
        main.pause().stop().destroy()
        // Idling after destroy lets the read report sent on stop complete; ShadowDialog.reset
        // drops the old dialogs so dialogWith only sees the new launch's.
        idle()
        ShadowDialog.reset()
        val again = launch()
        // Notice one was closed with the positive button and stays away, while notices two and
        // three, left through their detail buttons, come back.
        assertNull(dialogWith("内容一"))
        dialogWith("内容二")!!.click(DialogInterface.BUTTON_POSITIVE)
        assertNotNull(dialogWith("内容三"))
        again.pause().stop().destroy()
        idle()
        // a notice for everyone is read per user: another user still sees it
        TestUsers.login("13900139000")
        ShadowDialog.reset()
        val other = launch()
        assertNotNull(dialogWith("内容二"))
        assertNull(dialogWith("内容三"))
        other.pause().stop().destroy()
    }
}
