/*
 * Searches places by name with the platform Geocoder and returns the one the user picks. search
 * checks the keyword and asks for up to 10 matches, either through the API 33 listener or on the
 * app executor. showResult then replaces the list on the UI thread. A tap converts the chosen
 * match to GCJ-02, builds a LocationInfo with addressText and finishes with RESULT_OK.
 */
package tech.brivozo.mockmap.ui.pickaddr

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.wandersnail.commons.util.q0_2

import java.util.Locale

import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.entity.LocationInfo
import tech.brivozo.mockmap.service.AbstractLocationService
import tech.brivozo.mockmap.utis.CoordinateUtils

/**
 * 按名称搜索地点，选中后以 location_info 返回
 */
class SearchAddrActivity : AppCompatActivity() {
    /**
     * Created on first use, after the Activity exists. The China locale shapes both the matching
     * and the address text.
     */
    private val geocoder by lazy { Geocoder(this, Locale.CHINA) }
    /**
     * showResult keeps this list in step with the adapter, so a row position always indexes the
     * Address it shows.
     */
    private var addresses: List<Address> = emptyList()
    private lateinit var listView: ListView
    private lateinit var tvEmpty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_addr_activity)
        val etKeyword = findViewById<EditText>(R.id.etKeyword)
        listView = findViewById(R.id.listView)
        tvEmpty = findViewById(R.id.tvEmpty)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<View>(R.id.btnSearch).setOnClickListener { search(etKeyword.text.toString().trim()) }
        etKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etKeyword.text.toString().trim())
            }
            // Returning false lets the editor's default handling of the action continue after the
            // search starts.
            false
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            val address = addresses[position]
            // 地图使用 GCJ-02 坐标
            val latLng = CoordinateUtils.toGcj02(address.latitude, address.longitude)
            // The returned address is the same addressText string the tapped row showed.
            val info = LocationInfo(AbstractLocationService.addressText(address), latLng.latitude, latLng.longitude)
            setResult(RESULT_OK, Intent().putExtra("location_info", info))
            finish()
        }
    }

    private fun search(keyword: String) {
        if (keyword.isEmpty()) {
            q0_2.y("请输入地址")
            return
        }
        if (!Geocoder.isPresent()) {
            q0_2.y("当前设备不支持地址搜索")
            return
        }
        // Both branches ask for at most 10 matches, and any failure ends in an empty list, which
        // shows the empty view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(keyword, 10, object : Geocoder.GeocodeListener {
                override fun onGeocode(list: MutableList<Address>) {
                    // Listener callbacks may arrive off the main thread, so the list update is
                    // posted to it.
                    runOnUiThread { showResult(list) }
                }

                override fun onError(errorMessage: String?) {
                    runOnUiThread { showResult(emptyList()) }
                }
            })
        } else {
            // Before API 33 the lookup is a blocking call, so it runs on the executor. An
            // exception or a null result becomes an empty list.
            MyApplication.getInstance().getExecutor().execute {
                val list = try {
                    @Suppress("DEPRECATION")
                    geocoder.getFromLocationName(keyword, 10)
                } catch (e: Exception) {
                    null
                }
                runOnUiThread { showResult(list ?: emptyList()) }
            }
        }
    }

    private fun showResult(list: List<Address>) {
        addresses = list
        // Each search gets a fresh adapter, and each row shows addressText of one match.
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.map { AbstractLocationService.addressText(it) })
        // The empty view appears for zero matches, and failed lookups count as zero matches.
        tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }
}
