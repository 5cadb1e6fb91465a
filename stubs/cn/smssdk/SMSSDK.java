// Stand-in for cn.smssdk SMSSDK: no SMS gateway here. Each request makes a random 6-digit code for the phone,
// kept where a test can read it (lastCode); a submitted code is checked against it. Results reach the
// registered handlers on the main thread: event 2 = code sent, 3 = code submitted; result -1 = complete, 0 = error.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        getVerificationCode(null, country, phone);
    }

    public static void getVerificationCode(String tmpCode, String country, String phone) {
        if (phone == null || phone.isEmpty()) {
            post(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("phone is empty"));
            return;
        }
        synchronized (codes) {
            codes.put(country + phone, String.format("%06d", random.nextInt(1000000)));
        }
        post(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean ok;
        synchronized (codes) {
            ok = code != null && code.equals(codes.get(country + phone));
            if (ok) codes.remove(country + phone);
        }
        if (ok) {
            Map<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalStateException("验证码错误"));
        }
    }

    /** The code last sent to this phone (country code 86) and not yet used; null if none. For tests. */
    public static String lastCode(String phone) {
        synchronized (codes) {
            return codes.get("86" + phone);
        }
    }

    private static void post(int event, int result, Object data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler h : handlers) h.afterEvent(event, result, data);
        });
    }
}
