package backgroundplaying;

import pl.wp.qualano.viper.background_playing.BackgroundPlayingDialog;

/**
 * Hilt's injector for BackgroundPlayingDialog, implemented by the fragment component.
 */
public interface BackgroundPlayingDialogInjector {

  void inject(BackgroundPlayingDialog dialog);

}
