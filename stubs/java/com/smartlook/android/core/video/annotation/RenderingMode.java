/*
 * Stand-in for the Smartlook session-recording SDK (not served by any registry): how a recording
 * is rendered.
 */
package com.smartlook.android.core.video.annotation;

public enum RenderingMode {
    NATIVE,
    WIREFRAME
}
