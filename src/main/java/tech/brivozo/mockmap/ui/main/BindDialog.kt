/*
 * Bottom sheet that takes another person's phone number and sends a couple-binding request, gating
 * it behind payment or a rewarded video for non-VIP users. The bind button runs bind, which
 * validates the number and picks a route. Every route that reaches the server goes through doBind,
 * which shows loadDialog while the request runs and reports the outcome in an alert. Ad routes
 * pass through a confirmation prompt into showAdAndBind, whose listener calls doBind on reward and
 * also when the ad fails to load or play.
 */
package tech.brivozo.mockmap.ui.main

import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog

import cn.wandersnail.commons.util.o_2
import cn.wandersnail.commons.util.q0_2
import cn.wandersnail.commons.util.t0_2
import cn.wandersnail.widget.dialog.b

import mymkmp.lib.MKMP
import mymkmp.lib.helper.AdHelper
import mymkmp.lib.net.callback.SimpleRespCallback
import mymkmp.lib.utils.AppUtils

import org.freesdk.easyads.RewardAdListener
import org.freesdk.easyads.base.IAd
import org.freesdk.easyads.option.RewardAdOption

import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.BindDialogBinding
import tech.brivozo.mockmap.ui.dialog.LoadDialog
import tech.brivozo.mockmap.ui.dialog.LoadingDialog
import tech.brivozo.mockmap.utis.JumpUtils
import tech.brivozo.mockmap.utis.Util

class BindDialog(
    private val activity: ComponentActivity,
    binding: BindDialogBinding = BindDialogBinding.inflate(activity.layoutInflater)
) : b<BindDialog>(activity, binding.root) {

    /**
     * Shared by every doBind call: it is shown before the request and dismissed first in the
     * callback, whatever the result.
     */
    private val loadDialog = LoadDialog(activity)

    init {
        setAnimation(R.style.DialogAnimFromBottom)
        setSize(t0_2.g(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
        // Outside taps leave the sheet open; the close icon and a successful bind dismiss it.
        setCanceledOnTouchOutside(false)
        // Caps input at 11 characters; whether the number is valid is still checked in bind.
        binding.etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        binding.tvBind.setOnClickListener {
            // A null text is passed as an empty string, so bind always receives a String.
            bind(binding.etPhone.text?.toString() ?: "")
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // The tip is made visible only when Util.isCharge() is false; otherwise it keeps the
        // visibility set in the layout.
        if (!Util.isCharge()) {
            binding.tvTip.visibility = View.VISIBLE
        }
    }

    // Non-VIP users either pay, watch a reward ad, or bind directly when neither is available
    private fun bind(phone: String) {
        if (!AppUtils.isPhoneNumRight(phone, false)) {
            q0_2.y("手机号错误")
        } else if (AppUtils.username == phone) {
            q0_2.y("请输入他人手机号")
        } else if (AppUtils.isVip) {
            doBind(phone)
        } else if (AppUtils.appConfig?.showTrial == true && MKMP.instance.canShowAd()) {
            if (Util.isCharge() && AppUtils.hasAvailablePayMethod(activity)) {
                AlertDialog.Builder(activity)
                    .setMessage("要使用此功能可以通过以下方式：\n1、开通会员，无使用限制，无广告。（推荐）\n2、观看视频广告，每完整观看一次获得一次机会。")
                    .setPositiveButton("开通会员") { _, _ ->
                        JumpUtils.goPay(activity)
                    }
                    .setNegativeButton("取消", null)
                    .setNeutralButton("观看广告") { _, _ ->
                        showAdAndBind(activity, phone)
                    }
                    .show()
            } else {
                showRewardAd(activity, phone)
            }
        } else if ((!Util.isCharge() || !AppUtils.hasAvailablePayMethod(activity)) && MKMP.instance.canShowAd()) {
            showRewardAd(activity, phone)
        } else if (Util.isCharge() && AppUtils.hasAvailablePayMethod(activity)) {
            JumpUtils.goPay(activity)
        } else {
            // When no ad can show and no payment route exists, the request is sent with no gate.
            doBind(phone)
        }
    }

    private fun doBind(phone: String) {
        loadDialog.show()
        // On success, shows a confirmation and closes the sheet. Code 307 gets a message saying
        // the other person must install and register first. Any other failure shows the server's
        // msg and leaves the sheet open for correction.
        MKMP.instance.api().bindCouple(phone, object: SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loadDialog.dismiss()
                if (success) {
                    AlertDialog.Builder(activity)
                        .setMessage("绑定申请发出成功，请耐心等待对方同意")
                        .setPositiveButton("确定", null)
                        .show()
                    this@BindDialog.dismiss()
                } else if (code == 307) {
                    AlertDialog.Builder(activity)
                        .setMessage("对方不是“${AppUtils.appName}”的用户，请让对方先安装注册“${AppUtils.appName}”")
                        .setPositiveButton("确定", null)
                        .show()
                } else {
                    AlertDialog.Builder(activity)
                        .setMessage(msg)
                        .setPositiveButton("确定", null)
                        .show()
                }
                // Logs the result message for every outcome, success or failure.
                o_2.d("BindViewModel", "绑定请求发送结果：$msg")
            }
        })
    }

    /**
     * Loads a vertical rewarded video with a 5-second load timeout and a LoadingDialog mask. The
     * request is sent on reward, on load failure and on video error, so a broken ad doesn't stop
     * the bind. A skip only shows a notice and sends nothing.
     */
    private fun showAdAndBind(activity: ComponentActivity, phone: String) {
        AdHelper.showReward(activity, RewardAdOption().apply {
            isVertical = true
            loadingMask = LoadingDialog(activity)
            loadTimeoutMillis = 5000L
            listener = object : RewardAdListener {
                override fun onCreate(ad: IAd) {

                }

                override fun onLoadFail(ad: IAd?) {
                    doBind(phone)
                    ad?.destroy()
                }

                override fun onVideoError(ad: IAd) {
                    doBind(phone)
                    ad.destroy()
                }

                override fun onRewardArrived(ad: IAd) {
                    doBind(phone)
                    ad.destroy()
                }

                override fun onSkip(ad: IAd) {
                    AlertDialog.Builder(activity)
                        .setMessage("未看完广告，无法使用此功能")
                        .setPositiveButton("确定", null)
                        .show()
                }
            }
        })
    }

    /**
     * Confirmation step before the ad; cancelling sends nothing.
     */
    private fun showRewardAd(activity: ComponentActivity, phone: String) {
        AlertDialog.Builder(activity)
            .setMessage("当前功能需要完整观看完一次视频广告才可获取一次使用机会。")
            .setPositiveButton("观看广告") { _, _ ->
                showAdAndBind(activity, phone)
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
