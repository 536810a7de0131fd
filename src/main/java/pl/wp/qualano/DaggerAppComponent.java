package pl.wp.qualano;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import androidx.work.WorkManager;

import app.analytics5.FacebookEventTracker;
import app.analytics6.AnalyticsLogger;
import app.analytics6.StatisticBundleMapper;
import app.analytics7.GemiusAudienceTracker;
import app.core.RemoteConfigRepository;
import app.tvonboarding.TvOnboardingStarter;
import app.update.InAppUpdateManager;
import app.welcome.SuperAppLauncher;

import kotlinx.coroutines.CompletableDeferredKt;

import login.selection.LoginSelectionScreen;

import pl.wp.qualano.di.module.util.AmMonitoringModule;
import pl.wp.qualano.di.module.util.AnalyticsModule;
import pl.wp.qualano.di.module.util.HiAnalyticsModule;
import pl.wp.qualano.di.module.util.JsonModule;
import pl.wp.qualano.di.module.util.RemoteConfigModule;
import pl.wp.qualano.superapp.firebase.FirebaseReadySignal;
import pl.wp.qualano.usecase.IsReleaseBuildUseCase;
import pl.wp.qualano.viper.androidtv._util.usecase.recomendations.UpdateRecommendations;
import pl.wp.qualano.viper.androidtv.welcome.WelcomeStarter;
import pl.wp.qualano.viper.main.MainActivityStarter;

import device.GetDeviceInfo;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.core.DeviceTypeChecker;
import app.core.RemoteConfigSource;
import app.logging2.LoggerHub;
import app.presenters.SplashPresenterProvider;
import app.splash.SplashPresenter2;
import app.splash.SplashView;
import app.view2.Presenter;
import app.web.ExternalUrlLauncher;
import app.web.WebActivityStarter;
import app.wiring.AppInjector;
import app.wiring.ApplicationComponent;
import app.wiring.QualanoAppFieldSetters;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import pl.wp.qualano.di.module.util.LifecycleModule;
import pl.wp.qualano.di.module.util.SmartlookModule;
import pl.wp.qualano.logger.smartlook.SmartLookInitializer;
import pl.wp.qualano.service.Service;
import pl.wp.qualano.viper.splash.SplashActivity;
import pl.wp.qualano.viper.splash.SplashInteractor;
import pl.wp.qualano.viper.splash.SplashPresenter;
import pl.wp.qualano.viper.splash.SplashRouting;

import splash.SplashActivityInjector;

import workers.AppWorkerFactory;

/**
 * The app's Hilt components as Dagger would generate them from the app's modules and factories,
 * written by hand: the singleton component that Hilt_QualanoApp builds and, below it, the retained,
 * activity, fragment and view model components that the Hilt runtime asks for. Singletons live as
 * long as this component; activity bindings are made for each activity. It grows as screens come
 * in: a screen adds its injector interface to ActivityC and its graph below. The bindings called
 * through TvGraph, SelectionGraph, SuperAppGraph, AppUpdateGraph, BuildConfigGraph and DataGraph are
 * those of the parts (TV, sign-in, super-app, update, data) that are not in the build yet.
 */
