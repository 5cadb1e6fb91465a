/*
 * Drives the mock-location screen. It loads a saved or current position into MockViewModel and
 * lets the user choose an address, mode, jitter, frequency and background option, each saved in
 * MMKV. It starts or stops mocking through one of two IMockLocationExecutor instances.
 * initMockLocation gives both an in-fragment MockLocationExecutor and the activity's mock location
 * service the same callback and settings provider, so either one reads live ViewModel values and
 * reports back into it. runMockLocation picks the executor, then checks permissions, background
 * settings, VIP state and ads before calling changeMockStatus; feed and reward ads created here
 * are destroyed in onDestroy.
 */
package tech.brivozo.mockmap.ui.mock

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import cn.wandersnail.commons.util.g_2
import cn.wandersnail.commons.util.q0_2
import cn.wandersnail.commons.util.t0_2
import java.text.DecimalFormat
import java.util.Locale
import mymkmp.lib.MKMP
import mymkmp.lib.helper.AdHelper
import mymkmp.lib.iter.ReviewAlertCallback
import mymkmp.lib.net.callback.RespDataCallback
import mymkmp.lib.ui.BaseBindingFragment
import mymkmp.lib.utils.AppUtils
import org.freesdk.easyads.RewardAdListener
import org.freesdk.easyads.SimpleAdListener
import org.freesdk.easyads.base.IAd
import org.freesdk.easyads.option.FeedAdOption
import org.freesdk.easyads.option.RewardAdOption
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.databinding.MockFragmentBinding
import tech.brivozo.mockmap.databinding.MockSettingsBinding
import tech.brivozo.mockmap.entity.LocationInfo
import tech.brivozo.mockmap.entity.MapLocation
import tech.brivozo.mockmap.ui.dialog.LoadingDialog
import tech.brivozo.mockmap.ui.main.BindDialog
import tech.brivozo.mockmap.ui.main.MainActivity
import tech.brivozo.mockmap.ui.main.ShareLocationDialog
import tech.brivozo.mockmap.ui.msg.MsgActivity
import tech.brivozo.mockmap.ui.pickaddr.SearchAddrActivity
import tech.brivozo.mockmap.ui.setting.SettingsActivity
import tech.brivozo.mockmap.utis.JumpUtils
import tech.brivozo.mockmap.utis.Util

class MockFragment : BaseBindingFragment<MockViewModel, MockFragmentBinding>() {
    /**
     * Created on first use, which needs an attached activity; onResume touches it on every resume,
     * so it exists from the first resume on.
     */
    private val backgroundSettingsDialog by lazy {
      BackgroundSettingsDialog(requireActivity())
    }

    override fun getViewModelClass() = MockViewModel::class.java

    override fun getLayoutId() = R.layout.mock_fragment

    /**
     * Allows destruction only while running is not true; a null running value counts as not
     * running.
     */
    override fun canDestroy() = viewModel.running.value != true

