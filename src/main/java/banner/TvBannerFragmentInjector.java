package banner;

import pl.wp.qualano.viper.tv_banner.TvBannerFragment;

/**
 * Component entry point that injects the TV player's banner fragment.
 */
public interface TvBannerFragmentInjector {
    void inject(TvBannerFragment fragment);
}
