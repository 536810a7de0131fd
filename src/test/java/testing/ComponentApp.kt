package testing

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentFactory
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import di.DialogFactoryProvider
import org.robolectric.RuntimeEnvironment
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

/** The fragment factory that the app's component gives a host activity (its screen component's dialogFactory). */
fun appFragmentFactory(activity: Activity): FragmentFactory {
    val retained = DaggerAppComponent.builder().contextModule(ApplicationContextModule(RuntimeEnvironment.getApplication())).build()
        .retainedComponentBuilder().build() as ActivityComponentManager.ActivityComponentBuilderEntryPoint
    return (retained.activityComponentBuilder().activity(activity).build() as DialogFactoryProvider).dialogFactory
}
