// Stands in for the payment library's pay screen base (com.github.authpay.pay.AbstractPayActivity):
// loads the goods, and on return from paying asks the server replacement whether the order is paid.
package com.github.authpay.pay

import android.os.Bundle
import android.webkit.WebView
import androidx.databinding.ViewDataBinding
import mymkmp.lib.ui.BaseBindingActivity

abstract class AbstractPayActivity<VM : AbstractPayViewModel, B : ViewDataBinding> : BaseBindingActivity<VM, B>() {
    abstract fun initViewModel()
    abstract fun getH5WebView(): WebView
    abstract fun showLoading(text: String)
    abstract fun dismissLoading()
    abstract fun onPaySuccess()
    abstract fun onPayResultQueryFail()
    abstract fun goodsListLoadRequired(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        if (goodsListLoadRequired()) viewModel.loadGoods()
    }

    override fun onResume() {
        super.onResume()
        viewModel.queryPendingOrder(this)
    }
}
