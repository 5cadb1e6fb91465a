// Stand-in for mymkmp.lib PermissionFragment: lists each permission's name, purpose and whether it is granted;
// a tap opens the app's system settings to change it. The state is read again when the page comes back.
package mymkmp.lib.ui.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.wandersnail.commons.util.t0_2
import mymkmp.lib.entity.PermissionItem

class PermissionFragment : Fragment() {
    private var items: List<PermissionItem> = emptyList()
    private var list: LinearLayout? = null

    fun setData(items: List<PermissionItem>) {
        this.items = items
        if (list != null) update()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        list = layout
        return ScrollView(requireContext()).apply { addView(layout) }
    }

    override fun onResume() {
        super.onResume()
        update()
    }

    override fun onDestroyView() {
        list = null
        super.onDestroyView()
    }

    private fun update() {
        val layout = list ?: return
        val context = requireContext()
        val p = t0_2.a(16f)
        layout.removeAllViews()
        for (item in items) {
            val granted = ContextCompat.checkSelfPermission(context, item.permission) == PackageManager.PERMISSION_GRANTED
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(p, p, p, p)
                setOnClickListener {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}")))
                }
            }
            val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            texts.addView(TextView(context).apply {
                text = item.name
                textSize = 16f
                setTextColor(Color.BLACK)
            })
            texts.addView(TextView(context).apply {
                text = item.desc
                textSize = 13f
                setTextColor(Color.GRAY)
            })
            row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(context).apply {
                text = if (granted) "已允许" else "未允许"
                setTextColor(if (granted) Color.rgb(0x2E, 0x7D, 0x32) else Color.rgb(0xC6, 0x28, 0x28))
            })
            layout.addView(row)
        }
    }
}
