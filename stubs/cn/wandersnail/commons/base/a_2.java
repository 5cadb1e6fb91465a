// Stand-in for cn.wandersnail.commons base app/activity holder (obfuscated name a_2): keeps the app and its
// live activities; the app calls a_2.h().init(application) once from Application.onCreate.
package cn.wandersnail.commons.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class a_2 implements Application.ActivityLifecycleCallbacks {
    private static final a_2 INSTANCE = new a_2();
    private Application app;
    private final List<Activity> activities = new ArrayList<>();
    private int started;

    public static a_2 h() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (app != application) {
            app = application;
            activities.clear();
            started = 0;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public Application getContext() {
        return app;
    }

    /** Whether an activity of the app is visible. */
    public boolean n() {
        return started > 0;
    }

    /** Finishes the live activities of the given class name. */
    public void d(String className) {
        for (Activity a : new ArrayList<>(activities)) {
            if (a.getClass().getName().equals(className)) a.finish();
        }
    }

    @Override public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
    @Override public void onActivityStarted(Activity a) { started++; }
    @Override public void onActivityResumed(Activity a) { }
    @Override public void onActivityPaused(Activity a) { }
    @Override public void onActivityStopped(Activity a) { if (started > 0) started--; }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
    @Override public void onActivityDestroyed(Activity a) { activities.remove(a); }
}
