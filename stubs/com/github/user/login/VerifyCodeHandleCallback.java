// Stand-in for com.github.user.login VerifyCodeHandleCallback: what the caller does on each SMS result.
package com.github.user.login;

public interface VerifyCodeHandleCallback {
    void dismissSending();

    void onVerifySuccess();

    void onVerifyError();

    void onSendSuccess();

    int getVerificationEventCode();

    int resultCompleteCode();

    int submitVerificationEventCode();
}
