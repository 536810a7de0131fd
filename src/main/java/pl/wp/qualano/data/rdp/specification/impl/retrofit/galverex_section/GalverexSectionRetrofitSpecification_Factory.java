/*
 * Builds GalverexSectionRetrofitSpecification objects from a module path string. create returns
 * one shared factory held in the holder class, and get forwards to newInstance, which makes a new
 * specification on each call.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_section;

public final class GalverexSectionRetrofitSpecification_Factory {
  public static GalverexSectionRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * galverexModulePath is passed through as given, including null or empty strings.
   */
  public static GalverexSectionRetrofitSpecification newInstance(String galverexModulePath) {
    return new GalverexSectionRetrofitSpecification(galverexModulePath);
  }

  public GalverexSectionRetrofitSpecification get(String galverexModulePath) {
    return newInstance(galverexModulePath);
  }

  /**
   * The JVM initializes INSTANCE on first access to this holder.
   */
  public static final class InstanceHolder {
    static final GalverexSectionRetrofitSpecification_Factory INSTANCE = new GalverexSectionRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
