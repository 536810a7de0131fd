package com.norrovio.lib.push;

/**
 * What happened to a push or in-app; the name is the value sent.
 */
public enum PushCallback {
    DISPLAYED,
    ACTION_TAKEN,
    DISMISSED
}
