// Stand-in for cn.wandersnail.commons date util (obfuscated name g_2): the day of a time as text.
package cn.wandersnail.commons.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class g_2 {
    public static String u(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
