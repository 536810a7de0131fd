/*
 * Creates a platform Slice.Builder through the constructor that takes another builder.
 */
package compat.api;

import android.app.slice.Slice;

public final class SliceBuilderCopy {
    public static Slice.Builder copySliceBuilder(Slice.Builder builder) {
        return new Slice.Builder(builder);
    }
}
