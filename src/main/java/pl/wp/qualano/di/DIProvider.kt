/*
 * Holds the app-wide dependency graph in a process-wide singleton that init() builds from the
 * Application. init() stores the application, builds the app, util, repository, specification, RDP
 * and worker components in dependency order, and then creates the persistent cookie storage, which
 * needs the util component's analytics logger. Reading a lateinit field before init() has finished
 * throws. The lazy values read the application on first access, so they also need init() to run
 * first. Only presenterComponent is built when the object is created, without the application.
 */
package pl.wp.qualano.di

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.persistent_cookie_storage.PersistentCookieStorage
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.persistent_cookie_storage.impl.shared_preferences.SharedPreferencesPersistentCookieStorage
import pl.wp.qualano.di.component.AppComponent
import pl.wp.qualano.di.component.DaggerAppComponent
import pl.wp.qualano.di.component.DaggerRDPComponent
import pl.wp.qualano.di.component.DaggerWorkerComponent
import pl.wp.qualano.di.component.RDPComponent
import pl.wp.qualano.di.component.WorkerComponent
import pl.wp.qualano.di.component.presenter.DaggerPresenterComponent
import pl.wp.qualano.di.component.presenter.PresenterComponent
import pl.wp.qualano.di.component.repository.DaggerRepositoryComponent
import pl.wp.qualano.di.component.repository.RepositoryComponent
import pl.wp.qualano.di.component.specification.DaggerSpecificationComponent
import pl.wp.qualano.di.component.specification.SpecificationComponent
import pl.wp.qualano.di.component.util.DaggerUtilComponent
import pl.wp.qualano.di.component.util.UtilComponent
import pl.wp.qualano.di.module.ApplicationModule
import pl.wp.qualano.util.DeviceTypeResolver

/**
 * Lint flags the Application held in this static object as a possible leak, and this annotation
 * silences that warning for the object.
 */
@SuppressLint("StaticFieldLeak")
object DIProvider {

    private lateinit var application: Application

    private lateinit var appComponent: AppComponent
    /**
     * Exposes the stored Application itself as the Context.
     */
    val applicationContext: Context by lazy { application }
    val cookieStorage: ClearableCookieJar by lazy {
        // Built on first access: cookies are cached in an in-memory set and persisted to
        // SharedPreferences. This jar is separate from persistentStorage.
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(applicationContext))
    }
    lateinit var persistentStorage: PersistentCookieStorage
    lateinit var utilComponent: UtilComponent
    lateinit var repositoryComponent: RepositoryComponent
    lateinit var specificationComponent: SpecificationComponent
    lateinit var rdp: RDPComponent

    lateinit var workerComponent: WorkerComponent
    /**
     * Built eagerly, with no module, so it can be used without init().
     */
    val presenterComponent: PresenterComponent = DaggerPresenterComponent.builder().build()

    /**
     * Resolved once from the application context and cached for the rest of the process.
     */
    val deviceType: String by lazy {
        DeviceTypeResolver(applicationContext).resolve()
    }

    private fun initAppComponent() {
        appComponent = DaggerAppComponent.builder()
            .applicationModule(ApplicationModule(application))
            .build()
    }

    /**
     * The order matters: util needs appComponent, the RDP component needs util, and worker needs
     * the repository, specification and util components.
     */
    private fun initComponents() {
        initAppComponent()
        initUtilComponent()
        initRdpComponents()
        initWorkerComponent()
    }

    // Requires the util component, so it runs after initComponents()
    private fun initCookieStorage() {
        persistentStorage = SharedPreferencesPersistentCookieStorage(
            applicationContext,
            utilComponent.analyticsLogger()
        )
    }

    /**
     * Repository and specification each get their own ApplicationModule instance. The RDP
     * component then combines them with utilComponent, so initUtilComponent() must run before
     * this.
     */
    private fun initRdpComponents() {
        repositoryComponent = DaggerRepositoryComponent.builder()
            .applicationModule(ApplicationModule(application))
            .build()
        specificationComponent = DaggerSpecificationComponent.builder()
            .applicationModule(ApplicationModule(application)).build()
        rdp = DaggerRDPComponent.builder()
            .repositoryComponent(repositoryComponent)
            .specificationComponent(specificationComponent)
            .utilComponent(utilComponent)
            .build()
    }

    private fun initUtilComponent() {
        utilComponent = DaggerUtilComponent.builder()
            .appComponent(appComponent).build()
    }

    private fun initWorkerComponent() {
        workerComponent = DaggerWorkerComponent.builder()
            .repositoryComponent(repositoryComponent)
            .specificationComponent(specificationComponent)
            .utilComponent(utilComponent)
            .build()
    }

    /**
     * Must be called before any lateinit field is read. Calling it again rebuilds and replaces
     * every component, but lazy values already read keep what they computed the first time.
     */
    fun init(application: Application) {
        this.application = application
        initComponents()
        initCookieStorage()
    }
}
