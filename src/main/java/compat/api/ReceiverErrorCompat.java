/*
 * Passes a Throwable to a raw-typed OutcomeReceiver's onError, with no compile-time type check.
 */
package compat.api;

import android.os.OutcomeReceiver;

public final class ReceiverErrorCompat {
    public static void sendError(OutcomeReceiver receiver, Throwable error) {
        receiver.onError(error);
    }
}
