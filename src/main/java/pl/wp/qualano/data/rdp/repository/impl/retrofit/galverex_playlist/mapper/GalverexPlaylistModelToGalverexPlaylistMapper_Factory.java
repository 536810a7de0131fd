/*
 * Produces GalverexPlaylistModelToGalverexPlaylistMapper objects for Dagger; the mapper has no
 * constructor arguments, so get() needs nothing but newInstance.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_playlist.mapper;

import dagger.internal.Factory;

public final class GalverexPlaylistModelToGalverexPlaylistMapper_Factory implements Factory<GalverexPlaylistModelToGalverexPlaylistMapper> {
  @Override
  public GalverexPlaylistModelToGalverexPlaylistMapper get() {
    return newInstance();
  }

  public static GalverexPlaylistModelToGalverexPlaylistMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GalverexPlaylistModelToGalverexPlaylistMapper newInstance() {
    return new GalverexPlaylistModelToGalverexPlaylistMapper();
  }

  public static final class InstanceHolder {
    /**
     * Created once, on first access to InstanceHolder, because the JVM runs a class's static
     * initialization a single time, even when threads race.
     */
    final static GalverexPlaylistModelToGalverexPlaylistMapper_Factory INSTANCE = new GalverexPlaylistModelToGalverexPlaylistMapper_Factory();

    private InstanceHolder() {}
  }
}
