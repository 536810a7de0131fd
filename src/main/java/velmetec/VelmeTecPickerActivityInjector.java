package velmetec;

import pl.wp.qualano.viper.androidtv.favourite_channels_picker.VelmeTecPickerActivity;

/**
 * Component entry point that injects the TV favourite channels picker activity.
 */
public interface VelmeTecPickerActivityInjector {
   void injectVelmeTecPickerActivity(VelmeTecPickerActivity activity);
}
