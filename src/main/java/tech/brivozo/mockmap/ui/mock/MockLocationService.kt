/*
 * Runs the same mock-location loop as a bound Android service that also keeps a foreground
 * notification while the loop is live. A client binds, gets the service from MyBinder, sets a
 * provider and a callback, and calls changeMockStatus to start or stop. The worker runs on the
 * application executor. It posts both the callbacks and showNotification, which calls
 * startForeground, to the main thread. A stop or a failure removes the foreground state again. The
 * volatile running and stopping flags are shared by the caller, the worker and onDestroy, and they
 * keep at most one loop alive.
 */
package tech.brivozo.mockmap.ui.mock

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat

import java.util.Random

import mymkmp.lib.helper.MockLocationHelper

import tech.brivozo.mockmap.MyApplication
import tech.brivozo.mockmap.R
import tech.brivozo.mockmap.ui.EmptyActivity
import tech.brivozo.mockmap.utis.CoordinateUtils

class MockLocationService : Service(), IMockLocationExecutor {
    companion object {
        private const val NOTIFICATION_ID = 53432
        private const val NOTIFICATION_CHANNEL_NAME = "后台模拟"
    }

    /**
     * Volatile because the caller, onDestroy and the executor thread all read or write these
     * flags.
     */
    @Volatile
    private var running = false
    @Volatile
    private var stopping = false
    private var callback: MockLocationCallback? = null
    private var settingsProvider: MockLocationSettingsProvider? = null

    private var notification: Notification? = null
    /**
     * Resolved on first use, which happens inside showNotification on the main thread.
     */
    private val notificationManager by lazy {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val mockLocationHelper = MockLocationHelper()

    private fun getOffset(): Double {
        // nextInt(8000) yields 0 to 7999, so the result runs from -4000/10^7 = -0.0004 to
        // 3999/10^7 = 0.0003999 degrees.
        return (Random().nextInt(8000) - 4000).toDouble() / 10_000_000
    }

    private fun showNotification() {
        // Channels exist only from Android O on; the channel id is the package name, and the
        // builder below reuses it so the notification lands in this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                packageName,
                NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                setBypassDnd(true)  //可否绕过，请勿打扰模式
                lockscreenVisibility = Notification.VISIBILITY_SECRET
            }
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(this, packageName)
            .setContentTitle("正在运行模拟定位")
            .setContentText("请勿关闭，否则可能导致功能失效")
            .setSmallIcon(R.mipmap.my_launcher_icon)
            .setAutoCancel(false)
            .setShowWhen(false)

        // Tapping the notification opens EmptyActivity; FLAG_UPDATE_CURRENT makes a later call
        // reuse the same PendingIntent with this intent's data.
        val intent = Intent(this, EmptyActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        // FLAG_NO_CLEAR keeps the user from swiping the notification away while it is shown.
        notification = builder.build().also {
            it.flags = Notification.FLAG_NO_CLEAR
        }
        // This is reached only from the worker's posted lambda, so the service enters the
        // foreground after running is already true.
        startForeground(NOTIFICATION_ID, notification)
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
     * Stopping only clears the flag and drops the notification. The worker notices after its
     * current sleep and resets stopping. Until then, calls here are ignored. A start also sets
     * stopping until the worker has set running, so a second start cannot run a second loop.
     */
    override fun changeMockStatus() {
        if (stopping) {
            return
        }
        if (running) {
            running = false
            stopping = true
            // Removes the foreground state and its notification at once, although the worker keeps
            // looping until its current sleep ends.
            stopForeground(true)
            callback?.onStatusChange(false)
        } else {
            // The service itself is the Context passed to the helper and to the worker.
            mockLocationHelper.init(this)
            try {
                if (!mockLocationHelper.isMockLocationEnabled(this)) {
                    callback?.onDevelopmentRequired()
                    return
                }
            } catch (t: Throwable) {
                // 检查失败时仍继续启动模拟
            }
            stopping = true
            MyApplication.instance.executor.execute(MockLocationRunnable(this))
        }
    }

    override fun destroy() {
        mockLocationHelper.release()
    }

    override fun onBind(intent: Intent?): IBinder {
        // Each bind returns a new MyBinder holding this service, so a client in the same process
        // can call its methods directly.
        return MyBinder(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing running lets the worker leave its loop after its current sleep, since nothing
        // else interrupts it.
        running = false
        destroy()
        stopForeground(true)
    }

    private inner class MockLocationRunnable(private val context: Context) : Runnable {
        override fun run() {
            // Without a provider the worker only clears stopping and returns, so no notification
            // is shown and running stays false.
            val settingsProvider = settingsProvider ?: run { stopping = false; return }
            var time = System.currentTimeMillis()
            val initialLat = settingsProvider.location()[0]
            val initialLng = settingsProvider.location()[1]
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
            // 显示通知，并通知模拟已开始及初始位置
            handler.post {
                showNotification()
                callback?.onStatusChange(true)
                callback?.onMockLocationChange(lat, lng)
            }
            // The loop ends once running is false, set by changeMockStatus, onDestroy or the catch
            // blocks; continue in those blocks just re-tests this condition.
            while (running) {
                try {
                    Thread.sleep(settingsProvider.frequency().toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                    running = false
                    handler.post {
                        callback?.onStatusChange(false)
                        // Both failure paths drop the foreground notification as well as reporting
                        // the stop.
                        stopForeground(true)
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

                    // Measured against wall time; with a 30 ms sleep roughly every 34th tick
                    // enters this block.
                    if (System.currentTimeMillis() - time > 1000) {
                        time = System.currentTimeMillis()

                        // Whenever this call returns false, a fixed string event goes to the
                        // default EventBus, at most once per second.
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
                    running = false
                    handler.post {
                        callback?.onStatusChange(false)
                        stopForeground(true)
                    }
                    continue
                }
            }
            // Clearing stopping only after the loop has ended is what lets the next start through.
            stopping = false
        }
    }

    /**
     * MyBinder only carries a reference to the service; all control goes through that reference.
     */
    class MyBinder(val service: MockLocationService) : Binder()
}
