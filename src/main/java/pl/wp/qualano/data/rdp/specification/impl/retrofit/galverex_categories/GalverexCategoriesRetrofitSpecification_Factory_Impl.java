/*
 * Adapts the generated factory to the GalverexCategoriesRetrofitSpecification.Factory interface:
 * create(category) forwards to delegateFactory.get, which builds a new specification on each call.
 * The static create and createFactoryProvider each wrap one new adapter with
 * InstanceFactory.create, so the Provider they return gives back that same adapter object on every
 * get.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_categories;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class GalverexCategoriesRetrofitSpecification_Factory_Impl implements GalverexCategoriesRetrofitSpecification.Factory {
  /**
   * Set once in the constructor; the adapter keeps no other state, so its results depend only on
   * this delegate.
   */
  private final GalverexCategoriesRetrofitSpecification_Factory delegateFactory;

  public GalverexCategoriesRetrofitSpecification_Factory_Impl(
      GalverexCategoriesRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GalverexCategoriesRetrofitSpecification create(String category) {
    return delegateFactory.get(category);
  }

  public static Provider<GalverexCategoriesRetrofitSpecification.Factory> create(
      GalverexCategoriesRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexCategoriesRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  public static Provider<GalverexCategoriesRetrofitSpecification.Factory> createFactoryProvider(
      GalverexCategoriesRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexCategoriesRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
