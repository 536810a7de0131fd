/*
 * Subclasses Glide's request options so each shown option method returns GlideRequestOptions,
 * which keeps chained calls on this type. Every override calls the base with the same arguments
 * and casts the result, and the class adds no fields. GlideRequestManager.p wraps any other
 * options object in a new instance of this class through a, so the options it hands to the base
 * are of this type.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestOptions extends p9.g_2 implements Cloneable {

    /**
     * Each cast throws ClassCastException if the base returns something other than a
     * GlideRequestOptions. It works when the base returns this object or a copy of the same class.
     */
    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    public GlideRequestOptions S() {
        return (GlideRequestOptions) super.S();
    }

    @Override
    public GlideRequestOptions U() {
        return (GlideRequestOptions) super.U();
    }

    @Override
    public GlideRequestOptions X(int width, int height) {
        return (GlideRequestOptions) super.X(width, height);
    }

    @Override
    public GlideRequestOptions Y(int resourceId) {
        return (GlideRequestOptions) super.Y(resourceId);
    }

    @Override
    public GlideRequestOptions Z(Drawable drawable) {
        return (GlideRequestOptions) super.Z(drawable);
    }

    @Override
    public GlideRequestOptions a0(Priority priority) {
        return (GlideRequestOptions) super.a0(priority);
    }

    @Override
    public <Y> GlideRequestOptions g0(x8.c_2<Y> options, Y y) {
        return (GlideRequestOptions) super.g0(options, y);
    }

    @Override
    public GlideRequestOptions h0(x8.b_2 key) {
        return (GlideRequestOptions) super.h0(key);
    }

    @Override
    public GlideRequestOptions i0(float width) {
        return (GlideRequestOptions) super.i0(width);
    }

    @Override
    public GlideRequestOptions j0(boolean isVisible) {
        return (GlideRequestOptions) super.j0(isVisible);
    }

    @Override
    public GlideRequestOptions k0(Resources.Theme theme) {
        return (GlideRequestOptions) super.k0(theme);
    }

    @Override
    public GlideRequestOptions n0(x8.g_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.n0(transformation);
    }

    @Override
    public GlideRequestOptions p0(boolean useUnlimitedSourceGeneratorsPool) {
        return (GlideRequestOptions) super.p0(useUnlimitedSourceGeneratorsPool);
    }

    /**
     * GlideRequestManager.p calls this as new GlideRequestOptions().a(options) to turn any options
     * object into this type; the result is cast like the rest.
     */
    @Override
    public GlideRequestOptions a(p9.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * Narrows clone to this type; the cast succeeds only if the base copy keeps this runtime
     * class, as Object.clone does.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions e(Class<?> cls) {
        return (GlideRequestOptions) super.e(cls);
    }

    @Override
    public GlideRequestOptions f(z8.c_2 cacheStrategy) {
        return (GlideRequestOptions) super.f(cacheStrategy);
    }

    @Override
    public GlideRequestOptions g(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.g(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions h(Drawable drawable) {
        return (GlideRequestOptions) super.h(drawable);
    }
}
