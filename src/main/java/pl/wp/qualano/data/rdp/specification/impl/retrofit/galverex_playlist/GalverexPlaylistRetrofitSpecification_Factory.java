/*
 * Builds GalverexPlaylistRetrofitSpecification objects from a section, a GalverexVideoType, a
 * SourceType and two menu path strings. create returns one shared factory from the holder class,
 * and the instance method get forwards to the static newInstance.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_playlist;

import pl.wp.qualano.data.rdp.specification.base.galverex_playlist.GalverexPlaylistSpecification;
import pl.wp.qualano.data.rdp.specification.base.galverex_videotype.GalverexVideoType;

public final class GalverexPlaylistRetrofitSpecification_Factory {
  public static GalverexPlaylistRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The five arguments reach the constructor in declaration order, and none of them is checked
   * here. Each call makes a new specification.
   */
  public static GalverexPlaylistRetrofitSpecification newInstance(int section,
      GalverexVideoType source, GalverexPlaylistSpecification.SourceType sourceType, String menuEpisodesPath,
      String menuFeaturedPath) {
    return new GalverexPlaylistRetrofitSpecification(section, source, sourceType, menuEpisodesPath, menuFeaturedPath);
  }

  public GalverexPlaylistRetrofitSpecification get(int section, GalverexVideoType source,
      GalverexPlaylistSpecification.SourceType sourceType, String menuEpisodesPath, String menuFeaturedPath) {
    return newInstance(section, source, sourceType, menuEpisodesPath, menuFeaturedPath);
  }

  /**
   * Holder idiom: INSTANCE is created when this class is first touched.
   */
  public static final class InstanceHolder {
    static final GalverexPlaylistRetrofitSpecification_Factory INSTANCE = new GalverexPlaylistRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
