package testing

import android.app.Application
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import pl.wp.qualano.DaggerAppComponent

/** The application as Hilt's bases ask it: the app's own component (Firebase and Facebook set up as QualanoApp does). */
class ComponentApp : Application(), GeneratedComponentManager<Any> {
    private val component by lazy { DaggerAppComponent.builder().contextModule(ApplicationContextModule(this)).build() }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(this)
    }

    override fun generatedComponent(): Any = component
}
