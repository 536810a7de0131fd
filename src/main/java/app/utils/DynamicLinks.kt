package app.utils

import android.content.Intent
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import io.reactivex.Maybe

fun FirebaseDynamicLinks.getDynamicLinkData(intent: Intent): Maybe<PendingDynamicLinkData> = Maybe.create { emitter ->
    getDynamicLink(intent)
        .addOnSuccessListener {
            // A null result emits nothing, so the complete listener below finishes the Maybe
            // empty.
            it?.let { emitter.onSuccess(it) }
        }
        // A failure is reported before the complete listener would finish the Maybe empty.
        .addOnFailureListener { emitter.onError(it) }
        .addOnCompleteListener { emitter.onComplete() }
}
