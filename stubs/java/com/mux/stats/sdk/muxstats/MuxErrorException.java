/*
 * Stand-in for the Mux data SDK (not served by any registry): a playback error reported by hand.
 */
package com.mux.stats.sdk.muxstats;

public class MuxErrorException extends Exception {
    public final int code;
    public final String context;

    public MuxErrorException(int code, String message, String context) {
        super(message);
        this.code = code;
        this.context = context;
    }
}
