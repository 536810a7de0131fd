/*
 * Actions an in-app button can carry when pressed.
 */
package com.norrovio.lib.push.inapp.components;

public enum ButtonAction {
    CLOSE,
    VOUCHER,
    DEEP_LINK,
    CUSTOM_ACTION
}
