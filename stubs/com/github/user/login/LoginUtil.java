// Stand-in for com.github.user.login LoginUtil: log out (clears the saved login), the SMS template code of an
// app key, and the dispatch of SMS results by the event codes the callback names.
package com.github.user.login;

import cn.wandersnail.commons.util.q0_2;
import mymkmp.lib.utils.AppUtils;

public class LoginUtil {
    public static void logout() {
        AppUtils.saveLoginRespData(null);
    }

    /** The SMS template registered for the app key; none here, so the default template is used. */
    public static String getMobSMSTmpCode(String appKey) {
        return null;
    }

    public static void handleMobEvent(int event, int result, Object data, VerifyCodeHandleCallback callback) {
        boolean complete = result == callback.resultCompleteCode();
        if (event == callback.getVerificationEventCode()) {
            callback.dismissSending();
            if (complete) {
                callback.onSendSuccess();
                q0_2.y("验证码已发送");
            } else {
                q0_2.y("验证码发送失败");
            }
        } else if (event == callback.submitVerificationEventCode()) {
            if (complete) {
                callback.onVerifySuccess();
            } else {
                callback.onVerifyError();
                q0_2.y("验证码错误");
            }
        }
    }
}