public final class DaggerAppComponent implements SingletonComponent, GeneratedComponent, AppInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    private final ApplicationContextModule contextModule;
    private final LifecycleModule lifecycleModule = new LifecycleModule();
    private final SmartlookModule smartlookModule = new SmartlookModule();
    private final AnalyticsModule analyticsModule = new AnalyticsModule();
    private final AmMonitoringModule amMonitoringModule = new AmMonitoringModule();
    private final HiAnalyticsModule hiAnalyticsModule = new HiAnalyticsModule();

    private final Provider<DeviceTypeChecker> deviceTypeChecker =
            DoubleCheck.provider(() -> new DeviceTypeChecker(context()));
    private final Provider<Lifecycle> processLifecycle =
            DoubleCheck.provider(() -> lifecycleModule.provideProcessLifecycle());
    private final Provider<ExternalUrlLauncher> externalUrlLauncher =
            DoubleCheck.provider(() -> new ExternalUrlLauncher(new WebActivityStarter()));
    private final Provider<SmartLookInitializer> smartLookInitializer = DoubleCheck.provider(() ->
            new SmartLookInitializer(smartlookModule.provideSmartlook(),
                    deviceTypeChecker.get(), new GetDeviceInfo(), remoteConfigSource(), context()));
    private final Provider<AppWorkerFactory> appWorkerFactory =
            DoubleCheck.provider(() -> new AppWorkerFactory(this::updateRecommendations));
    private final Provider<LoggerHub> loggerHub = DoubleCheck.provider(() -> {
        AnalyticsLogger firebaseLogger = analyticsModule.provideFirebaseLogger(
                analyticsModule.provideFirebaseAnalytics((android.app.Application) context()), analyticsModule.provideFirebaseCrashlytics(),
                new StatisticBundleMapper());
        return analyticsModule.provideAnalyticsLogger(firebaseLogger,
                analyticsModule.provideSalesManagoLogger(context(), amMonitoringModule.provideAmMonitoring(context())),
                new FacebookEventTracker(analyticsModule.provideAppEventsLogger(context())),
                new GemiusAudienceTracker(analyticsModule.provideAudienceConfig(), analyticsModule.provideAudienceEvent(context())),
                analyticsModule.provideHuaweiLogger(hiAnalyticsModule.provideHiAnalytics(context())),
                analyticsModule.provideSentryLogger());
    });
    private final Provider<RemoteConfigSource> remoteConfigSource = DoubleCheck.provider(() ->
            new RemoteConfigRepository(RemoteConfigModule.Companion.provideRemoteConfig(), new JsonModule().provideJson(),
                    RemoteConfigModule.Companion.provideEventCache(), CompletableDeferredKt.CompletableDeferred(FirebaseReadySignal.INSTANCE)));

    private DaggerAppComponent(ApplicationContextModule contextModule) {
        this.contextModule = contextModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
    }

    LoggerHub loggerHub() {
        return loggerHub.get();
    }

    RemoteConfigSource remoteConfigSource() {
        return remoteConfigSource.get();
    }

    /** The TV home screen recommendations, from the TV part's use cases over the data layer. */
    UpdateRecommendations updateRecommendations() {
        return new UpdateRecommendations(TvGraph.getTvChannels(this), TvGraph.loadEpgUseCase(this),
                TvGraph.publishOrUpdateProgram(this), TvGraph.publishRecommendationsChannel(this));
    }

    DeviceTypeChecker deviceTypeChecker() {
        return deviceTypeChecker.get();
    }

    /** The in-process services; their parts add them here as they come in. */
    Set<Service> services() {
        return Collections.emptySet();
    }

    @Override
    public void inject(QualanoApp app) {
        QualanoAppFieldSetters.setFeatureFlags(app, loggerHub());
        QualanoAppFieldSetters.setLifecycle(app, processLifecycle.get());
        QualanoAppFieldSetters.setDispatcher(app, externalUrlLauncher.get());
        QualanoAppFieldSetters.setTrackingConfig(app, appWorkerFactory.get());
        QualanoAppFieldSetters.setSmartLook(app, smartLookInitializer.get());
        QualanoAppFieldSetters.setServices(app, services());
        QualanoAppFieldSetters.setRemoteSource(app, remoteConfigSource());
        QualanoAppFieldSetters.setPlayerManager(app, deviceTypeChecker());
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedCBuilder();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    public static final class Builder {
        private ApplicationContextModule contextModule;

        private Builder() {
        }

        public Builder contextModule(ApplicationContextModule contextModule) {
            this.contextModule = contextModule;
            return this;
        }

        public DaggerAppComponent build() {
            if (contextModule == null) {
                throw new IllegalStateException(ApplicationContextModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(contextModule);
        }
    }

    private final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedC();
        }
    }

    /** Lives while an activity is retained across configuration changes. */
    private final class ActivityRetainedC extends ApplicationComponent {

        private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder();
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }
    }

    private final class ActivityCBuilder implements ActivityComponentBuilder {
        private Activity activity;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public ActivityComponent build() {
            return new ActivityC(activity);
        }
    }

    /** One for each activity: the screens' injectors. */
    private final class ActivityC implements ActivityComponent, GeneratedComponent,
            DefaultViewModelFactories.ActivityEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            SplashActivityInjector {

        private final Activity activity;

        ActivityC(Activity activity) {
            this.activity = activity;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    Collections.<Class<?>, Boolean>emptyMap(), new ViewModelCBuilder());
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentCBuilder();
        }

        @Override
        public void inject(SplashActivity splashActivity) {
            splashActivity.splashPresenter = splashPresenter();
        }

        private Presenter<SplashView> splashPresenter() {
            SplashRouting routing = new SplashRouting(new LoginSelectionScreen(SelectionGraph.loginSelectionPresenter(DaggerAppComponent.this)),
                    updateRecommendations(), () -> WorkManager.getInstance(context()), new MainActivityStarter(),
                    new WelcomeStarter(), new SuperAppLauncher(SuperAppGraph.superAppConfig(DaggerAppComponent.this),
                    SuperAppGraph.startupNavigator(DaggerAppComponent.this)), new TvOnboardingStarter(), deviceTypeChecker(),
                    new InAppUpdateManager(AppUpdateGraph.appUpdateManager(DaggerAppComponent.this), remoteConfigSource(),
                    deviceTypeChecker(), new IsReleaseBuildUseCase(BuildConfigGraph.versionCode())));
            SplashInteractor interactor = DataGraph.splashInteractor(DaggerAppComponent.this);
            return new SplashPresenterProvider().createSplashPresenter(
                    new SplashPresenter(interactor, routing, loggerHub()), new SplashPresenter2(loggerHub()));
        }
    }

    private final class FragmentCBuilder implements FragmentComponentBuilder {
        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            return this;
        }

        @Override
        public FragmentComponent build() {
            return new FragmentC();
        }
    }

    /** One for each fragment; the fragments' injectors come in with their screens. */
    private final class FragmentC implements FragmentComponent, GeneratedComponent {
    }

    private final class ViewModelCBuilder implements ViewModelComponentBuilder {
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            return new ViewModelC();
        }
    }

    /** The Hilt view models come in with their screens. */
    private final class ViewModelC extends app.wiring.ViewModelComponent {
        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            return Collections.emptyMap();
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }
    }
}
