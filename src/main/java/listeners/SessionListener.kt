/*
 * Republishes cast session lifecycle callbacks as cast event types on one stream. The session,
 * session ids, error codes and reasons are all discarded, so subscribers learn only which
 * transition happened.
 */
package listeners

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.wp.player.cast.CastEventType

/**
 * Hands the cast session's changes on as cast event types.
 */
class SessionListener : SessionManagerListener<CastSession> {

    /**
     * Subscribers receive only events emitted after they subscribe; earlier transitions are not
     * replayed.
     */
    private val events = PublishSubject.create<CastEventType>()

    fun sessionEvents(): Observable<CastEventType> = events

    override fun onSessionStarting(session: CastSession) = events.onNext(CastEventType.SESSION_STARTING)

    override fun onSessionStarted(session: CastSession, sessionId: String) = events.onNext(CastEventType.SESSION_STARTED)

    override fun onSessionStartFailed(session: CastSession, error: Int) = events.onNext(CastEventType.SESSION_START_FAILED)

    /**
     * Session ending emits nothing; only the later ended callback produces SESSION_ENDED.
     */
    override fun onSessionEnding(session: CastSession) = Unit

    override fun onSessionEnded(session: CastSession, error: Int) = events.onNext(CastEventType.SESSION_ENDED)

    override fun onSessionResuming(session: CastSession, sessionId: String) = events.onNext(CastEventType.SESSION_RESUMING)

    /**
     * Resume is reported the same way whether or not the session had been suspended.
     */
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = events.onNext(CastEventType.SESSION_RESUMED)

    override fun onSessionResumeFailed(session: CastSession, error: Int) = events.onNext(CastEventType.SESSION_RESUME_FAILED)

    override fun onSessionSuspended(session: CastSession, reason: Int) = events.onNext(CastEventType.SESSION_SUSPENDED)
}
