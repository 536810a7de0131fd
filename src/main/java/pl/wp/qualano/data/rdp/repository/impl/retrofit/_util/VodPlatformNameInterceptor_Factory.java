/*
 * Supplies VodPlatformNameInterceptor objects to Dagger, each built around a PlatformTypeProvider
 * read from the stored provider when get() runs. Nothing is cached, so repeated get() calls return
 * separate interceptors. newInstance() lets code that already has a PlatformTypeProvider build one
 * directly.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.core.PlatformTypeProvider;

public final class VodPlatformNameInterceptor_Factory implements Factory<VodPlatformNameInterceptor> {
  private final Provider<PlatformTypeProvider> getVodPlatformNameProvider;

  public VodPlatformNameInterceptor_Factory(
      Provider<PlatformTypeProvider> getVodPlatformNameProvider) {
    this.getVodPlatformNameProvider = getVodPlatformNameProvider;
  }

  @Override
  public VodPlatformNameInterceptor get() {
    return newInstance(getVodPlatformNameProvider.get());
  }

  public static VodPlatformNameInterceptor_Factory create(
      Provider<PlatformTypeProvider> getVodPlatformNameProvider) {
    return new VodPlatformNameInterceptor_Factory(getVodPlatformNameProvider);
  }

  public static VodPlatformNameInterceptor newInstance(
      PlatformTypeProvider getVodPlatformName) {
    return new VodPlatformNameInterceptor(getVodPlatformName);
  }
}
