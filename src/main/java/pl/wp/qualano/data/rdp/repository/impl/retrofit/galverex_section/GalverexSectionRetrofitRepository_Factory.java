/*
 * Implements a Dagger Factory that builds GalverexSectionRetrofitRepository from a
 * BaseRetrofitFactory and a section model-to-entity mapper. The constructor and create() only
 * store the two providers. Each get() resolves them in order, retrofit factory first, and hands
 * the results to newInstance. newInstance is the only place that calls the repository constructor,
 * so a change to that constructor's parameters has to be matched in get(), create() and
 * newInstance.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_section;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.entity.vod.GalverexSection;
import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_section.model.GalverexSectionModel;

/**
 * Builds a new GalverexSectionRetrofitRepository on every get(), pulling both dependencies from their
 * providers at that moment rather than at construction time.
 */
public final class GalverexSectionRetrofitRepository_Factory
    implements Factory<GalverexSectionRetrofitRepository> {
  /**
   * This provider is read on every get(), not once at construction, so whether the same
   * BaseRetrofitFactory comes back each time depends on how the provider is bound.
   */
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  /**
   * Typed as the generic BaseMapper rather than a concrete class, so any binding of that interface
   * from GalverexSectionModel to GalverexSection can satisfy it.
   */
  private final Provider<BaseMapper<GalverexSectionModel, GalverexSection>>
      galverexSectionModelToGalverexSectionMapperProvider;

  public GalverexSectionRetrofitRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<GalverexSectionModel, GalverexSection>>
          galverexSectionModelToGalverexSectionMapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.galverexSectionModelToGalverexSectionMapperProvider =
        galverexSectionModelToGalverexSectionMapperProvider;
  }

  @Override
  public GalverexSectionRetrofitRepository get() {
    return newInstance(
        retrofitFactoryProvider.get(), galverexSectionModelToGalverexSectionMapperProvider.get());
  }

  public static GalverexSectionRetrofitRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<GalverexSectionModel, GalverexSection>>
          galverexSectionModelToGalverexSectionMapperProvider) {
    return new GalverexSectionRetrofitRepository_Factory(
        retrofitFactoryProvider, galverexSectionModelToGalverexSectionMapperProvider);
  }

  /**
   * Lets callers that already hold both dependencies, such as tests, skip the providers. Arguments
   * pass straight through with no null check here.
   */
  public static GalverexSectionRetrofitRepository newInstance(
      BaseRetrofitFactory retrofitFactory,
      BaseMapper<GalverexSectionModel, GalverexSection> galverexSectionModelToGalverexSectionMapper) {
    return new GalverexSectionRetrofitRepository(
        retrofitFactory, galverexSectionModelToGalverexSectionMapper);
  }
}
