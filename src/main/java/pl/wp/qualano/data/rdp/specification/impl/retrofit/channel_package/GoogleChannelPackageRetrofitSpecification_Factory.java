/*
 * Builds GoogleChannelPackageRetrofitSpecification objects for a caller-supplied int id; one
 * shared instance from create() serves every request, since it stores no state and passes each id
 * straight to the constructor.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package;

/**
 * Creates instances of {@link GoogleChannelPackageRetrofitSpecification} for a given id.
 */
public final class GoogleChannelPackageRetrofitSpecification_Factory {

  public static final class InstanceHolder {

    static final GoogleChannelPackageRetrofitSpecification_Factory INSTANCE = new GoogleChannelPackageRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }

  public static GoogleChannelPackageRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoogleChannelPackageRetrofitSpecification newInstance(int id) {
    return new GoogleChannelPackageRetrofitSpecification(id);
  }

  /**
   * Any int, including zero or negative, is forwarded as is; this class does no range check.
   */
  public GoogleChannelPackageRetrofitSpecification get(int id) {
    return newInstance(id);
  }
}
