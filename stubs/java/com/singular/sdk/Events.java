/*
 * Stand-in for the Singular attribution SDK (not served by any registry): the standard event
 * names that the app's statistics use as titles. Nothing is sent anywhere.
 */
package com.singular.sdk;

public enum Events {
    sngLogin,
    sngEcommercePurchase
}
