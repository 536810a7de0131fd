/* Stand-in for the hCaptcha Android SDK (see HCaptcha): a failed or refused challenge. */
package com.hcaptcha.sdk;

public class HCaptchaException extends Exception {
    public HCaptchaException(String message) {
        super(message);
    }
}
