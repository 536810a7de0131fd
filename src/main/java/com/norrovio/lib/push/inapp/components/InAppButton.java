/*
 * How many buttons an in-app shows and how they are placed.
 */
package com.norrovio.lib.push.inapp.components;

public enum InAppButton {
    NO_BUTTON,
    ONE_BUTTON,
    DOUBLE_BUTTON,
    DOUBLE_BELOW_BUTTON
}
