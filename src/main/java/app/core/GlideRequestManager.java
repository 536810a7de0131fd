/*
 * Extends Glide's request manager so that requests and default options use the subclasses
 * GlideRequestBuilder and GlideRequestOptions.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, m9.j_2 lifecycle, m9.p_2 treeNode, Context context) {

        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void p(p9.g_2 options) {
        // Options that are already the subclass go to the base as they are. Any other options
        // object is passed through a on a fresh GlideRequestOptions, so in both branches the base
        // receives the subclass type.
        if(options instanceof  GlideRequestOptions){
            super.p(options);
        }else{
            super.p(new GlideRequestOptions().a(options));
        }
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds the subclass builder from this manager's glide and context. The casts in b, c and
        // load below succeed only if the base creates those builders through this method.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> b() {
        return (GlideRequestBuilder<Bitmap>) super.b();
    }

    @Override
    public GlideRequestBuilder<Drawable> c() {
        return (GlideRequestBuilder<Drawable>) super.c();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer num) {
        return (GlideRequestBuilder<Drawable>) super.load(num);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String str) {
        return (GlideRequestBuilder<Drawable>) super.load(str);
    }
}
