/*
 * Ties each accuracy name read from configuration to the fused-location LocationRequest priority
 * that getPriority returns, from high accuracy down to no power.
 */
package com.norrovio.lib.location;

import com.google.android.gms.location.LocationRequest;

/**
 * Location accuracy setting and the fused-location priority it asks for.
 */
public enum LocationAccuracy {
    HIGH(LocationRequest.PRIORITY_HIGH_ACCURACY),
    BALANCED(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY),
    LOW(LocationRequest.PRIORITY_LOW_POWER),
    PASSIVE(LocationRequest.PRIORITY_NO_POWER);

    private final int priority;

    LocationAccuracy(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
