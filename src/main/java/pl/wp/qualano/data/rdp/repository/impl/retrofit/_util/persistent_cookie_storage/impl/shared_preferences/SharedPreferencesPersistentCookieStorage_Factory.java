/*
 * Builds SharedPreferencesPersistentCookieStorage objects for Dagger from three providers: an
 * Android Context, a LoggerHub and a ClearableCookieJar from the persistent-cookie-jar library.
 * The factory holds only the providers. get() resolves all three together and passes them to
 * newInstance(), which is also the direct path for callers that already have the values.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util.persistent_cookie_storage.impl.shared_preferences;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import app.logging2.LoggerHub;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

public final class SharedPreferencesPersistentCookieStorage_Factory implements Factory<SharedPreferencesPersistentCookieStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<LoggerHub> logProvider;

  private final Provider<ClearableCookieJar> cookieJarProvider;

  public SharedPreferencesPersistentCookieStorage_Factory(Provider<Context> contextProvider,
      Provider<LoggerHub> logProvider, Provider<ClearableCookieJar> cookieJarProvider) {
    this.contextProvider = contextProvider;
    this.logProvider = logProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public SharedPreferencesPersistentCookieStorage get() {
    // The providers are queried in argument order: context first, then the logger, then the cookie
    // jar. If any get() throws, no storage is built and the exception propagates.
    return newInstance(contextProvider.get(), logProvider.get(), cookieJarProvider.get());
  }

  public static SharedPreferencesPersistentCookieStorage_Factory create(
      Provider<Context> contextProvider, Provider<LoggerHub> logProvider,
      Provider<ClearableCookieJar> cookieJarProvider) {
    return new SharedPreferencesPersistentCookieStorage_Factory(contextProvider, logProvider, cookieJarProvider);
  }

  public static SharedPreferencesPersistentCookieStorage newInstance(Context context,
      LoggerHub log, ClearableCookieJar cookieJar) {
    return new SharedPreferencesPersistentCookieStorage(context, log, cookieJar);
  }
}
