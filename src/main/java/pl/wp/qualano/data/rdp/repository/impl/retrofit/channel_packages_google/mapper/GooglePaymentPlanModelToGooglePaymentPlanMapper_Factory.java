/*
 * Supplies GooglePaymentPlanModelToGooglePaymentPlanMapper instances, which need no dependencies.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.mapper;

import dagger.internal.Factory;

public final class GooglePaymentPlanModelToGooglePaymentPlanMapper_Factory implements Factory<GooglePaymentPlanModelToGooglePaymentPlanMapper> {
  @Override
  public GooglePaymentPlanModelToGooglePaymentPlanMapper get() {
    return newInstance();
  }

  public static GooglePaymentPlanModelToGooglePaymentPlanMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GooglePaymentPlanModelToGooglePaymentPlanMapper newInstance() {
    return new GooglePaymentPlanModelToGooglePaymentPlanMapper();
  }

  /**
   * Lazily initialised on first access through class loading, so every create() call returns this
   * one factory. get() still returns a new mapper on each call.
   */
  public static final class InstanceHolder {
    static final GooglePaymentPlanModelToGooglePaymentPlanMapper_Factory INSTANCE = new GooglePaymentPlanModelToGooglePaymentPlanMapper_Factory();

    private InstanceHolder() {}
  }
}
