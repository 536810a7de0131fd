/*
 * Passes a result to a raw-typed OutcomeReceiver's onResult, so the compiler does not check the
 * result's type.
 */
package compat.api;

import android.os.OutcomeReceiver;

public final class OutcomeReceiverResults {
    public static void sendResult(OutcomeReceiver receiver, Object result) {
        receiver.onResult(result);
    }
}
