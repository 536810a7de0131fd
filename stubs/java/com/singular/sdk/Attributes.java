/*
 * Stand-in for the Singular attribution SDK (not served by any registry): the standard attribute
 * names that the app's statistics use as keys. Nothing is sent anywhere.
 */
package com.singular.sdk;

public enum Attributes {
    sngAttrSuccess
}
