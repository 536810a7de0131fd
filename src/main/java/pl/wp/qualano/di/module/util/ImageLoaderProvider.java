/*
 * Wraps a value of the type GlideManagerProvider produces in an ImageLoader through
 * GlideModule.provideGlideImageLoader. A null loader throws.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.bumptech.glide.j_2;

import dagger.internal.Factory;

import app.image.ImageLoader;

public final class ImageLoaderProvider implements Factory<ImageLoader> {
  public static ImageLoader provideImageLoader(GlideModule instance,
      j_2 requestManager) {
    return checkNotNullFromProvides(instance.provideGlideImageLoader(requestManager));
  }
}
