/*
 * Stand-in for the Mux data SDK (not served by any registry): the player view's orientation.
 */
package com.mux.stats.sdk.core;

public enum MuxSDKViewOrientation {
    PORTRAIT,
    LANDSCAPE,
    UNKNOWN
}