    /**
     * Foreground executor, built synchronously in initMockLocation and used when background
     * mocking is off.
     */
    private var executorOnActivity: MockLocationExecutor? = null
    /**
     * Chosen anew on each runMockLocation call and null until the first switch tap, so until then
     * the settings dialog always enables the background checkbox.
     */
    private var mockLocationExecutor: IMockLocationExecutor? = null
    /**
     * Assigned in onViewCreated before initMockLocation runs; the worker thread in
     * initMockLocation reads it, so that order must hold.
     */
    private lateinit var mainActivity: MainActivity
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var selectAddrLauncher: ActivityResultLauncher<Intent>
    /**
     * Casts on every access, so it throws if the fragment is not attached to a MainActivity.
     */
    private val mainActivityPublic get() = activity as MainActivity
    private fun initMockLocation() {
        val callback: MockLocationCallback = object : MockLocationCallback {
            // The dialog cannot be cancelled by tapping outside; only its buttons close it, and
            // the positive one tries the developer-settings screens.
            override fun onDevelopmentRequired() {
                AlertDialog.Builder(requireActivity())
                    .setMessage(getString(R.string.select_mock_app_tips, AppUtils.getAppName()))
                    .setPositiveButton("确定") { _, _ -> startDevelopmentActivity() }
                    .setNegativeButton("取消", null)
                    .setCancelable(false)
                    .show()
            }

            // Locale.ENGLISH keeps a dot as the decimal separator on every device locale; for
            // example 31.2304167 becomes "31.23042".
            override fun onMockLocationChange(latitude: Double, longitude: Double) {
                viewModel.latitude.value =
                    String.format(Locale.ENGLISH, "%.5f", latitude)
                viewModel.longitude.value =
                    String.format(Locale.ENGLISH, "%.5f", longitude)
            }

            override fun onStatusChange(running: Boolean) {
                viewModel.running.value = running
            }
        }
        // Each call returns the current ViewModel values instead of a snapshot, so settings
        // changed in the dialog are what the executor sees on its next call; frequency and
        // mockMode use !!, so a null value throws.
        val settingsProvider = object : MockLocationSettingsProvider {
            override fun frequency(): Int {
                return viewModel.frequency.value!!
            }

            override fun location(): DoubleArray {
                return doubleArrayOf(viewModel.lat, viewModel.lng)
            }

            override fun mockJitterEnabled(): Boolean {
                return viewModel.mockJitterEnabled.value == true
            }

            override fun mockMode(): Int {
                return viewModel.mockMode.value!!
            }
        }
        //ui -> service
        MyApplication.getInstance().getExecutor().execute {
            val startTime = System.currentTimeMillis()
            // 设置超时为2秒
            while (mainActivity.getMockLocationService() == null &&
                System.currentTimeMillis() - startTime < 2000
            ) {
                Thread.sleep(100) // 短暂等待服务连接建立
            }
            mainActivity.getMockLocationService()?.setCallback(callback)
            mainActivity.getMockLocationService()?.setSettingsProvider(settingsProvider)
        }
        //ui -> ui
        executorOnActivity = MockLocationExecutor(requireContext())
        executorOnActivity?.setCallback(callback)
        executorOnActivity?.setSettingsProvider(settingsProvider)
    }

