/*
 * Turns a credential Bundle into a Google ID token credential through
 * GoogleIdTokenCredential.createFrom.
 */
package pl.wp.qualano.usecase

import android.os.Bundle
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

class CreateGoogleIdToken {

    fun fromBundle(data: Bundle): GoogleIdTokenCredential =
        GoogleIdTokenCredential.createFrom(data)
}
