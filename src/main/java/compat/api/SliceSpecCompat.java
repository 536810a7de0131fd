/*
 * Creates a platform SliceSpec from a type string and an integer revision, passing both unchanged.
 */
package compat.api;

import android.app.slice.SliceSpec;

public final class SliceSpecCompat {
    public static SliceSpec createSliceSpec(String type, int revision) {
        return new android.app.slice.SliceSpec(type, revision);
    }
}
