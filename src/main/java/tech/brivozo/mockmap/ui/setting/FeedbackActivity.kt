/*
 * Shows contact details and submits user feedback. The first non-empty contact value, checked in
 * the order email, qq, phone, fills emailText. Submitting checks the length and emptiness of the
 * input, then posts a Feedback carrying AppUtils.channel while a LoadDialog is shown. The screen
 * closes only after a successful response.
 */
package tech.brivozo.mockmap.ui.setting

import android.os.Bundle
import cn.wandersnail.commons.util.q0_2
import mymkmp.lib.MKMP
import mymkmp.lib.entity.Feedback
import mymkmp.lib.net.callback.SimpleRespCallback
import mymkmp.lib.ui.BaseSimpleBindingActivity
import mymkmp.lib.utils.AppUtils
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.FeedbackActivityBinding
import tech.brivozo.mockmap.ui.dialog.LoadDialog

class FeedbackActivity : BaseSimpleBindingActivity<FeedbackActivityBinding>() {
    override fun getLayoutId() = R.layout.feedback_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleView.backView.setOnClickListener { finish() }
        binding.titleView.titleText.text = "联系我们"
        // A null appInfo or contact leaves the field empty.
        val contact = AppUtils.appInfo?.contact
        binding.emailText.setText(
            when {
                // Example: empty email and qq "123" shows "123".
                contact != null && !contact.email.isNullOrEmpty() -> contact.email
                contact != null && !contact.qq.isNullOrEmpty() -> contact.qq
                contact != null && !contact.phone.isNullOrEmpty() -> contact.phone
                else -> ""
            }
        )
        // A single dialog, with its text set once, is reused for every submission.
        val dialog = LoadDialog(this).apply { setText("提交中...") }
        binding.submitButton.setOnClickListener {
            val content = binding.contentInput.text?.toString() ?: ""
            // Length is counted in UTF-16 chars; exactly 300 is accepted, and 301 is rejected
            // before the emptiness check.
            if (content.length > 300) {
                q0_2.y("最多300字")
                return@setOnClickListener
            }
            // Only truly empty input is rejected; whitespace-only text is submitted.
            if (content.isNotEmpty()) {
                dialog.show()
                MKMP.getInstance().api().submitFeedback(Feedback().apply {
                    this.content = content
                    channel = AppUtils.channel
                }, object : SimpleRespCallback {
                    override fun onResponse(success: Boolean, code: Int, msg: String) {
                        dialog.dismiss()
                        if (success) {
                            q0_2.y("提交成功")
                            finish()
                        } else {
                            // On failure the screen stays open with the input kept, so the user
                            // can resubmit.
                            q0_2.y("提交失败")
                        }
                    }
                })
            } else {
                q0_2.y("内容不能为空")
            }
        }
    }
}
