/* Stand-in for the hCaptcha Android SDK (see com.hcaptcha.sdk.HCaptcha). */
package com.hcaptcha.sdk.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
