package velmetec;

import pl.wp.qualano.viper.androidtv.favourite_channels_picker.FavouritesChannelsPickerFragment;

/**
 * Component entry point that injects the TV favourite channels picker step.
 */
public interface FavouritesChannelsPickerFragmentInjector {
   void injectFavouritesChannelsPickerFragment(FavouritesChannelsPickerFragment fragment);
}
