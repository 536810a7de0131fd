/*
 * Builds the platform CreateCredentialException, passing the error type and message to its
 * constructor unchanged.
 */
package compat.api;

import android.credentials.CreateCredentialException;

public final class CreateCredentialExceptionFactory {
    public static CreateCredentialException create(
            String errorType,
            String errorMessage) {
        return new CreateCredentialException(errorType, errorMessage);
    }
}
