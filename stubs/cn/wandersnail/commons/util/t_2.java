// Stand-in for cn.wandersnail.commons ROM util (obfuscated name t_2): which system the device runs, from its
// build properties.
package cn.wandersnail.commons.util;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class t_2 {
    private static String prop(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            Object v = get.invoke(null, key);
            return v == null ? "" : v.toString();
        } catch (Throwable t) {
            return "";
        }
    }

    private static boolean maker(String... names) {
        for (String n : names) {
            if (n.equalsIgnoreCase(Build.MANUFACTURER) || n.equalsIgnoreCase(Build.BRAND)) return true;
        }
        return false;
    }

    /** HarmonyOS 5 or later (HarmonyOS NEXT): no Android underneath. */
    public static boolean d() {
        String v = prop("hw_sc.build.platform.version");
        try {
            return !v.isEmpty() && Integer.parseInt(v.split("\\.")[0]) >= 5;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Huawei EMUI / HarmonyOS 4 and earlier. */
    public static boolean e() {
        return !prop("ro.build.version.emui").isEmpty() || maker("huawei");
    }

    /** Xiaomi MIUI / HyperOS. */
    public static boolean k() {
        return !prop("ro.miui.ui.version.name").isEmpty() || maker("xiaomi", "redmi");
    }

    /** OPPO ColorOS. */
    public static boolean g() {
        return maker("oppo", "realme");
    }

    /** vivo OriginOS / Funtouch. */
    public static boolean i() {
        return !prop("ro.vivo.os.version").isEmpty() || maker("vivo", "iqoo");
    }

    /** Samsung One UI. */
    public static boolean b() {
        return maker("samsung");
    }

    /** Meizu Flyme. */
    public static boolean c() {
        return Build.DISPLAY.toLowerCase().contains("flyme") || maker("meizu");
    }

    /** OnePlus. */
    public static boolean j() {
        return maker("oneplus");
    }

    /** Honor MagicOS. */
    public static boolean f(Context context) {
        return !prop("ro.build.version.magic").isEmpty() || maker("honor");
    }

    /** Stock Android (Google builds and the emulator's generic ones). */
    public static boolean h(Context context) {
        return maker("google", "generic", "android") || Build.FINGERPRINT.startsWith("generic");
    }
}
