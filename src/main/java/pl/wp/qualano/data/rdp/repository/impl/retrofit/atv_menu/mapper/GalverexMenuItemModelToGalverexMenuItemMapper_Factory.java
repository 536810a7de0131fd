/*
 * Provides GalverexMenuItemModelToGalverexMenuItemMapper to Dagger. The mapper takes no
 * dependencies, so all callers of create() share one factory, while get() still builds a fresh
 * mapper each time.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.mapper;

import dagger.internal.Factory;

public final class GalverexMenuItemModelToGalverexMenuItemMapper_Factory implements Factory<GalverexMenuItemModelToGalverexMenuItemMapper> {
  /**
   * The holder defers building INSTANCE until create() first reads it, and JVM class
   * initialization runs that step once.
   */
  public static final class InstanceHolder {
    static final GalverexMenuItemModelToGalverexMenuItemMapper_Factory INSTANCE = new GalverexMenuItemModelToGalverexMenuItemMapper_Factory();

    private InstanceHolder() {}
  }

  public static GalverexMenuItemModelToGalverexMenuItemMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GalverexMenuItemModelToGalverexMenuItemMapper newInstance() {
    return new GalverexMenuItemModelToGalverexMenuItemMapper();
  }

  @Override
  public GalverexMenuItemModelToGalverexMenuItemMapper get() {
    return newInstance();
  }
}
