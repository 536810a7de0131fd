/*
 * Creates GalverexConfigRetrofitSpecification instances from an int id, a GalverexVideoType and a
 * SourceType: get passes all three, in the same order, to the static newInstance, which calls the
 * constructor directly.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_config;

import pl.wp.qualano.data.rdp.specification.base.galverex_config.GalverexConfigSpecification;
import pl.wp.qualano.data.rdp.specification.base.galverex_videotype.GalverexVideoType;

public final class GalverexConfigRetrofitSpecification_Factory {
  public static GalverexConfigRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GalverexConfigRetrofitSpecification newInstance(int id, GalverexVideoType videoType,
      GalverexConfigSpecification.SourceType type) {
    return new GalverexConfigRetrofitSpecification(id, videoType, type);
  }

  public GalverexConfigRetrofitSpecification get(int id, GalverexVideoType videoType, GalverexConfigSpecification.SourceType type) {
    return newInstance(id, videoType, type);
  }

  /**
   * Loaded by the JVM on first access to INSTANCE, so create() builds its single factory lazily
   * and returns it thereafter.
   */
  public static final class InstanceHolder {
    static final GalverexConfigRetrofitSpecification_Factory INSTANCE = new GalverexConfigRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
