package seltano;

import pl.wp.qualano.viper.player.geo_blockade.SeltaNoErrorDialog;

/**
 * Member injection for the geo blockade dialog, offered by the fragment component.
 */
public interface SeltaNoComponent {
    void inject(SeltaNoErrorDialog dialog);
}
