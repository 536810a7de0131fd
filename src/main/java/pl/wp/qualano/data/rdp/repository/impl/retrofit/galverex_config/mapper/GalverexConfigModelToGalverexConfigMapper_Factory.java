/*
 * Supplies GalverexConfigModelToGalverexConfigMapper instances through Dagger's Factory interface
 * without any dependencies.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_config.mapper;

import dagger.internal.Factory;

public final class GalverexConfigModelToGalverexConfigMapper_Factory implements Factory<GalverexConfigModelToGalverexConfigMapper> {
  @Override
  public GalverexConfigModelToGalverexConfigMapper get() {
    // Still builds a fresh mapper on every call; only the factory object is shared.
    return newInstance();
  }

  public static GalverexConfigModelToGalverexConfigMapper_Factory create() {
    // Every create() call returns the one shared factory from InstanceHolder, since a factory with
    // no providers carries no state.
    return InstanceHolder.INSTANCE;
  }

  public static GalverexConfigModelToGalverexConfigMapper newInstance() {
    return new GalverexConfigModelToGalverexConfigMapper();
  }

  public static final class InstanceHolder {
    final static GalverexConfigModelToGalverexConfigMapper_Factory INSTANCE = new GalverexConfigModelToGalverexConfigMapper_Factory();

    private InstanceHolder() {}
  }
}
