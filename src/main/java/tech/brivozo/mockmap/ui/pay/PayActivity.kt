/*
 * Hosts a membership purchase screen on top of AbstractPayActivity, supplying its layout, view
 * model, web view and loading-dialog hooks, and answering its payment callbacks with dialogs. The
 * goods grid reads its items straight from viewModel.goods, and the updateAdapter binding adapter
 * refreshes it when the layout's goodsList value changes. Tapping an item makes it the only
 * checked goods, and the pay view asks the view model to place an order. The outcome comes back
 * through onPaySuccess or onPayResultQueryFail.
 */
package tech.brivozo.mockmap.ui.pay

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.t0_2
import cn.wandersnail.commons.util.t_2
import cn.wandersnail.widget.recyclerview.RecyclerViewSpacesItemDecoration
import com.github.authpay.pay.AbstractPayActivity
import kotlin.jvm.JvmStatic
import mymkmp.lib.entity.AppGoods
import mymkmp.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.GoodsItemBinding
import tech.brivozo.mockmap.databinding.PayActivityBinding
import tech.brivozo.mockmap.ui.dialog.LoadDialog
import tech.brivozo.mockmap.utis.JumpUtils

class PayActivity : AbstractPayActivity<PayViewModel, PayActivityBinding>() {
    /**
     * Built on first use by either showLoading or dismissLoading, once the activity context
     * exists.
     */
    private val loadDialog by lazy { LoadDialog(this) }

    override fun initViewModel() {
        binding.viewModel = viewModel
    }

    override fun getLayoutId(): Int = R.layout.pay_activity

    override fun getViewModelClass(): Class<PayViewModel> = PayViewModel::class.java

    override fun getH5WebView(): WebView = binding.webView

    override fun showLoading(text: String) {
        loadDialog.setText(text)
        loadDialog.show()
    }

    override fun dismissLoading() {
        loadDialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.backView.setOnClickListener { onBackPressed() }
        // Goods are shown three per row; the decoration adds only left and right spacing, with top
        // and bottom set to zero.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.addItemDecoration(
            RecyclerViewSpacesItemDecoration(
                hashMapOf<String, Int>().apply {
                    this["top_decoration"] = 0
                    this["bottom_decoration"] = 0
                    this["left_decoration"] = t0_2.a(6f)
                    this["right_decoration"] = t0_2.a(6f)
                }
            )
        )
        binding.recyclerView.adapter = GoodsAdapter()
        binding.problemView.setOnClickListener {
            JumpUtils.goWebView(
                this,
                AppUtils.getAgreementUrl(),
                "用户协议"
            )
        }
        binding.payView.setOnClickListener {
            viewModel.placeOrderByAppGoods(this)
        }

        // Posted before the system check, so subscribers hear about the opened pay page whether or
        // not the warning appears.
        EventBus.getDefault().post("tech.brivozo.mockmap.ACTION_ON_PAY_PAGE_OPENED")

        // The unsupported-system warning is skipped only when d() is false and one of the other system checks matches
        if (!t_2.d() && (
                t_2.e()
                        || t_2.k()
                        || t_2.g()
                        || t_2.i()
                        || t_2.b()
                        || t_2.c()
                        || t_2.j()
                        || t_2.f(this)
                        || t_2.h(this)
            )
        ) return

        // Not cancelable, so only its button closes it; the pay page stays usable behind it.
        AlertDialog.Builder(this)
            .setTitle("重要提醒")
            .setMessage("不支持鸿蒙(HarmonyOS)5.0.0及以上系统！\n不支持鸿蒙(HarmonyOS)5.0.0及以上系统！\n不支持鸿蒙(HarmonyOS)5.0.0及以上系统！")
            .setPositiveButton("知道了", null)
            .setCancelable(false)
            .show()
    }

    override fun onPaySuccess() {
        val cInfo = AppUtils.getAppInfo()?.contact
        // Missing app info, missing contact or an empty onlineUrl all select the first message;
        // only a non-empty online URL selects the dedicated-service message.
        val msg = if (cInfo?.onlineUrl.isNullOrEmpty()) {
            "您已成功开通会员服务，如遇问题可通过“设置-联系我们”反馈，我们会尽快解决您反馈的问题"
        } else {
            "您已成功开通会员服务，同时为您分配了专属在线客服，如遇问题可通过“设置-VIP专属在线客服”与我们的客服联系"
        }
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(msg)
            .setPositiveButton("确定") { _, _ ->
                setResult(RESULT_OK)
                finish()
            }
            .setCancelable(false)
            .show()
    }

    override fun onPayResultQueryFail() {
        AlertDialog.Builder(this)
            .setMessage("支付结果查询失败，请重新登录查看结果，请勿重复支付。")
            .setPositiveButton("退出登录") { _, _ ->
                JumpUtils.goLogin(this)
                finish()
                EventBus.getDefault().post("tech.brivozo.mockmap.ACTION_ON_FINISH_MAIN_ACTIVITY")
            }
            .setNegativeButton("取消") { _, _ -> onBackPressed() }
            .setCancelable(false)
            .show()
    }

    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = GoodsItemBinding.inflate(layoutInflater, parent, false)

            // Single selection: each goods is checked only when its id equals the tapped row's
            // bound goods, then every row rebinds so the old check clears. For ids 1, 2, 3 with
            // row 2 tapped, only id 2 ends up checked.
            binding.root.setOnClickListener {
                viewModel.goods.value?.forEach { goods ->
                    goods.checked = goods.id == binding.goods!!.id
                }
                notifyDataSetChanged()
            }
            return GoodsViewHolder(binding)
        }

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            // The non-null assertion relies on getItemCount returning 0 for a null list, so rows
            // are only bound once goods are loaded.
            val goods = viewModel.goods.value!![position]
            holder.goodsBinding.goods = goods
            // OR-ing keeps the existing paint flags and adds strike-through to the original price;
            // rebinding leaves the flag set.
            holder.goodsBinding.originPriceText.paintFlags =
                holder.goodsBinding.originPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.goodsBinding.executePendingBindings()
        }

        override fun getItemCount(): Int {
            return viewModel.goods.value?.size ?: 0
        }
    }

    private inner class GoodsViewHolder(val goodsBinding: GoodsItemBinding) :
        RecyclerView.ViewHolder(goodsBinding.root)

    override fun goodsListLoadRequired(): Boolean = true

    companion object {
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        @BindingAdapter(value = ["goodsList"], requireAll = false)
        fun updateAdapter(recyclerView: RecyclerView, list: List<AppGoods>?) {
            // The list argument is ignored because the adapter reads viewModel.goods itself, so a
            // full rebind is enough; with no adapter set this does nothing.
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
