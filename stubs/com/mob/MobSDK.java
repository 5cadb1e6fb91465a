// Stand-in for com.mob MobSDK: keeps the app key the app starts it with.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static String appKey;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static String getAppkey() {
        return appKey;
    }
}
