package pl.wp.qualano.data.rdp.specification.impl.mixed.user;

import inject.DaggerProvider;
import inject.DaggerSupplier;

import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification;

/**
 * Supplies the mixed user details specification from a local and a remote specification.
 */
public final class UserDetailsMixedSpecification_Factory implements DaggerProvider<UserDetailsMixedSpecification> {
  private final DaggerSupplier<UserDetailsSpecification> localSpecificationProvider;

  private final DaggerSupplier<UserDetailsSpecification> remoteSpecificationProvider;

  /**
   * Both suppliers share one type; keep local first and remote second.
   */
  public UserDetailsMixedSpecification_Factory(
      DaggerSupplier<UserDetailsSpecification> localSpecificationProvider,
      DaggerSupplier<UserDetailsSpecification> remoteSpecificationProvider) {
    this.localSpecificationProvider = localSpecificationProvider;
    this.remoteSpecificationProvider = remoteSpecificationProvider;
  }

  @Override
  public UserDetailsMixedSpecification get() {
    // A new instance is built on every call from fresh supplier reads.
    return newInstance(localSpecificationProvider.get(), remoteSpecificationProvider.get());
  }

  public static UserDetailsMixedSpecification_Factory create(
      DaggerSupplier<UserDetailsSpecification> localSpecificationProvider,
      DaggerSupplier<UserDetailsSpecification> remoteSpecificationProvider) {
    return new UserDetailsMixedSpecification_Factory(localSpecificationProvider, remoteSpecificationProvider);
  }

  public static UserDetailsMixedSpecification newInstance(
      UserDetailsSpecification localSpecification,
      UserDetailsSpecification remoteSpecification) {
    return new UserDetailsMixedSpecification(localSpecification, remoteSpecification);
  }
}
