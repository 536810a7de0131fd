/*
 * Dagger Factory for SearchResultsRetrofitSpecificationFactory, which takes no inputs. create()
 * returns one shared instance of this factory, while get() makes a new
 * SearchResultsRetrofitSpecificationFactory on each call rather than caching one.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.search;

import dagger.internal.Factory;

public final class SearchResultsRetrofitSpecificationFactory_Factory implements Factory<SearchResultsRetrofitSpecificationFactory> {
  public static SearchResultsRetrofitSpecificationFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchResultsRetrofitSpecificationFactory newInstance() {
    return new SearchResultsRetrofitSpecificationFactory();
  }

  @Override
  public SearchResultsRetrofitSpecificationFactory get() {
    return newInstance();
  }

  /**
   * Holder class: INSTANCE is built once, on its first access from create().
   */
  public static final class InstanceHolder {
    static final SearchResultsRetrofitSpecificationFactory_Factory INSTANCE = new SearchResultsRetrofitSpecificationFactory_Factory();

    private InstanceHolder() {}
  }
}
