/*
 * Builds the persistent ClearableCookieJar from CookieJarModule for a Context. The OkHttp client
 * and player providers in this package each take a ClearableCookieJar as an input.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.Context;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import dagger.internal.Factory;

public final class CookieJarProvider implements Factory<ClearableCookieJar> {
  public static ClearableCookieJar provideCookieJar(CookieJarModule instance, Context context) {
    return checkNotNullFromProvides(instance.provideCookieJar(context));
  }
}
