/*
 * Supplies the QrCodeRenderer binding from GlideModule.provideImageCache, with no inputs beyond
 * the module. A null result throws.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import app.qrcode.QrCodeRenderer;

public final class ExternalConfigProvider implements Factory<QrCodeRenderer> {
  public static QrCodeRenderer provideExternalConfig(GlideModule instance) {
    return checkNotNullFromProvides(instance.provideImageCache());
  }
}
