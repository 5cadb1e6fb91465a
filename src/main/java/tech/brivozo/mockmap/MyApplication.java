/*
 * Holds process-wide state for the app. onCreate publishes the instance and opens the MMKV
 * key-value stores. Static accessors then hand out those stores and a shared Gson, while the
 * instance carries a thread pool, the bound couple, the other half's info and a flag for the
 * opening splash ad. The stores and instance stay null until onCreate has run, so code that reads
 * them must run after the application is created. initMobSdk is not called from onCreate; callers
 * start it on demand.
 */
package tech.brivozo.mockmap;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.mob.MobSDK;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.wandersnail.commons.base.a_2;
import mymkmp.lib.entity.Couple;
import mymkmp.lib.entity.OtherHalfInfo;
import mymkmp.lib.utils.AppUtils;

/**
 * Java, so that callers can use both forms: MyApplication.instance and getInstance(), MMKV and
 * getMMKV(), gson and getGson(), executor and getExecutor(), ...
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    public static com.tencent.mmkv.MMKV MMKV;
    public static final Gson gson = new Gson();
    /**
     * A separate store opened under its own ID, so keys written with an expiry are kept apart from
     * the default store.
     */
    private static com.tencent.mmkv.MMKV autoKeyMmkv;
    /**
     * Cached pool: a task gets an idle thread or a newly created one, so submitted tasks never
     * wait behind a fixed thread count.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * 已绑定的好友关系，未绑定为null
     */
    private Couple couple;
    /**
     * Like couple, this is only changed through its setter and is null until set.
     */
    private OtherHalfInfo halfInfo;
    /**
     * 进入应用时的开屏广告已显示
     */
    public boolean enterSplashAdShown;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the stores are opened; getInstance returns null until this line runs.
        instance = this;
        // initialize must come before defaultMMKV and mmkvWithID, which need MMKV's storage set up
        // first.
        com.tencent.mmkv.MMKV.initialize(this);
        MMKV = com.tencent.mmkv.MMKV.defaultMMKV();
        autoKeyMmkv = com.tencent.mmkv.MMKV.mmkvWithID("auto_key_expire");
        a_2.h().init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static com.tencent.mmkv.MMKV getMMKV() {
        return MMKV;
    }

    /**
     * 可设置过期时间的存储：encode(key, value, 秒)
     */
    public static com.tencent.mmkv.MMKV getAutoKeyMmkv() {
        return autoKeyMmkv;
    }

    public static Gson getGson() {
        return gson;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Couple getCouple() {
        return couple;
    }

    public void setCouple(Couple couple) {
        this.couple = couple;
    }

    public OtherHalfInfo getHalfInfo() {
        return halfInfo;
    }

    public void setHalfInfo(OtherHalfInfo halfInfo) {
        this.halfInfo = halfInfo;
    }

    public boolean isDebugMode() {
        // Masking the manifest flags with FLAG_DEBUGGABLE gives true only when the installed app
        // is marked debuggable.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 短信验证码SDK，进入登录、绑定手机号等页面时初始化
     */
    public void initMobSdk() {
        // Stays null when there is no app info, no open-platform list or no entry for the Mob
        // platform; MobSDK.init then receives null.
        String appKey = null;
        AppUtils.AppInfo info = AppUtils.getAppInfo();
        if (info != null && info.getOpenPlatformApps() != null) {
            // The loop does not stop at the first match, so if several entries name the Mob
            // platform, the last one's key is used.
            for (AppUtils.OpenPlatformApp app : info.getOpenPlatformApps()) {
                if ("Mob".equals(app.getPlatform())) {
                    appKey = app.getAppKey();
                }
            }
        }
        MobSDK.init(this, appKey);
    }
}
