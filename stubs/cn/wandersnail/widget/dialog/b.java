// Stand-in for cn.wandersnail.widget base dialog (obfuscated name b): a window over an activity holding a view or
// a layout, with size, gravity, animation and an onShow() hook.
package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class b<T extends b<T>> {
    private final Activity activity;
    private final View view;
    private final Dialog dialog;
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;

    public b(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window w = dialog.getWindow();
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public b(Activity activity, int layoutId) {
        this(activity, LayoutInflater.from(activity).inflate(layoutId, null));
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public View getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    public T setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setGravity(int gravity) {
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(gravity);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setAnimation(int style) {
        if (dialog.getWindow() != null) dialog.getWindow().setWindowAnimations(style);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return (T) this;
    }

    public void show() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        onShow();
        dialog.show();
        if (dialog.getWindow() != null) dialog.getWindow().setLayout(width, height);
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    /** Runs each time just before the dialog shows. */
    protected void onShow() {
    }
}
