package pl.wp.qualano.util.extentions

import android.content.Intent
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import io.reactivex.Maybe

/**
 * Emits the link data, or completes empty when there is none.
 */
fun FirebaseDynamicLinks.getDynamicLinkMaybe(intent: Intent): Maybe<PendingDynamicLinkData> {
    return Maybe.create { emitter ->
        getDynamicLink(intent)
            .addOnSuccessListener {
                // A null result sends nothing here; the complete listener then ends the Maybe
                // empty.
                it ?: return@addOnSuccessListener
                emitter.onSuccess(it)
            }
            .addOnCompleteListener {
                // Runs after success or failure as well; a failed task is ended by the failure
                // listener, and the emitter ignores calls after the first terminal event.
                if (it.exception == null) emitter.onComplete()
            }
            .addOnFailureListener { error ->
                emitter.onError(error)
            }
    }
}
