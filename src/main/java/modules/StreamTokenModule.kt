/*
 * Creates a SharedPreferences-backed stream token store, passing the fixed string
 * activeStreamToken.
 */
package modules

import android.content.SharedPreferences
import app.streamtoken.SharedPreferencesStreamTokenStore
import app.streamtoken.StreamTokenStore

internal abstract class StreamTokenModule {

    companion object {

        /**
         * Each call returns a new store instance.
         */
        fun createActiveStreamStore(sharedPreferences: SharedPreferences): StreamTokenStore =
            SharedPreferencesStreamTokenStore(sharedPreferences, "activeStreamToken")
    }
}
