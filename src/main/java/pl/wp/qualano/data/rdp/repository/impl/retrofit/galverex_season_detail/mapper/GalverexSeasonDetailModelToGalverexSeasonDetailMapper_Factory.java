/*
 * Supplies GalverexSeasonDetailModelToGalverexSeasonDetailMapper objects via Dagger's Factory; the
 * mapper takes no constructor arguments.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season_detail.mapper;

import dagger.internal.Factory;

public final class GalverexSeasonDetailModelToGalverexSeasonDetailMapper_Factory implements Factory<GalverexSeasonDetailModelToGalverexSeasonDetailMapper> {
  @Override
  public GalverexSeasonDetailModelToGalverexSeasonDetailMapper get() {
    // The factory is shared but mappers are not: each get() constructs a separate mapper.
    return newInstance();
  }

  public static GalverexSeasonDetailModelToGalverexSeasonDetailMapper_Factory create() {
    // Returns the same holder-owned factory each time, so repeated create() calls allocate nothing
    // new.
    return InstanceHolder.INSTANCE;
  }

  public static GalverexSeasonDetailModelToGalverexSeasonDetailMapper newInstance() {
    return new GalverexSeasonDetailModelToGalverexSeasonDetailMapper();
  }

  public static final class InstanceHolder {
    final static GalverexSeasonDetailModelToGalverexSeasonDetailMapper_Factory INSTANCE = new GalverexSeasonDetailModelToGalverexSeasonDetailMapper_Factory();

    private InstanceHolder() {}
  }
}
