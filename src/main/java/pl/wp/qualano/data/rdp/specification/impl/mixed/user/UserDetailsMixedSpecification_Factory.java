/*
 * Supplies UserDetailsMixedSpecification instances to Dagger from two UserDetailsSpecification
 * providers, local and remote. get resolves both and hands them to newInstance, which passes them
 * to the target constructor in that order.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.user;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification;

public final class UserDetailsMixedSpecification_Factory implements Factory<UserDetailsMixedSpecification> {
  /**
   * Both providers have the same type, so swapping them in the constructor or create still
   * compiles but reverses the local and remote roles.
   */
  private final Provider<UserDetailsSpecification> localSpecificationProvider;

  private final Provider<UserDetailsSpecification> remoteSpecificationProvider;

  public UserDetailsMixedSpecification_Factory(
      Provider<UserDetailsSpecification> localSpecificationProvider,
      Provider<UserDetailsSpecification> remoteSpecificationProvider) {
    this.localSpecificationProvider = localSpecificationProvider;
    this.remoteSpecificationProvider = remoteSpecificationProvider;
  }

  @Override
  public UserDetailsMixedSpecification get() {
    // A new specification is built on each call from whatever the two providers return at that
    // moment.
    return newInstance(localSpecificationProvider.get(), remoteSpecificationProvider.get());
  }

  public static UserDetailsMixedSpecification_Factory create(
      Provider<UserDetailsSpecification> localSpecificationProvider,
      Provider<UserDetailsSpecification> remoteSpecificationProvider) {
    return new UserDetailsMixedSpecification_Factory(localSpecificationProvider, remoteSpecificationProvider);
  }

  public static UserDetailsMixedSpecification newInstance(
      UserDetailsSpecification localSpecification,
      UserDetailsSpecification remoteSpecification) {
    return new UserDetailsMixedSpecification(localSpecification, remoteSpecification);
  }
}
