/*
 * Supplies EntitledAcquisitionToEntitledAcquisitionDbModelMapper, which takes no dependencies.
 * create() hands out a single factory stored in InstanceHolder, and each get() calls newInstance
 * to make a fresh mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper;

import dagger.internal.Factory;

public final class EntitledAcquisitionToEntitledAcquisitionDbModelMapper_Factory implements Factory<EntitledAcquisitionToEntitledAcquisitionDbModelMapper> {
  @Override
  public EntitledAcquisitionToEntitledAcquisitionDbModelMapper get() {
    // Not memoized, so every call returns a distinct mapper.
    return newInstance();
  }

  public static EntitledAcquisitionToEntitledAcquisitionDbModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EntitledAcquisitionToEntitledAcquisitionDbModelMapper newInstance() {
    return new EntitledAcquisitionToEntitledAcquisitionDbModelMapper();
  }

  /**
   * INSTANCE is built once, when this holder class is first initialized through create().
   */
  public static final class InstanceHolder {
    static final EntitledAcquisitionToEntitledAcquisitionDbModelMapper_Factory INSTANCE = new EntitledAcquisitionToEntitledAcquisitionDbModelMapper_Factory();

    private InstanceHolder() {}
  }
}
