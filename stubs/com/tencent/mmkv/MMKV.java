// Stand-in for com.tencent.mmkv MMKV (its native libraries do not load here): a key-value store on
// SharedPreferences, so values survive restarts; a value written with an expiry in seconds reads as absent
// once that time has passed. MMKV.initialize(context) must run first (from the Application).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;
    private final SharedPreferences values;
    private final SharedPreferences expiries;

    private MMKV(String id) {
        values = appContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
        expiries = appContext.getSharedPreferences("mmkv_" + id + "_expire", Context.MODE_PRIVATE);
    }

    /**
     * Here initialize returns nothing and only keeps the application context, while MMKV's own
     * initialize loads its native library and returns its root directory.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String id) {
        return new MMKV(id);
    }

    private SharedPreferences.Editor edit(String key, int expireSeconds) {
        if (expireSeconds > 0) {
            expiries.edit().putLong(key, System.currentTimeMillis() + expireSeconds * 1000L).apply();
        } else {
            expiries.edit().remove(key).apply();
        }
        return values.edit();
    }

    /** Whether a value is there and not expired; an expired one is removed. */
    private boolean has(String key) {
        long expire = expiries.getLong(key, 0);
        if (expire > 0 && System.currentTimeMillis() >= expire) {
            values.edit().remove(key).apply();
            expiries.edit().remove(key).apply();
        }
        return values.contains(key);
    }

    public boolean encode(String key, boolean value) { return encode(key, value, 0); }
    public boolean encode(String key, int value) { return encode(key, value, 0); }
    public boolean encode(String key, long value) { return encode(key, value, 0); }
    public boolean encode(String key, String value) { return encode(key, value, 0); }

    public boolean encode(String key, boolean value, int expireSeconds) {
        edit(key, expireSeconds).putBoolean(key, value).apply();
        // Each encode in this stub returns true whatever happens to the write, while MMKV's encode
        // returns false when the write fails.
        return true;
    }

    public boolean encode(String key, int value, int expireSeconds) {
        edit(key, expireSeconds).putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value, int expireSeconds) {
        edit(key, expireSeconds).putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value, int expireSeconds) {
        edit(key, expireSeconds).putString(key, value).apply();
        return true;
    }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public int decodeInt(String key) { return decodeInt(key, 0); }
    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public String decodeString(String key) { return decodeString(key, null); }

    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return has(key) ? values.getBoolean(key, defaultValue) : defaultValue;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return has(key) ? values.getInt(key, defaultValue) : defaultValue;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key, long defaultValue) {
        try {
            return has(key) ? values.getLong(key, defaultValue) : defaultValue;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return has(key) ? values.getString(key, defaultValue) : defaultValue;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
