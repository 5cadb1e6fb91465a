/*
 * Loads the user's unread messages, keeps only the type 1 entries (bind requests) in messages for
 * the screen, and marks all other types read on the server at once. getUnreadMsg runs from
 * onCreate, and handleBindReq sends the user's answer; on success it marks that message read and
 * removes it from messages. loading is set to true before each of these two requests and back to
 * false when its callback arrives. messages starts as an empty list, so readers see no null before
 * the first load.
 */
package tech.brivozo.mockmap.ui.msg

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.o_2
import cn.wandersnail.commons.util.q0_2
import mymkmp.lib.MKMP
import mymkmp.lib.entity.Msg
import mymkmp.lib.net.callback.RespDataCallback
import mymkmp.lib.net.callback.SimpleRespCallback
import mymkmp.lib.ui.BaseViewModel

class MsgViewModel : BaseViewModel() {
    val messages: MutableLiveData<List<Msg>> = MutableLiveData()
    val loading = MutableLiveData<Boolean>()

    init {
        messages.value = listOf()
    }

    private fun getUnreadMsg() {
        loading.value = true
        MKMP.getInstance().api().getUnreadMessages(1, 100, object : RespDataCallback<List<Msg>>() {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<Msg>?) {
                loading.value = false
                // A null or empty response leaves messages unchanged. Example: types [1, 2, 1]
                // with ids [5, 6, 7] give messages with ids 5 and 7 and a call to markRead([6]).
                if (data != null && data.isNotEmpty()) {
                    // Only type 1 messages are shown; all others are marked read right away
                    val bindRequests = mutableListOf<Msg>()
                    val otherTypeIds = mutableListOf<Int>()
                    data.forEach {
                        if (it.type == 1) {
                            bindRequests.add(it)
                        } else {
                            otherTypeIds.add(it.id)
                        }
                    }
                    if (otherTypeIds.isNotEmpty()) {
                        markRead(otherTypeIds)
                    }
                    messages.value = bindRequests
                }
            }
        })
    }

    private fun markRead(ids: List<Int>) {
        // The result is only logged; the list is not touched whether marking succeeds or fails.
        MKMP.getInstance().api().markMessageRead(ids, object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                o_2.d("MsgViewModel", "标记消息已读：$success，msg：$msg")
            }
        })
    }

    fun handleBindReq(reqUserId: String, agree: Boolean, msgId: Int) {
        loading.value = true
        MKMP.getInstance().api().replyBindCoupleRequest(reqUserId, agree, object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                // The user sees a result only when agreeing; a refusal shows nothing on success or
                // on failure.
                if (success && agree) {
                    q0_2.y("绑定成功")
                } else if (agree) {
                    q0_2.y("绑定失败")
                }
                // On failure the request stays in the list, so the user can answer again. On
                // success a new list without msgId is assigned, which notifies observers; for
                // example, ids [5, 7] with msgId 5 leave [7].
                if (success) {
                    markRead(listOf(msgId))
                    val list = mutableListOf<Msg>()
                    messages.value?.forEach {
                        if (it.id != msgId) {
                            list.add(it)
                        }
                    }
                    messages.value = list
                }
            }
        })
    }

    override fun onCreate(owner: LifecycleOwner) {
        getUnreadMsg()
    }
}
