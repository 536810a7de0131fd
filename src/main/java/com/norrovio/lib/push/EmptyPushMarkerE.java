/*
 * Empty final class whose body declares no members at all.
 */
package com.norrovio.lib.push;

public final class EmptyPushMarkerE {
}
