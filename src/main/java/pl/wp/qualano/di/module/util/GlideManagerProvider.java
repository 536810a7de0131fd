/*
 * Obtains the value of GlideModule.provideGlideRequestManager for a Context. ImageLoaderProvider
 * consumes a value of this same type.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.Context;

import com.bumptech.glide.j_2;

import dagger.internal.Factory;

public final class GlideManagerProvider implements Factory<j_2> {
  public static j_2 provideGlideManager(GlideModule instance, Context context) {
    return checkNotNullFromProvides(instance.provideGlideRequestManager(context));
  }
}
