/*
 * Opens the favourite-channels picker by starting its activity from the given context.
 */
package app.velmetec

import android.content.Context
import android.content.Intent
import pl.wp.qualano.viper.androidtv.favourite_channels_picker.VelmeTecPickerActivity

class VelmeTecNavigator {

    fun openPicker(context: Context) {
        context.startActivity(
            Intent(context, VelmeTecPickerActivity::class.java)
        )
    }
}
