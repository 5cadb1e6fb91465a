// Stand-in for mymkmp.lib's permission explanation dialog: a note at the top of the screen telling why the
// permissions being asked for are needed.
package mymkmp.lib.ui.permission

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import cn.wandersnail.commons.util.t0_2
import cn.wandersnail.widget.dialog.b

class ExplanationDialog(activity: Activity) : b<ExplanationDialog>(activity, TextView(activity)) {
    private val textView = view as TextView

    init {
        textView.setBackgroundColor(Color.WHITE)
        textView.setTextColor(Color.BLACK)
        textView.textSize = 15f
        val p = t0_2.a(16f)
        textView.setPadding(p, p, p, p)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.TOP)
    }

    fun setExplanation(text: CharSequence?) {
        textView.text = text
    }

    fun hasExplanation() = !textView.text.isNullOrEmpty()
}
