/*
 * Supplies EntitledAcquisitionDbModelToEntitledAcquisitionMapper, which needs no dependencies.
 * create() returns one shared factory kept in InstanceHolder, and every get() builds a new mapper
 * through newInstance.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper;

import dagger.internal.Factory;

public final class EntitledAcquisitionDbModelToEntitledAcquisitionMapper_Factory implements Factory<EntitledAcquisitionDbModelToEntitledAcquisitionMapper> {
  @Override
  public EntitledAcquisitionDbModelToEntitledAcquisitionMapper get() {
    // Nothing is cached here, so two calls return two distinct mappers.
    return newInstance();
  }

  public static EntitledAcquisitionDbModelToEntitledAcquisitionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EntitledAcquisitionDbModelToEntitledAcquisitionMapper newInstance() {
    return new EntitledAcquisitionDbModelToEntitledAcquisitionMapper();
  }

  /**
   * The holder's static field is set during class initialization, which runs once, so every
   * create() call returns the same factory object.
   */
  public static final class InstanceHolder {
    static final EntitledAcquisitionDbModelToEntitledAcquisitionMapper_Factory INSTANCE = new EntitledAcquisitionDbModelToEntitledAcquisitionMapper_Factory();

    private InstanceHolder() {}
  }
}
