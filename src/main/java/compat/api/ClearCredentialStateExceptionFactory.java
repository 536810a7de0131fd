/*
 * Builds the platform ClearCredentialStateException, passing the error type and message to its
 * constructor unchanged.
 */
package compat.api;

import android.credentials.ClearCredentialStateException;

public final class ClearCredentialStateExceptionFactory {
    public static ClearCredentialStateException create(
            String errorType,
            String errorMessage) {
        return new ClearCredentialStateException(errorType, errorMessage);
    }
}
