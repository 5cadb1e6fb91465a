// Stands in for the payment library's pay view model base: goods from the server replacement, an order
// for the checked goods, and a payment stand-in that answers unpaid, for a WeChat-pay order through WeChat (only a test's
// own call to LocalServer.markOrderPaid pays an order; the pay screen then learns it on its next resume).
package com.github.authpay.pay

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.github.authpay.WeChat
import mymkmp.lib.MKMP
import mymkmp.lib.entity.AppGoods
import mymkmp.lib.entity.AppOrder
import mymkmp.lib.net.callback.RespDataCallback
import mymkmp.lib.net.callback.ResultCallback
import mymkmp.lib.ui.BaseViewModel
import mymkmp.lib.utils.AppUtils

open class AbstractPayViewModel : BaseViewModel() {
    val goods = MutableLiveData<List<AppGoods>>()
    val loading = MutableLiveData(false)
    val renew = MutableLiveData(AppUtils.isVip)
    /** The order placed and not yet known to be paid. */
    var pendingOrderId: String? = null
        private set

    fun loadGoods() {
        loading.value = true
        MKMP.getInstance().api().getGoodsList(object : RespDataCallback<List<AppGoods>>() {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<AppGoods>?) {
                loading.value = false
                renew.value = AppUtils.isVip
                data?.firstOrNull()?.checked = true
                goods.value = data ?: emptyList()
            }
        })
    }

    fun placeOrderByAppGoods(activity: AbstractPayActivity<*, *>) {
        val checked = goods.value?.firstOrNull { it.checked }
        if (checked == null) {
            Toast.makeText(activity, "请选择商品", Toast.LENGTH_SHORT).show()
            return
        }
        val payMethod = AppUtils.appConfig?.payMethods?.firstOrNull() ?: return
        activity.showLoading("正在下单...")
        MKMP.getInstance().api().placeOrder(checked.id, payMethod, object : RespDataCallback<AppOrder>() {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppOrder?) {
                activity.dismissLoading()
                if (!success || data == null) {
                    Toast.makeText(activity, "下单失败：$msg", Toast.LENGTH_SHORT).show()
                    return
                }
                pendingOrderId = data.id
                // The payment stand-in: no payment app or channel here, so nothing is paid; WeChat answers unpaid.
                if (payMethod != "wxpay") Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show()
                else WeChat.pay(activity) { paid, error ->
                    if (!paid) Toast.makeText(activity, error ?: "支付未完成", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /** Asks whether the pending order is paid; a paid one refreshes the saved VIP and reports success. */
    fun queryPendingOrder(activity: AbstractPayActivity<*, *>) {
        val orderId = pendingOrderId ?: return
        activity.showLoading("正在查询支付结果...")
        MKMP.getInstance().api().queryOrder(orderId, object : RespDataCallback<AppOrder>() {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppOrder?) {
                if (!success || data == null) {
                    activity.dismissLoading()
                    activity.onPayResultQueryFail()
                } else if (data.status != 1) {
                    activity.dismissLoading()
                } else {
                    pendingOrderId = null
                    MKMP.getInstance().api().checkTokenExpires(false, object : ResultCallback() {
                        override fun onResult(tokenExpired: Boolean) {
                            activity.dismissLoading()
                            renew.value = AppUtils.isVip
                            activity.onPaySuccess()
                        }
                    })
                }
            }
        })
    }
}
