/*
 * Gives Hilt an activity component for a test activity: on first request, ComponentApp's component
 * builds its retained component, whose activity-component builder binds this activity. Fragments
 * added here find their component through generatedComponent.
 */
package testing

import com.hannesdorfmann.mosby.mvp.MvpView
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import genericdialog.GenericDialogPresenter
import pl.qualano.R
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.viper._base.BaseQualanoActivity

/** A screen with a dialog queue, as the main screen is, whose fragments the app's component (ComponentApp's) injects. */
class ComponentHost : BaseQualanoActivity<MvpView>(), GeneratedComponentManager<Any> {
    override val presenter = GenericDialogPresenter
    override val layoutId = R.layout.activity_epg_channel
    /**
     * This is built lazily, once the activity has its application. The cast fails unless the test
     * runs with ComponentApp as its application.
     */
    private val component by lazy {
        ((application as ComponentApp).generatedComponent() as DaggerAppComponent).retainedComponentBuilder().build()
            .let { it as ActivityComponentManager.ActivityComponentBuilderEntryPoint }.activityComponentBuilder().activity(this).build()
    }
    override fun generatedComponent(): Any = component
}
