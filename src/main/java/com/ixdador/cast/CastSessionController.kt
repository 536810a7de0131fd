/*
 * Registers sessionListener with the shared cast session manager while the observed lifecycle is
 * resumed, and removes it on pause. sessionListener must be assigned before the first ON_RESUME or
 * any direct start or stop call, because both force it non-null.
 */
package com.ixdador.cast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

class CastSessionController : LifecycleObserver {

  var sessionListener: SessionManagerListener<CastSession>? = null

  private var listening = false

  fun startListening() {
    // If there is no shared context or session manager, nothing is registered, but listening is
    // still set to true.
    CastContext.getSharedInstance()?.sessionManager?.addSessionManagerListener(sessionListener!!, CastSession::class.java)
    listening = true
  }

  fun stopListening() {
    CastContext.getSharedInstance()?.sessionManager?.removeSessionManagerListener(sessionListener!!, CastSession::class.java)
    listening = false;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  private fun onResume() {
    startListening()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  private fun onPause() {
    stopListening()
  }

  companion object {
    val className = CastSessionController::class.java.simpleName
  }
}
