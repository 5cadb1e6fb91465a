// Stand-in for cn.wandersnail.commons log util (obfuscated name o_2): a debug log.
package cn.wandersnail.commons.util;

import android.util.Log;

public class o_2 {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
