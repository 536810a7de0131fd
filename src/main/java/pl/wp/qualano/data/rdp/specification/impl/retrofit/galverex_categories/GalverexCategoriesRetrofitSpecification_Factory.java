/*
 * Builds GalverexCategoriesRetrofitSpecification objects from a category string: get passes the
 * string to the static newInstance, which calls the constructor, and create hands out one shared
 * factory.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_categories;

public final class GalverexCategoriesRetrofitSpecification_Factory {
  public static GalverexCategoriesRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GalverexCategoriesRetrofitSpecification newInstance(String category) {
    return new GalverexCategoriesRetrofitSpecification(category);
  }

  public GalverexCategoriesRetrofitSpecification get(String category) {
    return newInstance(category);
  }

  /**
   * The JVM initializes this holder on first read of INSTANCE, so the single factory is built
   * lazily and only once.
   */
  public static final class InstanceHolder {
    static final GalverexCategoriesRetrofitSpecification_Factory INSTANCE = new GalverexCategoriesRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
