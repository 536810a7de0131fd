/*
 * Builds the platform GetCredentialException, passing the error type and message through
 * unchanged.
 */
package compat.api;

import android.credentials.GetCredentialException;

public final class GetCredentialExceptionFactory {
    public static GetCredentialException create(
            String errorType,
            String errorMessage) {
        return new GetCredentialException(errorType, errorMessage);
    }
}
