// Stand-in for cn.wandersnail.commons toast util (obfuscated name q0_2): a short toast from any thread.
package cn.wandersnail.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.wandersnail.commons.base.a_2;

public class q0_2 {
    public static void y(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(a_2.h().getContext(), text, Toast.LENGTH_SHORT).show());
    }
}
