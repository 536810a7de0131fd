/* Stand-in for the hCaptcha Android SDK (see com.hcaptcha.sdk.HCaptcha). */
package com.hcaptcha.sdk.tasks;

import com.hcaptcha.sdk.HCaptchaException;

public interface OnFailureListener {
    void onFailure(HCaptchaException exception);
}
