package app.velmetec

import android.content.Context
import android.content.Intent

class VelmeTecNavigator {

    /**
     * Opens the picker as a new activity; the given context must be able to start activities.
     * The picker is started by name until VelmeTecPickerActivity builds.
     */
    fun openPicker(context: Context) {
        context.startActivity(
            Intent().setClassName(context, "pl.wp.qualano.viper.androidtv.favourite_channels_picker.VelmeTecPickerActivity")
        )
    }
}
