// Stand-in for mymkmp.lib AdHelper: there is no ad network here, so every ad reports a failed load to its
// listener (on the main thread, as a network answer would arrive). No ad unlocks anything.
package mymkmp.lib.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import org.freesdk.easyads.RewardAdListener;
import org.freesdk.easyads.SimpleAdListener;
import org.freesdk.easyads.option.FeedAdOption;
import org.freesdk.easyads.option.FullVideoAdOption;
import org.freesdk.easyads.option.InterstitialAdOption;
import org.freesdk.easyads.option.RewardAdOption;

public class AdHelper {
    private static void fail(SimpleAdListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onLoadFail(null));
    }

    public static void showFullVideo(Activity activity, FullVideoAdOption option) {
        fail(option.getListener());
    }

    public static void showInterstitial(Activity activity, InterstitialAdOption option) {
        fail(option.getListener());
    }

    public static void showFeed(Activity activity, ViewGroup container, FeedAdOption option) {
        fail(option.getListener());
    }

    public static void showReward(Activity activity, RewardAdOption option) {
        RewardAdListener listener = option.getListener();
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onLoadFail(null));
    }
}
