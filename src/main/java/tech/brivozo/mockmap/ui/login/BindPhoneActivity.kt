/*
 * Runs the phone-binding screen by wiring BindPhoneViewModel's LiveData to the layout. Input
 * filters cap the phone at 11 characters and the code at 6. A change to phone, code, checking or
 * codeRequired re-runs checkCanNext, and a well-formed phone also triggers the server check for
 * whether a code is needed. The sending and binding flags share one LoadDialog. A bind-success
 * event opens the main screen and finishes this one.
 */
package tech.brivozo.mockmap.ui.login

import android.os.Bundle
import android.text.InputFilter
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import cn.wandersnail.commons.base.a_2

import mymkmp.lib.entity.EventObserver
import mymkmp.lib.ui.BaseBindingActivity
import mymkmp.lib.utils.AppUtils

import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.BindPhoneActivityBinding
import tech.brivozo.mockmap.ui.dialog.LoadDialog
import tech.brivozo.mockmap.utis.JumpUtils

class BindPhoneActivity: BaseBindingActivity<BindPhoneViewModel, BindPhoneActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.bind_phone_activity
    }

    override fun getViewModelClass(): Class<BindPhoneViewModel> {
        return BindPhoneViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        binding.etCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        viewModel.onBindSuccess.observe(this, EventObserver {
            JumpUtils.goMain(this)
            a_2.h().d(LoginActivity::class.java.name)
            finish()
        })

        // A phone that fails the format check clears codeRequired, so a code is only demanded
        // after a server check on a well-formed number.
        viewModel.phone.observe(this) {
            viewModel.checkCanNext()
            if (AppUtils.isPhoneNumRight(it, true)) {
                // checkCodeRequired uses its per-number cache, so retyping a number that was
                // already checked sets codeRequired without a new request.
                viewModel.checkCodeRequired()
            } else {
                viewModel.codeRequired.value = false
            }
        }
        viewModel.code.observe(this) {
            viewModel.checkCanNext()
        }
        viewModel.checking.observe(this) {
            viewModel.checkCanNext()
        }
        viewModel.codeRequired.observe(this) {
            viewModel.checkCanNext()
        }

        // Both flags drive this single dialog, so whichever flag turns false dismisses it, even if
        // the other is still true.
        val dialog = LoadDialog(this)
        viewModel.sending.observe(this) {
            if (it == true) {
                dialog.setText("正在发送验证码...")
                dialog.show()
            } else {
                dialog.dismiss()
            }
        }
        viewModel.binding.observe(this) {
            if (it == true) {
                dialog.setText("绑定中...")
                dialog.show()
            } else {
                dialog.dismiss()
            }
        }
        viewModel.showPwd.observe(this) {
            if (it) {
                binding.etPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the current password text, or at 0 when there is none.
            binding.etPassword.setSelection(viewModel.password.value?.length ?: 0)
        }
        MyApplication.instance.initMobSdk()
    }

    override fun useLightMode(): Boolean {
        return true
    }
}