    /**
     * True only when background mocking is on and either overlay permission or notification
     * permission is missing; with background mocking off it is always false.
     */
    private fun isBackgroundSettingRequired(): Boolean {
        return viewModel.backgroundMockEnabled.value == true && (
                !Settings.canDrawOverlays(
                    requireContext()
                )
                        || !NotificationManagerCompat.from(
                    requireContext()
                ).areNotificationsEnabled()
                )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        // Guards against registering the same instance twice when the view is recreated while the
        // fragment object survives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mainActivity = activity as MainActivity
        binding.tvMsg.setOnClickListener {
                    JumpUtils.startActivity(requireContext(), MsgActivity::class.java)
                }
        binding.ivShareLocation.setOnClickListener {
            if (!mainActivityPublic.hasLocationPermission()) {
                mainActivityPublic.alertRequestLocationPermission()
                return@setOnClickListener
            }
            // With a bound couple the location is shared; without one a couple query starts and
            // BindDialog opens, unless a query is already in progress.
            if (MyApplication.getInstance().couple != null) {
                // 模拟中分享的是模拟位置
                val myLocation = if (viewModel.running.value == true) {
                    MapLocation().apply { 
                        latitude = viewModel.lat
                        longitude = viewModel.lng
                        address = viewModel.address.value ?: ""
                    }
                } else {
                    mainActivity.getLocation()
                }
                ShareLocationDialog(mainActivity, myLocation).show()
            } else {
                if (mainActivity.isQueryingCouple()) {
                    q0_2.y("状态查询中...")
                    return@setOnClickListener
                }
                mainActivityPublic.queryCouple()
                val dialog = BindDialog(requireActivity())
                dialog.show()
            }
        }
        binding.ivMoreSettings
            .setOnClickListener {
                JumpUtils.startActivity(
                    requireContext(),
                    SettingsActivity::class.java
                )
            }
        binding.ivDesc.setOnClickListener {
            // This local binding shadows the fragment's binding inside the listener.
            val binding = MockSettingsBinding.inflate(layoutInflater)
            // The mode is stored 0-based and shown 1-based.
            binding.tvMode.text = ((viewModel.mockMode.value!!) + 1).toString()
            binding.chkJitter.isChecked = viewModel.mockJitterEnabled.value == true
            binding.chkBackground.isChecked = viewModel.backgroundMockEnabled.value == true
            // Locked while the chosen executor runs, so the background option cannot change
            // mid-run.
            binding.chkBackground.isEnabled = mockLocationExecutor?.isRunning() != true
            binding.tvChangeMode.setOnClickListener {
                // Cycles 0→1→2→0; from mode 2 the value 3 wraps to 0, which is displayed as "1".
                var value = viewModel.mockMode.value!! + 1
                if (value > 2) {
                    value = 0
                }
                MyApplication.getMMKV().encode("mock_mode", value)
                viewModel.mockMode.value = value
                binding.tvMode.text = (value + 1).toString()
            }
            // Each toggle is saved at once and pushed to the ViewModel, where the settings
            // provider picks it up.
            binding.chkJitter.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                MyApplication.getMMKV().encode("mock_jitter_enabled", isChecked)
                viewModel.mockJitterEnabled.value = isChecked
            }


            binding.chkBackground.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                MyApplication.getMMKV().encode("background_mock_enabled", isChecked)
                viewModel.backgroundMockEnabled.value = isChecked
            }
            AlertDialog.Builder(requireActivity())
                .setTitle("模拟设置")
                .setView(binding.root)
                .setPositiveButton("确定", null)
                .setNeutralButton("后台运行设置") { _, _ ->
                    backgroundSettingsDialog.show()
                }
                .show()
        }
        binding.frequencyView.setOnClickListener {
            // The chosen label is parsed back to an Int; picking "10" sets and saves frequency 10.
            val items: Array<CharSequence> = arrayOf("3", "5", "10", "20", "30", "40", "50", "60")
            AlertDialog.Builder(requireActivity())
                .setItems(items) { _, which -> 
                    val freq = items[which].toString().toInt()
                    viewModel.frequency.value = freq
                    MyApplication.getMMKV().encode("frequency", freq)
                }
                .show()
        }
        // Must be registered before the fragment is started, which onViewCreated satisfies.
        selectAddrLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    // A RESULT_OK result is taken to carry "location_info"; if it is missing, !!
                    // throws. The JSON saved under "mock_location" is restored on the next
                    // onViewCreated.
                    val locationInfo =
                        result.data?.getParcelableExtra<LocationInfo>("location_info")!!
                    MyApplication.getMMKV().encode(
                        "mock_location",
                        MyApplication.getGson().toJson(locationInfo)
                    )
                    viewModel.updateLocation(locationInfo)
                }
            }
        // A saved custom location wins; otherwise the location service's current position is used,
        // and if neither exists the address stays empty and runMockLocation refuses to start.
        val locationInfoText = MyApplication.getMMKV().decodeString("mock_location")
        if (locationInfoText != null) {
            val locationInfo =
                MyApplication.getGson().fromJson(locationInfoText, LocationInfo::class.java)
            viewModel.updateLocation(locationInfo)
        } else {
            val myLocation: MapLocation? = mainActivity.getLocationService()?.getMyLocation()
            if (myLocation != null) {
                viewModel.address.value = myLocation.address
                viewModel.lat = myLocation.latitude
                viewModel.lng = myLocation.longitude
            }
        }
        binding.tvMockSwitch.setOnClickListener {
            runMockLocation(mainActivity)
        }
        binding.tvModifyMock.setOnClickListener {
            // The address cannot change while mocking runs.
            if (viewModel.running.value == true) {
                q0_2.y("正在模拟定位中，无法修改地址")
                return@setOnClickListener
            }
            val intent = Intent(requireContext(), SearchAddrActivity::class.java)
            selectAddrLauncher.launch(intent)
        }
        // Whenever running turns false or null, any floating view is closed and released.
        viewModel.running.observe(viewLifecycleOwner) { running ->
            if (running != true) {
                floatingMockView?.close()
                floatingMockView = null
            }
        }
        // The callback sends the pay choice to JumpUtils.goPay and the watch-ad choice to
        // postponeVipByWatchAd.
        AppUtils.checkAndShowReviewAlert(
            requireActivity(),
            7,
            object : ReviewAlertCallback {
                override fun goPay() {
                    JumpUtils.goPay(requireContext())
                }

                override fun watchAd() {
                    postponeVipByWatchAd()
                }
            })
        binding.tvVipSecondary.setOnClickListener {
            postponeVipByWatchAd()
        }
        // Runs after mainActivity is assigned, which the service polling thread relies on.
        initMockLocation()
        //  广告
        handler.postDelayed({
            // After 500 ms, the feed ad loads only when Util.isCharge() holds and the ratio of
            // t0_2.f() to t0_2.g() exceeds 16/9 (about 1.78); for example 2400/1080 ≈ 2.22 passes,
            // 1920/1080 ≈ 1.78 does not.
            if (Util.isCharge() && t0_2.f()
                    .toFloat() / t0_2.g() > 16f / 9
            ) {
                loadFeedAd()
            }
        }, 500)

    }

    /**
     * Holds the last created feed ad so onDestroy can release it.
     */
    private var feedAd: IAd? = null
    private fun loadFeedAd() {
        val container = binding.adContainer
        val feedAdOption = FeedAdOption()
        // Width is t0_2.g() minus t0_2.a(8f).
        feedAdOption.setWidth(t0_2.g() - t0_2.a(8f))
        feedAdOption.setForceShow(false)
        feedAdOption.setIgnoreLimit(false)
        feedAdOption.setLoadTimeoutMillis(5 * 1000L)
        feedAdOption.setListener(object : SimpleAdListener() {
            // Close, dislike and load failure all empty and hide the container and destroy the ad.
            override fun onClose(ad: IAd) {
                this@MockFragment.binding.adContainer.removeAllViews()
                this@MockFragment.binding.adContainer.visibility = View.GONE
                ad.destroy()
            }

            override fun onCreate(ad: IAd) {
                feedAd = ad
                this@MockFragment.binding.adContainer.visibility = View.VISIBLE
            }

            override fun onDislike(ad: IAd, message: String?) {
                this@MockFragment.binding.adContainer.removeAllViews()
                this@MockFragment.binding.adContainer.visibility = View.GONE
                ad.destroy()
            }

            override fun onLoadFail(ad: IAd?) {
                this@MockFragment.binding.adContainer.removeAllViews()
                this@MockFragment.binding.adContainer.visibility = View.GONE
                ad?.destroy()
            }

            // After 500 ms, measures the container unconstrained and caps its height at 1.2 ×
            // t0_2.g(); with g() at 1080 the cap is 1296.
            override fun onShow(ad: IAd) {
                this@MockFragment.binding.adContainer.postDelayed({
                    val container1 = this@MockFragment.binding.adContainer
                    container1.measure(0, 0)
                    val maxHeight =
                        t0_2.g() * 1.2
                    if (container1.measuredHeight > maxHeight) {
                        val layoutParams = container1.layoutParams
                        layoutParams.height = maxHeight.toInt()
                        container1.layoutParams = layoutParams
                    }
                }, 500)
            }
        })
        AdHelper.showFeed(requireActivity(), container, feedAdOption)
    }

    /**
     * Holds the latest reward ad; each new request destroys the previous one first, and onDestroy
     * releases the last.
     */
    private var rewardAd: IAd? = null;
    /**
     * Allows at most 10 rewards per key built from g_2.u(current time), and requires 45000 ms
     * since the last confirmed watch; a watch 30 s ago is refused, one 50 s ago passes.
     */
    private fun postponeVipByWatchAd() {
        val postponeDate = "postponevip_" + g_2.u(System.currentTimeMillis())
        val kv = MyApplication.getAutoKeyMmkv()
        val count: Int = kv.decodeInt(postponeDate)
        if (count >= 10) {
            q0_2.y("今日延期次数已用完，请明日再来")
            return
        }
        // The timestamp is written with a 3600-second expiry; once it lapses, decodeLong returns 0
        // and the interval check passes.
        val lastClickTime = kv.decodeLong("postponevip_last_time")
        if (System.currentTimeMillis() - lastClickTime < 45000L) {
            AlertDialog.Builder(requireActivity())
                .setMessage("您的操作太快了，请至少间隔1分钟再来")
                .setPositiveButton("知道了", null)
                .show()
            return
        }
        AlertDialog.Builder(requireActivity())
            .setMessage("观看视频广告可随机获得0.2~5天的VIP延期时间")
            .setPositiveButton("立即观看") { _, _ ->
                kv.encode("postponevip_last_time", System.currentTimeMillis(), 60 * 60)
                rewardAd?.destroy()
                val rewardAdOption = RewardAdOption()
                rewardAdOption.setVertical(true)
                rewardAdOption.setForceShow(true)
                rewardAdOption.setLoadingMask(LoadingDialog(requireActivity()))
                rewardAdOption.setIgnoreLimit(false)
                rewardAdOption.setLoadTimeoutMillis(5 * 1000L)
                rewardAdOption.setListener(object : RewardAdListener {
                    override fun onCreate(ad: IAd) {
                        this@MockFragment.rewardAd = ad
                    }

                    override fun onLoadFail(ad: IAd?) {
                        // A load failure re-initializes the ad SDK before reporting the failure.
                        MKMP.getInstance().initEasyAds()
                        q0_2.y("广告拉取失败")
                    }

                    override fun onRewardArrived(ad: IAd) {
                        // The counter rises only when the reward arrives, stored with a 24-hour
                        // expiry.
                        kv.encode(postponeDate, count + 1, 24 * 60 * 60)
                        MKMP.getInstance().api()
                            .randomPostponeVip(object : RespDataCallback<Long?>() {
                                override fun onResponse(
                                    success: Boolean,
                                    code: Int,
                                    msg: String,
                                    resData: Long?
                                ) {
                                    if (success && resData != null) {
                                        val loginData = AppUtils.getLoginRespData()
                                        val userInfo = loginData?.userInfo
                                        if (userInfo != null) {
                                            // resData is the new expiry; a null old expiry counts
                                            // as 0, so the difference is then the whole timestamp,
                                            // which exceeds a month and takes the short message
                                            // branch.
                                            val diff = resData - (userInfo.vipExpires ?: 0)
                                            userInfo.vipExpires = resData
                                            AppUtils.saveLoginRespData(loginData)
                                            updateVipData()
                                            val monthMills = 30 * 24 * 60 * 60 * 1000L
                                            // Under 30 days, the gain is shown in days with up to
                                            // two decimals; a diff of 43,200,000 ms shows "0.5".
                                            if (diff < monthMills) {
                                                val day =
                                                    DecimalFormat("0.##").format(
                                                        diff.toDouble() / (24 * 60 * 60 * 1000L)
                                                    )
                                                AlertDialog.Builder(requireActivity())
                                                    .setMessage("恭喜你！获得了" + day + "天延期时长，VIP到期时间已更新。")
                                                    .setPositiveButton("知道了", null)
                                                    .show()
                                            } else {
                                                q0_2.y("VIP到期时间已更新")
                                            }
                                        }
                                    } else {
                                        q0_2.y("延期失败：$msg")
                                    }
                                }
                            })
                    }

                    override fun onSkip(ad: IAd) {
                        q0_2.y("未看完广告，VIP未获得延期")
                    }

                    override fun onVideoError(ad: IAd) {
                        q0_2.y("广告播放失败")
                    }
                })
                AdHelper.showReward(requireActivity(), rewardAdOption)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private var floatingMockView: FloatingMockView? = null

    /**
     * Reacts to either app-background action, creating the floating view only while mocking runs,
     * background mocking is on, no view exists yet and the service is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEventAction(action: String) {
        if ("mymkmp.lib.ACTION_ON_APP_BACK_TO_BACKGROUND" == action ||
            "tech.brivozo.mockmap.ACTION_ON_APP_BACKGROUND" == action
        ) {
            if (viewModel.running.value == true && floatingMockView == null && viewModel.backgroundMockEnabled.value == true) {
                val service = (activity as? MainActivity)?.getMockLocationService()
                if (service != null) {
                    floatingMockView = FloatingMockView(mainActivity, service)
                }
            }
        }
    }

    /**
     * 更新vip 信息
     */
    private fun updateVipData() {
        // Refreshes the vip LiveData and the expiry label from the saved login data.
        viewModel.vip.setValue(AppUtils.isVip())
        binding.tvVipPrimary.text =
            "VIP于" + AppUtils.getVipExpiresText("yyyy年M月d日H:mm") + "到期"
    }

    /**
     * On returning, the background dialog is dismissed if its settings are no longer needed, and
     * the floating view closes because the app is in the foreground again.
     */
    override fun onResume() {
        super.onResume()
        updateVipData()
        backgroundSettingsDialog.updateState()
        if (!isBackgroundSettingRequired()) {
            backgroundSettingsDialog.dismiss()
        }
        if (floatingMockView != null) {
            floatingMockView!!.close()
            floatingMockView = null
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible again refreshes VIP data.
        if (!hidden) {
            updateVipData()
        }
    }

    /**
     * Unregisters from EventBus and destroys both ads before the superclass teardown.
     */
    override fun onDestroy() {
        EventBus.getDefault ().unregister(this)
        feedAd?.destroy()
        rewardAd?.destroy()
        super.onDestroy()
    }


    fun onLocationChange(location: MapLocation) {
        // 未使用自定义位置时，跟随当前定位更新
        if (!viewModel.useCustomLocation) {
            viewModel.address.value = location.address
            viewModel.lat = location.latitude
            viewModel.lng = location.longitude
        }
    }

    /**
     * Checks run in order: address, executor choice, location and background-location permission,
     * executor ready, background settings. A running mock then always stops freely, and VIP users
     * start directly.
     */
    private fun runMockLocation(mainActivity: MainActivity) {
        val addr = viewModel.address.value
        if (addr.isNullOrEmpty()) {
            q0_2.y("请先设置模拟位置")
            return
        }
        mockLocationExecutor = if (viewModel.backgroundMockEnabled.value == true) {
            mainActivity.getMockLocationService()
        } else {
            executorOnActivity
        }
        if (!mainActivityPublic.hasLocationPermission()) {
            mainActivityPublic.alertRequestLocationPermission()
            return
        }
        if (!mainActivityPublic.hasBackgroundLocationPermission()) {
            mainActivityPublic.requestBackgroundLocationPermission()
            return
        }
        if (mockLocationExecutor == null) {
            q0_2.y("准备中，请稍后重试")
            return
        }
        if (isBackgroundSettingRequired()) {
            backgroundSettingsDialog.show()
            return
        }
        // A null running value throws here.
        if (viewModel.running.value!!) {
            mockLocationExecutor?.changeMockStatus()
            return
        }
        if (AppUtils.isVip()) {
            mockLocationExecutor?.changeMockStatus()
            return
        }
        // For non-VIP users: with trial on and ads allowed, payment availability shows a
        // pay-or-watch dialog, otherwise a watch prompt. With trial off, no payment but ads
        // allowed prompts a watch; payment available opens pay; neither starts mocking directly.
        val showTrial = AppUtils.getAppConfig()?.showTrial == true
        if (showTrial && MKMP.getInstance().canShowAd()) {
            if (Util.isCharge() && AppUtils.hasAvailablePayMethod(requireContext())) {
                AlertDialog.Builder(requireActivity())
                    .setMessage("要使用此功能可以通过以下方式：\n1、开通会员，无使用限制，无广告。（推荐）\n2、观看视频广告，每完整观看一次获得一次机会。")
                    .setPositiveButton("开通会员") { _, _ -> JumpUtils.goPay(requireContext()) }
                    .setNegativeButton("取消", null)
                    .setNeutralButton("观看广告") { _, _ -> showAdAndChangeMockStatus() }
                    .show()
                return
            }
            showRewardAd()
        } else {
            val openPayWindow =
                Util.isCharge() && AppUtils.hasAvailablePayMethod(
                    requireContext()
                )
            if (!openPayWindow && MKMP.getInstance().canShowAd()) {
                showRewardAd()
            } else {
                if (Util.isCharge() && AppUtils.hasAvailablePayMethod(requireContext())) {
                    JumpUtils.goPay(requireContext())
                    return
                }
                mockLocationExecutor?.changeMockStatus()
            }
        }
    }

    /**
     * The status toggles on reward, and also on load failure and video error; only a skip blocks
     * it.
     */
    private fun showAdAndChangeMockStatus() {
        rewardAd?.destroy()
        val rewardAdOption = RewardAdOption()
        rewardAdOption.setVertical(true)
        rewardAdOption.setLoadingMask(LoadingDialog(requireActivity()))
        rewardAdOption.setLoadTimeoutMillis(5 * 1000L)
        rewardAdOption.setListener(object : RewardAdListener {
            override fun onCreate(ad: IAd) {
                this@MockFragment.rewardAd = ad
            }

            override fun onLoadFail(ad: IAd?) {
                mockLocationExecutor?.changeMockStatus()
                ad?.destroy()
            }

            override fun onRewardArrived(ad: IAd) {
                mockLocationExecutor?.changeMockStatus()
                ad.destroy()
            }

            override fun onSkip(ad: IAd) {
                AlertDialog.Builder(requireActivity())
                    .setMessage("未看完广告，无法使用此功能")
                    .setPositiveButton("确定", null)
                    .show()
            }

            override fun onVideoError(ad: IAd) {
                mockLocationExecutor?.changeMockStatus()
                ad.destroy()
            }
        })
        AdHelper.showReward(requireActivity(), rewardAdOption)
    }

    private fun showRewardAd() {
        AlertDialog.Builder(requireActivity())
            .setMessage("当前功能需要完整观看完一次视频广告才可获取一次使用机会。")
            .setPositiveButton("观看广告") { _, _ -> showAdAndChangeMockStatus() }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Tries three intents in order, returning after the first that starts; exceptions such as no
     * matching activity are swallowed, and if all fail nothing happens.
     */
    private fun startDevelopmentActivity() {
        var intent: Intent
        try {
            // 方式1：标准的Action方式
            intent = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
            startActivity(intent)
            return
        } catch (ignored: Exception) {
        }
        try {
            // 方式2：直接指定ComponentName
            val comp = ComponentName(
                "com.android.settings",
                "com.android.settings.DevelopmentSettings"
            )
            intent = Intent()
            intent.setComponent(comp)
            intent.setAction("android.intent.action.View")
            startActivity(intent)
            return
        } catch (ignored: Exception) {
        }
        try {
            // 方式3：使用常量字符串
            intent =
                Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS")
            startActivity(intent)
            return
        } catch (ignored: Exception) {
        }
    }
}
