/*
 * Shows the pending bind requests held in the view model's messages list and lets the user agree
 * to or refuse each one. The adapter keeps no copy of its own: count, binding and clicks all read
 * viewModel.messages.value directly, so the activity's observer only has to call
 * notifyDataSetChanged when the list changes. Each message carries a JSON extras string, from
 * which the requester's username is read for display and the requester id for the reply. Taps go
 * to handleBindReq with the message id, and the view model then updates messages.
 */
package tech.brivozo.mockmap.ui.msg

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import mymkmp.lib.entity.Msg
import mymkmp.lib.ui.BaseBindingActivity
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.MsgActivityBinding
import tech.brivozo.mockmap.databinding.MsgItemBinding

class MsgActivity : BaseBindingActivity<MsgViewModel, MsgActivityBinding>() {
    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Parses the extras JSON of the message at pos and returns its requesterId field, which
         * the reply needs; pos must be a current position in the live list.
         */
        private fun getRequestId(pos: Int): String? {
            val msg = viewModel.messages.value!![pos]
            return JsonParser.parseString(msg.extras).asJsonObject["requesterId"].asString
        }

        override fun getItemCount(): Int {
            // A null list counts as zero rows, so the screen shows an empty list instead of
            // failing.
            return if (viewModel.messages.value == null) {
                0
            } else {
                viewModel.messages.value!!.size
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val msg = viewModel.messages.value!![position]
            val extras = JsonParser.parseString(msg.extras).asJsonObject
            // The row text is the requester's username followed by a fixed phrase, taken from the
            // same extras JSON as the id.
            holder.itemBinding.content = extras["requesterUsername"].asString + "申请绑定你为好友"
            holder.itemBinding.time =
                SimpleDateFormat("yyyy-MM-dd HH:mm").format(msg.time)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = MsgItemBinding.inflate(layoutInflater, parent, false)
            val holder = ViewHolder(binding)
            // Listeners are set once per holder, not on each bind, so they read
            // holder.layoutPosition at tap time to find the message that the recycled row shows
            // now.
            binding.refuseView.setOnClickListener {
                val requesterId = getRequestId(holder.layoutPosition)
                if (requesterId != null) {
                    val msg = viewModel.messages.value!![holder.layoutPosition]
                    // false means refuse; the message id lets the view model drop this entry once
                    // the server accepts the reply.
                    viewModel.handleBindReq(requesterId, false, msg.id)
                }
            }
            binding.agreeView.setOnClickListener {
                val requesterId = getRequestId(holder.layoutPosition)
                if (requesterId != null) {
                    val msg = viewModel.messages.value!![holder.layoutPosition]
                    viewModel.handleBindReq(requesterId, true, msg.id)
                }
            }
            return holder
        }
    }

    private class ViewHolder(val itemBinding: MsgItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun getLayoutId() = R.layout.msg_activity

    override fun getViewModelClass() = MsgViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.titleView.backView.setOnClickListener { finish() }
        binding.titleView.titleText.text = "消息"
        viewModel.messages.observe(this) {
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        binding.recyclerView.adapter = Adapter()
    }
}
