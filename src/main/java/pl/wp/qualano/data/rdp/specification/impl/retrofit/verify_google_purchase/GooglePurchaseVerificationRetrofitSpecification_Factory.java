/*
 * Builds GooglePurchaseVerificationRetrofitSpecification objects from a
 * GooglePurchaseVerificationRequest that the caller passes in. get(request) delegates to
 * newInstance, which constructs a new specification per call. The factory keeps no state, so
 * create() returns one shared instance, and the _Factory_Impl wrapper exposes it through the
 * specification's nested Factory interface.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.verify_google_purchase;

import pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase.model.GooglePurchaseVerificationRequest;

public final class GooglePurchaseVerificationRetrofitSpecification_Factory {
  /**
   * Does not implement Factory, because the request is a runtime argument that the caller must
   * supply on every call rather than a value from the graph.
   */
  public GooglePurchaseVerificationRetrofitSpecification get(
      GooglePurchaseVerificationRequest purchaseRequest) {
    return newInstance(purchaseRequest);
  }

  public static GooglePurchaseVerificationRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GooglePurchaseVerificationRetrofitSpecification newInstance(
      GooglePurchaseVerificationRequest purchaseRequest) {
    return new GooglePurchaseVerificationRetrofitSpecification(purchaseRequest);
  }

  public static final class InstanceHolder {
    static final GooglePurchaseVerificationRetrofitSpecification_Factory INSTANCE = new GooglePurchaseVerificationRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
