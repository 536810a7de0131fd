/*
 * Supplies PaymentPlanModelToPaymentPlanMapper instances, which need no dependencies.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper;

import dagger.internal.Factory;

public final class PaymentPlanModelToPaymentPlanMapper_Factory implements Factory<PaymentPlanModelToPaymentPlanMapper> {
  @Override
  public PaymentPlanModelToPaymentPlanMapper get() {
    return newInstance();
  }

  public static PaymentPlanModelToPaymentPlanMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentPlanModelToPaymentPlanMapper newInstance() {
    return new PaymentPlanModelToPaymentPlanMapper();
  }

  /**
   * The holder class is initialised lazily on its first access, so every create() call returns the
   * same factory. Each get() call still returns a new mapper.
   */
  public static final class InstanceHolder {
    static final PaymentPlanModelToPaymentPlanMapper_Factory INSTANCE = new PaymentPlanModelToPaymentPlanMapper_Factory();

    private InstanceHolder() {}
  }
}
