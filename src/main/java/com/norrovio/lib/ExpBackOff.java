/*
 * Retries a task that throws IOException, pausing longer after each failure. Subclasses supply
 * task, and execute calls it until it returns or the attempts run out.
 */
package com.norrovio.lib;

import android.util.Log;

import java.io.IOException;

public abstract class ExpBackOff<T> {

    public abstract T task() throws IOException;

    private void sleep(long duration) {
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
        }
    }

    /**
     * With unit 250, attempts 1, 2 and 3 give 500, 1000 and 2000, capped at maxSleepTime. Negative
     * attempts count as 0.
     */
    public long getSleepDuration(int attempt, long unit, long maxSleepTime) {
        int x = Math.max(0, attempt);
        return Math.min((long) (unit * Math.pow(2d, x)), maxSleepTime);
    }

    public T execute() throws IOException {
        int retry = 5;
        int attempt = 0;
        while (retry-- > 0) {
            attempt++;
            try {
                return task();
            } catch (IOException exc) {
                long sleepFor = getSleepDuration(attempt, 250, 5000);
                Log.d("NorroVio", "Cannot execute task, will try again in " + sleepFor);
                // The task runs at most four times. The fourth failure leaves retry at 1 and
                // rethrows that exception.
                if (retry <= 1) {
                    throw exc;
                }
                sleep(sleepFor);
            }
        }
        throw new RuntimeException("Cannot back off");
    }
}
