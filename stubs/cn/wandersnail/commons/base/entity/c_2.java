// Stand-in for cn.wandersnail.commons repeating timer (obfuscated name c_2): onTick() every period,
// on the main thread when asked, else on a timer thread.
package cn.wandersnail.commons.base.entity;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public abstract class c_2 {
    private final boolean onMainThread;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Timer timer;
    private Runnable tick;

    public c_2(boolean onMainThread) {
        this.onMainThread = onMainThread;
    }

    public abstract void onTick();

    public synchronized void start(long delay, long period) {
        stop();
        if (onMainThread) {
            tick = new Runnable() {
                @Override
                public void run() {
                    handler.postDelayed(this, period);
                    onTick();
                }
            };
            handler.postDelayed(tick, delay);
        } else {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onTick();
                }
            }, delay, period);
        }
    }

    public synchronized void stop() {
        if (tick != null) handler.removeCallbacks(tick);
        tick = null;
        if (timer != null) timer.cancel();
        timer = null;
    }
}
