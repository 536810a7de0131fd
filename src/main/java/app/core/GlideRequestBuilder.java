/*
 * Subclasses Glide's request builder so that each shown option method returns GlideRequestBuilder
 * instead of the base type, which keeps a chain of calls typed as this class. Each override calls
 * the base method with the same arguments and casts the result, and the class adds no state.
 * GlideRequestManager.as creates instances of this class, and that manager's b, c and load methods
 * cast their results to it.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * TranscodeType is the resource type the request produces, the same class that is passed to the
 * constructor as transcodeClass.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Arguments go unchanged to the base constructor; GlideRequestManager.as passes its own glide
     * and context fields and itself as the request manager.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Every override below follows one rule: call super with the same arguments, then cast. The
     * cast throws ClassCastException if the base returns anything that is not a
     * GlideRequestBuilder, so each works only while the base returns this instance or an object of
     * this class.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> q0(p9.f_2<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.q0(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(p9.a_2<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> c() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    /**
     * Narrows clone to this type; the cast succeeds only if the base copy keeps this runtime
     * class, as Object.clone does.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e(Class<?> cls) {
        return (GlideRequestBuilder<TranscodeType>) super.e(cls);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f(z8.c_2 cacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.f(cacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.g(downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.h(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i() {
        return (GlideRequestBuilder<TranscodeType>) super.i();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> E0(p9.f_2<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.E0(listener);
    }

    /**
     * Of the three load overloads, Java picks the Integer or String one at compile time when the
     * argument's static type matches. A String held in an Object variable therefore goes to
     * load(Object), not load(String).
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(Integer num) {
        return (GlideRequestBuilder<TranscodeType>) super.load(num);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object obj) {
        return (GlideRequestBuilder<TranscodeType>) super.load(obj);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String str) {
        return (GlideRequestBuilder<TranscodeType>) super.load(str);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> S() {
        return (GlideRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> U() {
        return (GlideRequestBuilder<TranscodeType>) super.U();
    }

    /**
     * No range check happens in this override; the values reach the base as given, so X(0, 0) is
     * passed on unchanged.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> X(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.X(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Y(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.Y(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Z(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.Z(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a0(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.a0(priority);
    }

    /**
     * Y ties the option key to its value at compile time, so a call with an x8.c_2<Integer> key
     * accepts only an Integer value.
     */
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> g0(x8.c_2<Y> options, Y y) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(options, y);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h0(x8.b_2 key) {
        return (GlideRequestBuilder<TranscodeType>) super.h0(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i0(float width) {
        return (GlideRequestBuilder<TranscodeType>) super.i0(width);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j0(boolean isVisible) {
        return (GlideRequestBuilder<TranscodeType>) super.j0(isVisible);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k0(Resources.Theme theme) {
        return (GlideRequestBuilder<TranscodeType>) super.k0(theme);
    }

    /**
     * The transformation is typed to Bitmap whatever TranscodeType is, so the same call compiles
     * for builders of any resource type.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> n0(x8.g_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.n0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> p0(boolean useUnlimitedSourceGeneratorsPool) {
        return (GlideRequestBuilder<TranscodeType>) super.p0(useUnlimitedSourceGeneratorsPool);
    }
}
