/*
 * Shows a full-width sheet of login choices anchored to the bottom and reports the tapped choice
 * to the caller as a fixed index: 0 for account, 1 for registered and 2 for other. Cancel only
 * closes the sheet.
 */
package tech.brivozo.mockmap.ui.login

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import cn.wandersnail.widget.dialog.b

import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.SelectLoginTypeDialogBinding

class SelectLoginTypeDialog(
    activity: Activity,
    enableAccount: Boolean,
    hasRegistered: Boolean,
    val onItemClick: (index: Int) -> Unit,
    val binding: SelectLoginTypeDialogBinding = SelectLoginTypeDialogBinding.inflate(activity.layoutInflater)
) : b<SelectLoginTypeDialog>(activity, binding.root) {

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)
        binding.cancelItem.setOnClickListener {
            dismiss()
        }
        // Hidden rows use GONE, so the remaining rows close up. The indices don't depend on which
        // rows are shown, so 1 is still the registered row.
        binding.accountItem.visibility = if (enableAccount) View.VISIBLE else View.GONE
        binding.accountItem.setOnClickListener {
            // Each item dismisses the sheet first and then invokes the callback with its own
            // index.
            dismiss()
            onItemClick.invoke(0)
        }
        binding.registeredItem.visibility = if (hasRegistered) View.VISIBLE else View.GONE
        binding.registeredItem.setOnClickListener {
            dismiss()
            onItemClick.invoke(1)
        }
        binding.otherItem.setOnClickListener {
            dismiss()
            onItemClick.invoke(2)
        }
    }
}
