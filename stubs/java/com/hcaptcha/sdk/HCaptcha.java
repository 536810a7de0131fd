/*
 * Stand-in for the hCaptcha Android SDK (a captcha service, not rebuilt): no challenge is shown and
 * verification fails with HCaptchaException, unless a test's own call to answerWith gave a token.
 */
package com.hcaptcha.sdk;

import androidx.fragment.app.FragmentActivity;
import com.hcaptcha.sdk.tasks.OnFailureListener;
import com.hcaptcha.sdk.tasks.OnSuccessListener;
import java.util.ArrayList;
import java.util.List;

public final class HCaptcha {
    private static String answer;
    private final List<OnSuccessListener<HCaptchaTokenResponse>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    private HCaptcha() {
    }

    public static HCaptcha getClient(FragmentActivity activity) {
        return new HCaptcha();
    }

    /** For tests only: the token that later verifications pass with (null: they fail). */
    public static void answerWith(String token) {
        answer = token;
    }

    public HCaptcha addOnSuccessListener(OnSuccessListener<HCaptchaTokenResponse> listener) {
        successListeners.add(listener);
        return this;
    }

    public HCaptcha addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public HCaptcha removeOnSuccessListener(OnSuccessListener<HCaptchaTokenResponse> listener) {
        successListeners.remove(listener);
        return this;
    }

    public HCaptcha removeOnFailureListener(OnFailureListener listener) {
        failureListeners.remove(listener);
        return this;
    }

    public HCaptcha verifyWithHCaptcha() {
        if (answer != null) {
            for (OnSuccessListener<HCaptchaTokenResponse> l : new ArrayList<>(successListeners)) l.onSuccess(new HCaptchaTokenResponse(answer));
        } else {
            for (OnFailureListener l : new ArrayList<>(failureListeners)) l.onFailure(new HCaptchaException("Captcha not available"));
        }
        return this;
    }
}
