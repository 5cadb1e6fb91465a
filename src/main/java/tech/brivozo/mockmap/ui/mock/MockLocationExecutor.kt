/*
 * Runs a mock-location loop on a background executor for a caller that supplies settings through
 * MockLocationSettingsProvider and gets results through MockLocationCallback. changeMockStatus
 * either starts a MockLocationRunnable or asks the running one to stop. The runnable reads
 * position, jitter, mode and sleep length from the provider. After each sleep it writes a location
 * through MockLocationHelper and posts status and position to the callback on the main thread. The
 * volatile running and stopping flags are shared by the caller's thread and the worker, and they
 * keep at most one loop alive; set the provider before starting and call destroy to release the
 * helper.
 */
package tech.brivozo.mockmap.ui.mock

import android.content.Context
import android.os.Handler
import android.os.Looper

import java.util.Random

import mymkmp.lib.helper.MockLocationHelper

import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.utis.CoordinateUtils

class MockLocationExecutor(private val context: Context) : IMockLocationExecutor {
    /**
     * Both flags are written on the caller's thread and on the executor thread, so they are
     * volatile to make each side see the other's writes.
     */
    @Volatile
    private var running = false
    @Volatile
    private var stopping = false

    /**
     * Every callback goes through this main-looper handler, so listeners run on the main thread
     * even though the loop does not.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val mockLocationHelper = MockLocationHelper()

    private var settingsProvider: MockLocationSettingsProvider? = null
    private var callback: MockLocationCallback? = null

    /**
     * Random offset in degrees, from -0.0004 to 0.0003999.
     */
    private fun getOffset(): Double {
        return (Random().nextInt(8000) - 4000).toDouble() / 10_000_000
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun setCallback(callback: MockLocationCallback?) {
        this.callback = callback
    }

    override fun setSettingsProvider(settingsProvider: MockLocationSettingsProvider?) {
        this.settingsProvider = settingsProvider
    }

    /**
     * Stopping only clears the flag. The worker notices after its current sleep and then resets
     * stopping. Until that happens, every call here is ignored, so a restart cannot overlap the
     * old loop. A start also sets stopping until the worker has set running, so a second start
     * cannot run a second loop.
     */
    override fun changeMockStatus() {
        if (stopping) {
            return
        }
        if (running) {
            running = false
            stopping = true
            callback?.onStatusChange(false)
        } else {
            // init runs on every start, while release happens only in destroy.
            mockLocationHelper.init(context)
            try {
                // A start that the helper reports as not allowed ends here with
                // onDevelopmentRequired, leaving both flags false so a later call can try again.
                if (!mockLocationHelper.isMockLocationEnabled(context)) {
                    callback?.onDevelopmentRequired()
                    return
                }
            } catch (e: Throwable) {
                // 检查失败时仍继续启动模拟
            }
            stopping = true
            MyApplication.instance.executor.execute(MockLocationRunnable(context))
        }
    }

    override fun destroy() {
        mockLocationHelper.release()
    }

    private inner class MockLocationRunnable(private val context: Context) : Runnable {
        override fun run() {
            // Without a provider the worker only clears stopping and returns, so no status change
            // is reported and running stays false.
            val settingsProvider = settingsProvider ?: run { stopping = false; return }
            var time = System.currentTimeMillis()
            val initialLat = settingsProvider.location()[0]
            val initialLng = settingsProvider.location()[1]
            // With jitter on, the start point moves once on each axis by at most 0.0004 degrees
            // before the first write.
            var lat = if (settingsProvider.mockJitterEnabled()) {
                initialLat + getOffset()
            } else {
                initialLat
            }
            var lng = if (settingsProvider.mockJitterEnabled()) {
                initialLng + getOffset()
            } else {
                initialLng
            }
            var count = 0
            var flag = true
            // Setting running before clearing stopping leaves no moment where changeMockStatus
            // could see both false and start a second worker.
            running = true
            stopping = false
            // 通知模拟已开始及初始位置
            handler.post {
                callback?.onStatusChange(true)
                callback?.onMockLocationChange(lat, lng)
            }
            // The loop ends once running is false, whether changeMockStatus or one of the catch
            // blocks below cleared it; continue in those blocks just re-tests this condition.
            while (running) {
                try {
                    Thread.sleep(settingsProvider.frequency().toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                    running = false
                    handler.post {
                        callback?.onStatusChange(false)
                    }
                    continue
                }

                try {
                    // The helper gets the converted pair, longitude first, while callbacks get the
                    // unconverted lat and lng.
                    val latLng = CoordinateUtils.convert(lat, lng)
                    when (settingsProvider.mockMode()) {
                        0 -> {
                            mockLocationHelper.setMockLocation(
                                context,
                                latLng.longitude,
                                latLng.latitude,
                                55.0,
                                1.2f,
                                0.0f
                            )
                        }
                        1 -> {
                            // 在两种模拟方式之间交替
                            if (flag) {
                                mockLocationHelper.setMockLocation(
                                    context,
                                    latLng.longitude,
                                    latLng.latitude,
                                    55.0,
                                    1.2f,
                                    0.0f
                                )
                            } else {
                                mockLocationHelper.setMockLocationAlternative(
                                    context,
                                    latLng.longitude,
                                    latLng.latitude,
                                    55.0,
                                    1.2f,
                                    0.0f
                                )
                            }
                        }
                        else -> {
                            mockLocationHelper.setMockLocationAlternative(
                                context,
                                latLng.longitude,
                                latLng.latitude,
                                55.0,
                                1.2f,
                                0.0f
                            )
                        }
                    }

                    // This block runs at most once per second of wall time; with a 200 ms sleep it
                    // is entered on about every sixth tick.
                    if (System.currentTimeMillis() - time > 1000) {
                        time = System.currentTimeMillis()

                        if (!cn.wandersnail.commons.base.a_2.h().n()) {
                            //如果在后台，一直post这个事件
                            org.greenrobot.eventbus.EventBus.getDefault().post("tech.brivozo.mockmap.ACTION_ON_APP_BACKGROUND")
                        }

                        // 增加点变化幅度
                        if (count % (Random().nextInt(6) + 5) == 0 && settingsProvider.mockJitterEnabled()) {
                            lat += getOffset()
                            lng += getOffset()
                            handler.post {
                                callback?.onMockLocationChange(lat, lng)
                            }
                        }
                        count++
                    }
                    // flag flips after every successful write in all modes, but only mode 1 reads
                    // it.
                    flag = !flag
                } catch (t: Throwable) {
                    // Any failure while writing ends the loop and reports a stop without passing
                    // through changeMockStatus.
                    running = false
                    handler.post {
                        callback?.onStatusChange(false)
                    }
                    continue
                }
            }
            // The next start can proceed only after this line, because stopping is cleared only
            // once the loop has ended.
            stopping = false
        }
    }
}
