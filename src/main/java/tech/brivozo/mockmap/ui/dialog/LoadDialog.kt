/*
 * A progress dialog built from load_dialog whose message can be changed before or while it is
 * shown.
 */
package tech.brivozo.mockmap.ui.dialog

import android.app.Activity
import android.widget.TextView

import cn.wandersnail.widget.dialog.b

import tech.brivozo.mockmap.R

/**
 * 加载中对话框，也用作广告加载时的遮罩
 */
class LoadDialog(activity: Activity) : b<LoadDialog>(activity, R.layout.load_dialog) {
    init {
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false)
    }

    fun setText(text: String) {
        view.findViewById<TextView>(R.id.tvText).text = text
    }
}
