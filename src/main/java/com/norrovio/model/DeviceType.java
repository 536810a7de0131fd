/*
 * Names the two device kinds: phone and tablet.
 */
package com.norrovio.model;

public enum DeviceType {
    PHONE,
    TABLET
}
