/*
 * Hands out GalverexSeasonModelToGalverexSeasonMapper objects through Dagger's Factory, needing no
 * injected dependencies.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season.mapper;

import dagger.internal.Factory;

public final class GalverexSeasonModelToGalverexSeasonMapper_Factory implements Factory<GalverexSeasonModelToGalverexSeasonMapper> {
  @Override
  public GalverexSeasonModelToGalverexSeasonMapper get() {
    return newInstance();
  }

  public static GalverexSeasonModelToGalverexSeasonMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns a new mapper per call; nothing here caches it.
   */
  public static GalverexSeasonModelToGalverexSeasonMapper newInstance() {
    return new GalverexSeasonModelToGalverexSeasonMapper();
  }

  public static final class InstanceHolder {
    final static GalverexSeasonModelToGalverexSeasonMapper_Factory INSTANCE = new GalverexSeasonModelToGalverexSeasonMapper_Factory();

    /**
     * The private constructor keeps InstanceHolder a pure holder for the shared factory, so it
     * cannot be instantiated from outside.
     */
    private InstanceHolder() {}
  }
}
