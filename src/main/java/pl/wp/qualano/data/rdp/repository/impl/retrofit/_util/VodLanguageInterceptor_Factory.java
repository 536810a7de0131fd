/*
 * Builds VodLanguageInterceptor objects for Dagger, passing each one a CountryCodeProvider taken
 * from the stored provider when get() runs. create() and the constructor only keep the provider,
 * and newInstance() bypasses it for callers that already hold a CountryCodeProvider.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.core.CountryCodeProvider;

public final class VodLanguageInterceptor_Factory implements Factory<VodLanguageInterceptor> {
  private final Provider<CountryCodeProvider> getVodLanguageProvider;

  public VodLanguageInterceptor_Factory(Provider<CountryCodeProvider> getVodLanguageProvider) {
    this.getVodLanguageProvider = getVodLanguageProvider;
  }

  @Override
  public VodLanguageInterceptor get() {
    // A new interceptor is made on every call.
    return newInstance(getVodLanguageProvider.get());
  }

  public static VodLanguageInterceptor_Factory create(
      Provider<CountryCodeProvider> getVodLanguageProvider) {
    return new VodLanguageInterceptor_Factory(getVodLanguageProvider);
  }

  public static VodLanguageInterceptor newInstance(CountryCodeProvider getVodLanguage) {
    return new VodLanguageInterceptor(getVodLanguage);
  }
}
