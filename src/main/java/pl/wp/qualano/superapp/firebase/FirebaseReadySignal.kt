package pl.wp.qualano.superapp.firebase

/** A signal denoting that the Firebase API is ready for use. */
object FirebaseReadySignal
