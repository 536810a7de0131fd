package pl.wp.qualano.data.rdp.repository.impl.retrofit._util;

import aj.c_2;
import aj.g_2;

import app.core.CountryCodeProvider;

/**
 * The field is named for a VOD language but holds a CountryCodeProvider provider, and the
 * interceptor is built from that type.
 */
public final class VodLanguageInterceptor_Factory implements c_2<VodLanguageInterceptor> {
  private final g_2<CountryCodeProvider> getVodLanguageProvider;

  public VodLanguageInterceptor_Factory(g_2<CountryCodeProvider> getVodLanguageProvider) {
    this.getVodLanguageProvider = getVodLanguageProvider;
  }

  @Override
  public VodLanguageInterceptor get() {
    // Resolves the CountryCodeProvider on each call and wraps it in a new interceptor.
    return newInstance(getVodLanguageProvider.get());
  }

  public static VodLanguageInterceptor_Factory create(
      g_2<CountryCodeProvider> getVodLanguageProvider) {
    return new VodLanguageInterceptor_Factory(getVodLanguageProvider);
  }

  public static VodLanguageInterceptor newInstance(CountryCodeProvider getVodLanguage) {
    return new VodLanguageInterceptor(getVodLanguage);
  }
}
