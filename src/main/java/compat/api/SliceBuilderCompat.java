/*
 * Creates a new platform Slice.Builder for the given Uri and SliceSpec, passing both to its
 * constructor unchanged.
 */
package compat.api;

import android.app.slice.Slice;
import android.app.slice.SliceSpec;
import android.net.Uri;

public final class SliceBuilderCompat {
    public static Slice.Builder createSliceBuilder(Uri uri, SliceSpec spec) {
        return new Slice.Builder(uri, spec);
    }
}
