/*
 * Adapts the stateless specification factory to
 * GooglePurchaseVerificationRetrofitSpecification.Factory, so code holding that interface can call
 * create(request) and receive a specification built from that request. Both static helpers wrap
 * one new adapter in an InstanceFactory, which returns that same adapter from every get().
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.verify_google_purchase;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase.model.GooglePurchaseVerificationRequest;

public final class GooglePurchaseVerificationRetrofitSpecification_Factory_Impl implements GooglePurchaseVerificationRetrofitSpecification.Factory {
  /**
   * Does the actual construction; this class only adds the interface shape on top of it.
   */
  private final GooglePurchaseVerificationRetrofitSpecification_Factory delegateFactory;

  public GooglePurchaseVerificationRetrofitSpecification_Factory_Impl(
      GooglePurchaseVerificationRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GooglePurchaseVerificationRetrofitSpecification create(
      GooglePurchaseVerificationRequest googlePurchaseVerificationRequest) {
    // Passes the request on unchanged, so whatever the caller gives, null included, reaches the
    // specification constructor.
    return delegateFactory.get(googlePurchaseVerificationRequest);
  }

  /**
   * Returns a javax.inject.Provider. createFactoryProvider below builds the identical value typed
   * as dagger.internal.Provider.
   */
  public static Provider<GooglePurchaseVerificationRetrofitSpecification.Factory> create(
      GooglePurchaseVerificationRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GooglePurchaseVerificationRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<GooglePurchaseVerificationRetrofitSpecification.Factory> createFactoryProvider(
      GooglePurchaseVerificationRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GooglePurchaseVerificationRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
