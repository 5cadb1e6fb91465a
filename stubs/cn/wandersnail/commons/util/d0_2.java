// Stand-in for cn.wandersnail.commons settings util (obfuscated name d0_2): opens the app's notification settings.
package cn.wandersnail.commons.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class d0_2 {
    public static void s(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
    }
}
