/*
 * Builds the settings screen, which shows the user's account summary and a list of settings rows.
 * onCreate decides which rows to show from the VIP state, debug mode and the app info, and hands
 * the finished list to the inner Adapter. Each row's click is routed by its label text to another
 * screen or a web page. The bound SettingsViewModel supplies the rest of the screen's values, and
 * onResume refreshes its canReview flag.
 */
package tech.brivozo.mockmap.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.user.login.LoginUtil
import mymkmp.lib.ui.BaseBindingActivity
import mymkmp.lib.ui.OnlineCustomerServiceActivity
import mymkmp.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.SettingItemBinding
import tech.brivozo.mockmap.databinding.SettingsActivityBinding
import tech.brivozo.mockmap.utis.JumpUtils
import tech.brivozo.mockmap.utis.Util

class SettingsActivity : BaseBindingActivity<SettingsViewModel, SettingsActivityBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.settings_activity
    }

    override fun getViewModelClass(): Class<SettingsViewModel> {
        return SettingsViewModel::class.java;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel

        binding.ivBack.setOnClickListener {
            finish()
        }

        val isDebugMode = MyApplication.instance.isDebugMode


        //显示在线客服
        val showOnlineCustomer = (AppUtils.isVip || isDebugMode) && !AppUtils.getAppInfo()?.contact?.onlineUrl.isNullOrEmpty()
        val items = ArrayList<Item>()
        items.add(Item(R.drawable.ic_account_mgr, "账号管理"))
        // Only one contact row is added. VIP users, and debug builds, get the online support row
        // if an online URL is set. Otherwise the "联系我们" row is added if a contact email exists. If
        // neither value is set, no contact row appears.
        if(showOnlineCustomer) {
            //Vip用户显示在线客服
            items.add(Item(R.drawable.contact, "VIP专属在线客服"))
        } else if (!AppUtils.getAppInfo()?.contact?.email.isNullOrEmpty()) {
            items.add(Item(R.drawable.contact, "联系我们"))
        }

        items.add(Item(R.drawable.agreement, "用户协议"))
        items.add(Item(R.drawable.privacy, "隐私政策"))
        items.add(Item(R.drawable.ic_list, "个人信息收集清单"))
        items.add(Item(R.drawable.ic_list, "第三方共享清单"))

        // The refund row appears only when AppUtils.canRefund, called here with null, allows it.
        if(AppUtils.canRefund(null)) {
            items.add(Item(R.drawable.ic_refund, "服务退订"))
        }

        items.add(Item(R.drawable.permission, "权限管理"))

        // The list order is the display order. The labels added above must match the strings in
        // the click handler's when block exactly, because clicks are routed by text.
        binding.recyclerView.adapter = Adapter(items)

        binding.tvLogout.setOnClickListener {
            LoginUtil.logout()
            JumpUtils.goLogin(this)
            finish()
            // Logging out opens the login screen and finishes this activity. It then posts a plain
            // string event on EventBus, which subscribers listening for that string can use to
            // close the main screen.
            EventBus.getDefault().post("tech.brivozo.mockmap.ACTION_ON_FINISH_MAIN_ACTIVITY");
        }

        binding.tvVip.setOnClickListener {
            JumpUtils.goPay(this)
        }

        val loginRespData = AppUtils.getLoginRespData()
        val userInfo = loginRespData?.userInfo;

        var showInfo = userInfo?.username;
        // If the username passes the phone-number check, it is shown masked by Util.hidePhone.
        // Otherwise the nickname is shown, which may be null.
        binding.tvUsername.text = if(AppUtils.isPhoneNumRight(showInfo, false)) Util.hidePhone(showInfo!!) else {
            userInfo?.nickname
        }
        //图片
        val id = userInfo!!.id!!;
        // This code requires stored login data with a non-null user id. The !! on the line above
        // throws when either value is missing.
        val figureUrl = AppUtils.getFigureUrl(id)
        if(!figureUrl.isNullOrBlank()) {
            // The avatar loads only when loginType is not 0 and a figure URL exists. Otherwise
            // binding.ivAvatar keeps its layout image.
            if(loginRespData?.loginType != 0) {
                Glide.with(this).load(figureUrl).into(binding.ivAvatar)
            }
        }

        //网络备案查询
        binding.tvIcp.setOnClickListener {
            JumpUtils.goWebView(this@SettingsActivity, "https://beian.miit.gov.cn/", "备案查询", true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The value is recomputed on every resume, so VIP or payment changes made on other screens
        // show up when the user returns.
        viewModel.canReview.value = AppUtils.isVip && AppUtils.hasAvailablePayMethod(this)
    }

    private class ViewHolder(val itemBinding:SettingItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
    /**
     * The value field defaults to empty. The adapter uses it to choose between showing the arrow
     * and showing a value text.
     */
    private class Item(val resId: Int, val text:String,  val value:String = "")
    private inner class Adapter(val list: List<Item>) : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int = list.size
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            // Each item built in onCreate leaves value empty, so only ivArrow shows and tvValue stays hidden
            // but keeps its space.
            if(item.value.isEmpty()) {
                holder.itemBinding.ivArrow.visibility = View.VISIBLE
                holder.itemBinding.tvValue.visibility = View.INVISIBLE
            } else {
                holder.itemBinding.ivArrow.visibility = View.INVISIBLE
                holder.itemBinding.tvValue.visibility = View.VISIBLE
            }

            holder.itemBinding.tvValue.text = item.value
            holder.itemBinding.tvText.text = item.text
            holder.itemBinding.ivIcon.setImageResource(item.resId)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding =  SettingItemBinding.inflate(layoutInflater, parent, false)
            val holder = ViewHolder(itemBinding)
            itemBinding.root.setOnClickListener {
                // layoutPosition is read when the click happens, not when the holder is created.
                // This way a recycled holder always maps to the row it currently shows.
                val item = list[holder.layoutPosition]
                when (item.text) {
                    "账号管理" -> {
                        JumpUtils.startActivity(this@SettingsActivity, AccountMgrActivity::class.java)
                    }
                    "用户协议" -> {
                        JumpUtils.goWebView(this@SettingsActivity, AppUtils.getAgreementUrl(), "用户协议")
                    }
                    "隐私政策" -> {
                        JumpUtils.goWebView(this@SettingsActivity, AppUtils.getPolicyUrl(), "隐私政策")
                    }
                    "个人信息收集清单" -> {
                        JumpUtils.goWebView(this@SettingsActivity, AppUtils.getPersonalInfoCollectionListUrl(), "个人信息收集清单")
                    }
                    "第三方共享清单" -> {
                        JumpUtils.goWebView(this@SettingsActivity, AppUtils.getSdkListUrl(), "第三方共享清单")
                    }
                    "权限管理" -> {
                        JumpUtils.startActivity(this@SettingsActivity, PermissionMgrActivity::class.java)
                    }
                    "服务退订" -> {
                        JumpUtils.startActivity(this@SettingsActivity, RefundActivity::class.java)
                    }
                    "访问官网" -> {
                        val browserLink = AppUtils.getAppInfo()?.officialUrl!!
                        val uri = Uri.parse(browserLink)
                        this@SettingsActivity.startActivity(Intent(Intent.ACTION_VIEW,uri))
                    }
                    "联系我们" -> {
                        JumpUtils.startActivity(this@SettingsActivity, FeedbackActivity::class.java)
                    }
                    "VIP专属在线客服" -> {
                        val intent = Intent(this@SettingsActivity, OnlineCustomerServiceActivity::class.java).apply {
                            val contact = AppUtils.getAppInfo()?.contact
                            putExtra("url", contact?.onlineUrl)
                        }

                        // A stored flag records whether the offline-message notice has already
                        // been accepted. When it is set, the support page opens straight away.
                        val shownBefore = MyApplication.getMMKV().decodeBool("show_leave_message_for_customer_service")
                        if(shownBefore) {
                            JumpUtils.startActivity(this@SettingsActivity, intent)
                        } else {
                            // The dialog cannot be cancelled. The flag is written only after the
                            // user taps confirm, so the notice keeps appearing until it has been
                            // acknowledged once.
                            AlertDialog.Builder(this@SettingsActivity)
                                .setTitle("提示")
                                .setMessage("如遇客服不在线，可直接留言，客服上线后会给予回复，最晚不超过72小时")
                                .setPositiveButton("确定") {_, _->
                                    JumpUtils.startActivity(this@SettingsActivity, intent)
                                    MyApplication.getMMKV().encode("show_leave_message_for_customer_service", true)
                                }.setCancelable(false).show()

                        }
                    }
                }
            }
            return holder
        }
    }
}
