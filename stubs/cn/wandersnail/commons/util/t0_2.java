// Stand-in for cn.wandersnail.commons screen util (obfuscated name t0_2): dp to px, screen size, back to home.
package cn.wandersnail.commons.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import cn.wandersnail.commons.base.a_2;

public class t0_2 {
    private static DisplayMetrics metrics() {
        return a_2.h().getContext() != null ? a_2.h().getContext().getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int a(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    /** Screen height in px. */
    public static int f() {
        return metrics().heightPixels;
    }

    /** Screen width in px. */
    public static int g() {
        return metrics().widthPixels;
    }

    /** Sends the app to the background without finishing it, as the home key does. */
    public static void v(Activity activity) {
        activity.moveTaskToBack(true);
    }
}
