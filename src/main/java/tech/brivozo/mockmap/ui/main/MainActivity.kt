/*
 * Runs the app's main screen. It binds one map location service (AMap preferred, else Tencent) and
 * the mock-location service through a single ServiceConnection. It shows either a mock fragment or
 * a free fragment, according to the view model's showMockLocation flag, and passes EventBus
 * location and action events on to them. For ads, loadAd runs when the pay page opens and decides
 * what the next resume should show: a splash, a custom splash or a preloaded full-screen video.
 * showAd, called on resume only for non-VIP users, acts on those waiting flags. canBack blocks the
 * back key while an ad is starting, and ad callbacks or delayed posts release it.
 */
package tech.brivozo.mockmap.ui.main

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.appcompat.app.AlertDialog

import cn.wandersnail.commons.util.q0_2
import cn.wandersnail.commons.util.t0_2
import cn.wandersnail.commons.util.t_2

import com.tencent.mmkv.MMKV

import mymkmp.lib.MKMP
import mymkmp.lib.helper.AdHelper
import mymkmp.lib.net.callback.ResultCallback
import mymkmp.lib.ui.BaseBindingActivity
import mymkmp.lib.ui.permission.WithExplanationPermissionRequester
import mymkmp.lib.utils.AppUtils

import org.freesdk.easyads.SimpleAdListener
import org.freesdk.easyads.base.IAd
import org.freesdk.easyads.option.FullVideoAdOption
import org.freesdk.easyads.option.InterstitialAdOption
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.MainActivityBinding
import tech.brivozo.mockmap.entity.MapLocation
import tech.brivozo.mockmap.service.AMapLocationService
import tech.brivozo.mockmap.service.AbstractLocationService
import tech.brivozo.mockmap.service.TencentMapService
import tech.brivozo.mockmap.ui.dialog.LoadDialog
import tech.brivozo.mockmap.ui.dialog.LoadingDialog
import tech.brivozo.mockmap.ui.mock.MockFragment
import tech.brivozo.mockmap.ui.mock.MockLocationService
import tech.brivozo.mockmap.utis.JumpUtils
import tech.brivozo.mockmap.utis.Util

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>(), ServiceConnection {
    /**
     * Created on first use. showAd shows it while a full-screen video starts, and it is dismissed
     * by the ad callbacks or by showAd's 3-second timeout.
     */
    private val loadDialog: LoadDialog by lazy { LoadDialog(this@MainActivity) }
    /**
     * Carries only the delayed full-version prompt. onDestroy clears every pending callback on it,
     * so the prompt cannot fire after the activity is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set in the load listener's onCreate and cleared on load failure or close. A null value also
     * lets loadAd get past its early readiness return.
     */
    private var fullVideoAd: IAd? = null
    private var interstitialAd: IAd? = null
    /**
     * True from the moment loadAd requests a video until render success, render failure or load
     * failure. While it is true, loadAd will not start a second video load.
     */
    private var loadingFullVideoAd = false
    /**
     * Created first thing in onCreate. Its single callback receives the denied list for every
     * request made through it, including background-location requests.
     */
    private lateinit var permissionRequester: WithExplanationPermissionRequester
    private var locationService: AbstractLocationService? = null
    private var mockLocationService: MockLocationService? = null
    /**
     * These waiting flags are set by loadAd and consumed by the next showAd, which handles both
     * splash flags before it considers a video.
     */
    private var waitingShowSplashAd = false
    private var waitingShowCustomSplashAd = false
    private var waitingShowFullVideoAd = false
    private var lastShowSplash = true
    /**
     * While false, onBackPressed swallows the key. Every place that sets it false also posts a
     * delayed reset to true, so it cannot stay stuck.
     */
    private var canBack = true
    /**
     * Reused across showMockLocation changes. mockFragment is dropped on switching to free mode,
     * but freeMainFragment is kept and reused.
     */
    private var mockFragment: MockFragment? = null
    private var freeMainFragment: FreeMainFragment? = null

    private fun loadAd() {
        // A loaded video that is still ready makes a new request pointless, so the waiting flags
        // stay as they are.
        if (fullVideoAd?.isReady == true) {
            return
        }
        val lastShowSplashTime = MyApplication.getMMKV().decodeLong("main_splash_ad_showing_millis")
        // The splash is chosen once more than 10 minutes have passed
        // since the stored main splash time, but never twice in a row. lastShowSplash starts true
        // and only showAd sets it false, after a video is queued, so the first call never picks
        // the splash. A missing key decodes as 0, so the time test alone passes on a fresh
        // install.
        if (System.currentTimeMillis() - lastShowSplashTime > 10 * 60 * 1000 && !lastShowSplash) {
            waitingShowSplashAd = true
            waitingShowCustomSplashAd = false
            waitingShowFullVideoAd = false
        } else {
            val lastShowFullVideoTime = MyApplication.getMMKV().decodeLong("main_inst_ad_showing_millis")
            // Example: if the last full-video onShow was 5 minutes ago, 300000 ms is not above
            // 600000 ms, so this branch is skipped and the custom splash flag is set instead.
            if (System.currentTimeMillis() - lastShowFullVideoTime > 10 * 60 * 1000 && !loadingFullVideoAd) {
                waitingShowSplashAd = false
                waitingShowCustomSplashAd = false
                //加载视频广告
                loadingFullVideoAd = true
                waitingShowFullVideoAd = true
                // The previous ad object is released before a new load, so only one full-video
                // instance is held.
                fullVideoAd?.destroy()
                fullVideoAd = null
                val option = FullVideoAdOption()
                option.isVertical = true
                option.loadingMask = LoadingDialog(this@MainActivity)
                // showAd later calls show() itself once the ad reports isReady.
                option.isLoadOnly = true
                option.listener = object : SimpleAdListener() {
                    override fun onCreate(ad: IAd) {
                        fullVideoAd = ad
                    }

                    override fun onRenderFail(ad: IAd) {
                        loadingFullVideoAd = false
                        loadDialog.dismiss()
                    }

                    override fun onRenderSuccess(ad: IAd) {
                        loadingFullVideoAd = false
                    }

                    // Clearing the ad and the waiting flag means showAd will not wait on an ad
                    // that failed to load.
                    override fun onLoadFail(ad: IAd?) {
                        ad?.destroy()
                        canBack = true
                        fullVideoAd = null
                        waitingShowFullVideoAd = false
                        loadingFullVideoAd = false
                    }

                    // This time stamp is what loadAd's 10-minute full-video check reads.
                    override fun onShow(ad: IAd) {
                        canBack = true
                        loadDialog.dismiss()
                        MyApplication.getMMKV().encode("main_inst_ad_showing_millis", System.currentTimeMillis())
                    }

                    // Nulling the field after destroy lets the next loadAd pass its readiness
                    // check and start a fresh load.
                    override fun onClose(ad: IAd) {
                        ad.destroy()
                        loadDialog.dismiss()
                        canBack = true
                        fullVideoAd = null
                    }
                }
                AdHelper.showFullVideo(this@MainActivity, option)
            } else {
                // Reached when the full-video window has not elapsed or a load is still in flight.
                // The custom splash is queued instead, and the other waiting flags are left as
                // they were.
                waitingShowCustomSplashAd = true
            }
        }
    }

    private fun requestLocationPermission() {
        val permissions = arrayListOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        permissionRequester.checkAndRequest(permissions)
    }

    /**
     * Called from onResume, so it acts on whatever loadAd queued before the user came back.
     */
    private fun showAd() {
        if (waitingShowSplashAd || waitingShowCustomSplashAd) {
            // The boolean tells the splash screen whether the custom variant was requested.
            JumpUtils.goSplashAd(this, waitingShowCustomSplashAd)
            canBack = false
            binding.container.postDelayed({
                canBack = true
            }, 1000)
            waitingShowSplashAd = false
            waitingShowCustomSplashAd = false
            // Marks a splash as shown, so the next loadAd will not choose a splash again.
            lastShowSplash = true
        } else {
            // A local copy keeps a stable, smart-castable reference. The listener may null the
            // field while the polling thread still uses the ad.
            val fullVideoAd = this.fullVideoAd
            if (waitingShowFullVideoAd && fullVideoAd != null) {
                waitingShowFullVideoAd = false
                canBack = false
                loadDialog.show()
                if (fullVideoAd.isReady) {
                    fullVideoAd.show()
                } else {
                    //轮询一小会看看广告是否能准备好，尽快弹出
                    MyApplication.instance.executor.execute {
                        val time = System.currentTimeMillis()
                        while (System.currentTimeMillis() - time < 3000 && !fullVideoAd.isReady) {
                            Thread.sleep(50)
                        }
                        runOnUiThread {
                            if (fullVideoAd.isReady) {
                                fullVideoAd.show()
                            }
                        }
                    }
                }
                // A fallback that matches the 3-second polling limit: the back key and dialog are
                // released even if the ad never became ready.
                binding.container.postDelayed({
                    canBack = true
                    loadDialog.dismiss()
                }, 3000)
                lastShowSplash = false
            }
        }
    }

    /**
     * Called once from onCreate, and skipped when the application's enterSplashAdShown flag is
     * set.
     */
    private fun showHalfInstlAd() {
        if (MyApplication.instance.enterSplashAdShown) return
        canBack = false
        // Releases any earlier interstitial before requesting a new one.
        interstitialAd?.destroy()
        binding.container.postDelayed({
            canBack = true
        }, 3000)
        val option = InterstitialAdOption()
        option.isVertical = true
        option.listener = object : SimpleAdListener() {
            override fun onLoadFail(ad: IAd?) {
                canBack = true
            }

            override fun onCreate(ad: IAd) {
                interstitialAd = ad
            }

            override fun onShow(ad: IAd) {
                canBack = true
            }

            override fun onClose(ad: IAd) {
                canBack = true
            }
        }
        AdHelper.showInterstitial(this, option)
    }

    /**
     * The flag is written only when it changes. A write re-runs the observer in onCreate, which
     * would otherwise replace the fragment on every location event that calls this.
     */
    private fun updateUi() {
        val showCharge = Util.isCharge()
        if (viewModel.showMockLocation.value != showCharge) {
            viewModel.showMockLocation.value = showCharge
        }
    }

    /**
     * The wording depends on isCharge. The same text is put into the requester's explanation
     * dialog before this dialog asks, and the positive button requests coarse and fine location.
     */
    fun alertRequestLocationPermission() {
        val str = if (Util.isCharge()) {
            "开启模拟定位需要定位权限"
        } else {
            "定位共享需要申请定位权限获取当前实时位置，用于好友间位置共享"
        }
        permissionRequester.explanationDialog.setExplanation(str)
        AlertDialog.Builder(this)
            .setMessage(str)
            .setPositiveButton("申请权限") { _, _ ->
                requestLocationPermission()
            }
            .setNegativeButton("拒绝", null)
            .setCancelable(false)
            .show()
    }

    /**
     * 获取定位服务实例
     */
    fun getLocationService() = locationService

    /**
     * 获取定位，可能为null
     */
    fun getLocation() = locationService?.myLocation

    override fun getLayoutId(): Int = R.layout.main_activity
    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java

    /**
     * 是否有后台定位权限
     */
    fun hasBackgroundLocationPermission(): Boolean {
        // Below Android Q there is no separate background-location permission, so the method
        // returns true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!permissionRequester.hasPermissions(arrayListOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
                return false
            }
        }
        return true
    }

    fun hasLocationPermission(): Boolean {
        // Only coarse location is checked, so a grant of coarse alone counts as having permission.
        return permissionRequester.hasPermissions(arrayListOf(Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    fun isQueryingCouple(): Boolean {
        return viewModel.quering
    }

    /**
     * 返回Mock服务实例，为null表示没有连上
     */
    fun getMockLocationService(): MockLocationService? {
        return mockLocationService
    }

    override fun onBackPressed() {
        // A null mockFragment passes this gate. Only an attached mock fragment that refuses
        // destruction stops the back action here.
        if (mockFragment?.canDestroy() == false) {
            t0_2.v(this)
            return
        }
        if (canBack) {
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        permissionRequester = WithExplanationPermissionRequester(this)
        // Any denial stores the denial time under deny_location_permission_time. A full grant
        // starts location on the bound service, if one is connected yet.
        permissionRequester.setCallback { deniedList ->
            //权限授予情况
            if (deniedList.isNotEmpty()) {
                q0_2.y("定位权限被拒绝")
                //拒绝了定位权限，记录拒绝时间
                MyApplication.getMMKV().encode("deny_location_permission_time", System.currentTimeMillis())
            } else {
                locationService?.startLocation()
            }
        }
        // At most one map service is bound. If neither is supported, locationService stays null
        // unless setLocationService supplies one.
        if (Util.isSupportAMap()) {
            val intent = Intent(this, AMapLocationService::class.java)
            bindService(intent, this, BIND_AUTO_CREATE)
        } else if (Util.isSupportTencentMap()) {
            val intent = Intent(this, TencentMapService::class.java)
            bindService(intent, this, BIND_AUTO_CREATE)
        }
        val mockLocationIntent = Intent(this, MockLocationService::class.java)
        // Both services share this connection, and onServiceConnected tells them apart by binder
        // type.
        bindService(mockLocationIntent, this, BIND_AUTO_CREATE)
        // Guarding the register avoids EventBus rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Each emitted value replaces the container's fragment, whether or not it differs from the
        // one shown.
        viewModel.showMockLocation.observe(this) { showMock ->
            supportFragmentManager.beginTransaction().also {
                if (showMock == true) {
                    if (mockFragment == null) {
                        mockFragment = MockFragment()
                    }
                    it.replace(R.id.container, mockFragment!!)
                } else {
                    // Dropping the mock fragment means onBackPressed and onLocationChange no
                    // longer consult it.
                    mockFragment = null
                    if (freeMainFragment == null) {
                        freeMainFragment = FreeMainFragment()
                    }
                    it.replace(R.id.container, freeMainFragment!!)
                }
            }.commit()
        }
        viewModel.unreadNotifications.observe(this) {
            if (!it.isNullOrEmpty()) {
                for (notice in it) {
                    // One dialog is built per unread notice, so several notices open stacked
                    // dialogs.
                    val builder = AlertDialog.Builder(this)
                        .setTitle(notice.title)
                        .setMessage(notice.content)
                        .setCancelable(false)
                        .setPositiveButton("已读") { _, _ ->
                            viewModel.markNotificationRead(notice.id!!)
                        }
                        .setNegativeButton("关闭", null)
                    // Extras are parsed as JSON. A detail button is added only when detailUrl is
                    // non-blank, with its text defaulting when detailBtnText is blank.
                    var json: JSONObject? = null
                    if (!notice.extras.isNullOrBlank()) {
                        json = JSONObject(notice.extras!!)
                        val detailUrl = json.optString("detailUrl")
                        if (detailUrl.isNotBlank()) {
                            val detailBtnText = json.optString("detailBtnText").ifBlank { "查看详情" }
                            builder.setNeutralButton(detailBtnText) { _, _ ->
                                //是否外部打开
                                if (json?.optBoolean("openDetailUrlOutside") == true) {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(detailUrl)))
                                } else {
                                    JumpUtils.goWebView(this, detailUrl, "")
                                }
                            }
                        }
                    }
                    builder.show()
                }
            }
        }
        updateUi()
        showHalfInstlAd()
        //5秒后提示前往官网下载完整版
        if (Util.needShowNotFullVersionPrompt()) {
            // Runs 5 seconds after creation, and shows the prompt only when app info exists and
            // carries a non-blank official URL.
            handler.postDelayed({
                val info = AppUtils.getAppInfo()
                if (info != null) {
                    val url = info.officialUrl
                    if (!url.isNullOrBlank()) {
                        AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("当前版本为标准版，存在功能缺失，如需完整版请前往官网下载安装")
                            .setPositiveButton("立即前往") { _, _ ->
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            }
                            .setNegativeButton("取消", null)
                            .setCancelable(false)
                            .show()
                    }
                }
            }, 5000)
        }
        // A stored time of 0 means the notice was never acknowledged. Pressing the positive button
        // stores the current time, so the dialog will not appear on later launches.
        if ((t_2.d() || (!t_2.e() && !t_2.k() && !t_2.g() && !t_2.i() && !t_2.b() && !t_2.c() && !t_2.j() && !t_2.f(this) && !t_2.h(this))) && MMKV.defaultMMKV().decodeLong("show_harmonyos_notsupport_prompt_time", 0L) == 0L) {
            AlertDialog.Builder(this)
                .setTitle("重要提醒")
                .setMessage("不支持鸿蒙(HarmonyOS)5.0.0及以上系统！\n不支持鸿蒙(HarmonyOS)5.0.0及以上系统！\n不支持鸿蒙(HarmonyOS)5.0.0及以上系统！")
                .setPositiveButton("知道了") { _, _ ->
                    MMKV.defaultMMKV().encode("show_harmonyos_notsupport_prompt_time", System.currentTimeMillis())
                }
                .setCancelable(false)
                .show()
        }
    }

    override fun onDestroy() {
        // Teardown stops continuous location before stopping it, then unbinds every service bound
        // through this connection before the superclass finishes.
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        fullVideoAd?.destroy()
        interstitialAd?.destroy()
        locationService?.isEnableContinuousLocation = false
        locationService?.stopLocation()
        unbindService(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        // Forced-offline and relogin actions wait 400 ms, then go to login only if the activity is
        // still alive.
        when (action) {
            "tech.brivozo.mockmap.ACTION_ON_FINISH_MAIN_ACTIVITY" -> finish()
            "mymkmp.lib.ACTION_ON_FORCED_TO_GO_OFFLINE", "mymkmp.lib.ACTION_ON_RELOGIN_REQUIRED" -> {
                binding.container.postDelayed({
                    if (!isFinishing && !isDestroyed) {
                        JumpUtils.goLogin(this, true)
                        finish()
                    }
                }, 400)
            }
            "mymkmp.lib.ACTION_ON_SHOW_SPLASH_AD" -> JumpUtils.goSplashAd(this)
            "tech.brivozo.mockmap.ACTION_ON_PAY_PAGE_OPENED" -> loadAd()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationChange(location: MapLocation) {
        // The fragment choice is re-evaluated on every fix. freeMainFragment is never cleared, so
        // it keeps receiving fixes even while the mock fragment is shown.
        updateUi()
        freeMainFragment?.onLocationChange(location)
        mockFragment?.onLocationChange(location)
    }

    override fun onResume() {
        super.onResume()
        // Ads come first, then location restarts if permitted. Couple data is queried on every
        // resume.
        if (!AppUtils.isVip()) {
            showAd()
        }
        if (hasLocationPermission()) {
            locationService?.startLocation()
        }
        viewModel.queryCouple()
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // For a location binder the service is initialised. If permission is held, location starts
        // and the current fix is posted on EventBus after 1 second, which feeds back into
        // onLocationChange.
        if (service is AbstractLocationService.MyBinder) {
            locationService = service.service
            locationService?.init()
            if (hasLocationPermission()) {
                locationService?.startLocation()
                Handler(Looper.getMainLooper()).postDelayed({
                    val location = getLocation()
                    if (location != null) {
                        EventBus.getDefault().post(location)
                    }
                }, 1000)
            }
        } else {
            // A safe cast leaves mockLocationService null for any other binder type.
            mockLocationService = (service as? MockLocationService.MyBinder)?.service
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Only the mock service is matched by class name; any other disconnecting component clears
        // locationService.
        if (name?.className == MockLocationService::class.java.name) {
            mockLocationService = null
        } else {
            locationService = null
        }
    }

    override fun onStart() {
        super.onStart()
        //每次在前台检查token
        MKMP.getInstance().api().checkTokenExpires(true, object : ResultCallback() {
            override fun onResult(tokenExpired: Boolean) {
                if (tokenExpired) {
                    binding.container.postDelayed({
                        if (!isFinishing && !isDestroyed) {
                            JumpUtils.goLogin(this@MainActivity, true)
                            finish()
                        }
                    }, 400)
                }
            }
        })
    }

    fun queryCouple() {
        viewModel.queryCouple()
    }

    /**
     * 请求后台定位权限
     */
    fun requestBackgroundLocationPermission() {
        // A no-op below Android Q, matching hasBackgroundLocationPermission's answer there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        AlertDialog.Builder(this)
            .setTitle("申请后台定位权限")
            .setMessage("模拟定位功能需要申请后台定位权限，请授权")
            .setPositiveButton("前往授权") { _, _ ->
                permissionRequester.checkAndRequest(arrayListOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Lets callers replace or clear the service. A later onServiceDisconnected may still set it
     * back to null.
     */
    fun setLocationService(locationService: AbstractLocationService?) {
        this.locationService = locationService
    }
}
