/*
 * Main-screen state: on create it fetches the first page of unread notifications, it collects the
 * ids the UI marks read and sends them in one batch on stop, and it loads the user's couple record
 * into MyApplication. The quering flag lets only one couple request run at a time and is cleared
 * in the callback whatever the outcome. The couple record is turned into an OtherHalfInfo
 * describing whichever member isn't the current user.
 */
package tech.brivozo.mockmap.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.util.q0_2

import mymkmp.lib.MKMP
import mymkmp.lib.entity.Couple
import mymkmp.lib.entity.MyNotification
import mymkmp.lib.entity.MyPage
import mymkmp.lib.entity.OtherHalfInfo
import mymkmp.lib.net.callback.RespDataCallback
import mymkmp.lib.net.callback.SimpleRespCallback
import mymkmp.lib.ui.BaseViewModel
import mymkmp.lib.utils.AppUtils

import tech.brivozo.mockmap.MyApplication

class MainViewModel : BaseViewModel() {

    /**
     * True from the start of queryCouple until its response arrives. The private setter means only
     * this class changes it.
     */
    var quering = false
        private set
    val showMockLocation = MutableLiveData<Boolean>()
    val unreadNotifications = MutableLiveData<List<MyNotification>>()
    /**
     * Ids marked read since the last successful send. Duplicates are kept as they were added.
     */
    private val readNotificationIds = ArrayList<Int>()
    init {
        // Starts false so observers see a definite value rather than null.
        showMockLocation.value = false
    }

    fun markNotificationRead(id: Int) {
        readNotificationIds.add(id)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Requests page 1 with 5 items. An empty or null page leaves the previous value, so
        // observers fire only when there are records to show.
        MKMP.instance.api().queryUnreadNotifications(1, 5, object : RespDataCallback<MyPage<MyNotification>>() {
            override fun onResponse(success: Boolean, code: Int, msg: String, entity: MyPage<MyNotification>?) {
                if (entity?.records?.isNotEmpty() == true) {
                    unreadNotifications.value = entity.records
                }
            }
        })
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // The sent ids leave the list only after success, so ids from a failed request are sent
        // again on the next stop, and ids added meanwhile are kept.
        if (readNotificationIds.isNotEmpty()) {
            // Sends a snapshot. Example: if [3, 5] is sent and 7 is marked before the reply, a
            // success removes 3 and 5 and leaves [7].
            val ids = ArrayList(readNotificationIds)
            MKMP.instance.api().markNotificationAsRead(ids, object : SimpleRespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    if (success) {
                        readNotificationIds.removeAll(ids)
                    } else {
                        // Failure messages are shown only in debug mode; the ids stay queued
                        // either way.
                        if (MyApplication.instance.isDebugMode()) {
                            q0_2.y(msg)
                        }
                    }
                }
            })
        }
    }

    fun queryCouple() {
        // A second call while a query is in flight is ignored, not queued.
        if (quering) return
        quering = true
        MKMP.instance.api().getCouple(object : RespDataCallback<Couple>() {
            override fun onResponse(success: Boolean, code: Int, msg: String, entity: Couple?) {
                quering = false
                if (success && entity != null) {
                    val info = OtherHalfInfo()
                    info.coupleId = entity.id
                    // The couple record holds both members, and whichever slot isn't the current
                    // user becomes the other half. Example: uid1=10, uid2=20 and current user 10
                    // gives info the uid2 fields.
                    if (entity.uid1 == AppUtils.userId) {
                        info.id = entity.uid2
                        info.location = entity.u2Location
                        info.username = entity.u2Username
                        info.nickname = entity.u2Nickname
                        info.vipExpires = entity.u2VipExpires
                    } else {
                        info.id = entity.uid1
                        info.location = entity.u1Location
                        info.username = entity.u1Username
                        info.nickname = entity.u1Nickname
                        info.vipExpires = entity.u1VipExpires
                    }
                    MyApplication.instance.couple = entity
                    MyApplication.instance.halfInfo = info
                } else {
                    // A failure or an empty body clears both values, so a request error is handled
                    // the same as having no partner.
                    MyApplication.instance.couple = null
                    MyApplication.instance.halfInfo = null
                }
            }
        })
    }
}
