/*
 * Wires the app's object graph by hand, in the shape Hilt's runtime expects. The singleton
 * component keeps shared services in memoized DoubleCheck providers: the HTTP client, the Retrofit
 * factories, preferences, the cookie jar, the logger hub, the auth state, and the subjects and
 * flows that screens share. Nested builders create the retained, activity, view, fragment, service
 * and view model components. These are inner classes, so they read the singleton's providers
 * directly. Screens get their collaborators through inject methods or through the
 * ProviderFragmentFactory map. Every plain method builds a new object graph on each call, and only
 * a DoubleCheck provider gives a shared instance.
 */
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

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.preference.PreferenceManager;

import app.consent.SharedPrefsGdprConsent;
import app.consents.ConsentsCookieMigrator;
import app.consents.SharedPreferencesContentsCookieRepository;
import app.gdpr.ConsentsCookieInterceptor;
import app.gdpr.GdprConsentManager;
import app.network.AndroidEngineProvider;
import app.network.NetworkModule;
import app.raldanor.TvodRepository;
import app.repository.ChannelRepositoryFactory;
import app.repository.EpgProgramRepositoryFactory;
import app.repository.ProgramRepositoryFactory;
import app.scheduler.DefaultSchedulerProvider;
import app.startup2.StartupNavigator;
import app.core.PlatformDetector;
import app.core.SwitchStub;
import app.core.UserPropertiesProvider;
import app.fragments.ProviderFragmentFactory;
import app.image.GlideImageLoader;
import app.auth.AuthState;
import app.model.Program;
import app.model.User;

import com.bumptech.glide.Glide;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import di.ActivityInjector;

import onboarding.TvOnboardingActivityInjector;
import onboarding.TvOnboardingFragmentInjector;

import pl.wp.qualano.viper.tv_onboarding.TvOnboardingFragment;
import pl.wp.qualano.viper.tv_onboarding.TvOnboardingInteractor;
import pl.wp.qualano.viper.tv_onboarding.TvOnboardingPresenter;
import pl.wp.qualano.viper.tv_onboarding.TvOnboardingRouter;

import app.web.WebBrowserRouter;
import app.web.WebPresenter;

import pl.wp.qualano.viper.web.WebActivity;

import tvconfig.TvInteractorImpl;

import web.WebActivityInjector;

import pl.wp.qualano.viper.androidtv.welcome.WelcomeActivity;
import pl.wp.qualano.viper.androidtv.welcome.WelcomeActivityInjector;
import pl.wp.qualano.viper.tv_onboarding.TvOnboardingActivity;
import di.DialogFactoryProvider;

import io.reactivex.Observable;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import pl.wp.qualano.config.ConfigProvider;
import pl.wp.qualano.config.ConfigProviderOwner;
import pl.wp.qualano.config.usecase.DownloadConfigJson;
import pl.wp.qualano.coroutines.util.CallbackExceptionHandler;
import pl.wp.qualano.data.entity.Channel;
import pl.wp.qualano.data.entity.EpgProgram;
import pl.wp.qualano.data.rdp.repository.base.Repository;
import pl.wp.qualano.data.rdp.repository.impl.cache.CacheEpgProgramRepository;
import pl.wp.qualano.data.rdp.repository.impl.cache.CacheUserRepository;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.DBFlowChannelRepository;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.count.CountDbFlowRepository;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.DBFlowEpgChannelRepository;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.DBFlowEpgProgramRepository;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.DBFlowGdprConfigRepository;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.DBFlowProgramRepository;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.DBFlowSettingsRepository;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper;
import pl.wp.qualano.data.rdp.repository.impl.file.epg_channel.FileEpgChannelRepository;
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedWithFileEpgChannelRepository;
import pl.wp.qualano.data.rdp.repository.impl.cache.CacheEpgChannelRepository;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentInterceptor;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentProvider;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.persistent_cookie_storage.impl.shared_preferences.SharedPreferencesPersistentCookieStorage;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.RetrofitChannelRepository;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_channel.RetrofitEpgChannelRepository;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.RetrofitEpgProgramRepository;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.program.RetrofitProgramRepository;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.RetrofitUserRepository;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.EntitledAcquisitionModelToEntitledAcquisitionMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserSubscriptionModelToUserSubscriptionMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserVerificationModelToUserVerificationMapper;
import pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.AllChannelsAscendingPositionDBFlowSpecification;
import pl.wp.qualano.data.rdp.specification.impl.dbflow.count.AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowCountSpecification;
import pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel.AllMelsaLixDbFlowSpecification;
import pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_program.factory.EpgProgramsForDateBeforeTimestampDbFlowSpecificationFactory;
import pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_program.factory.EpgProgramsForEpgChannelWithTimeFrameDbFlowSpecificationFactory;
import pl.wp.qualano.data.rdp.specification.impl.dbflow.gdpr_config.GdprConfigDBFlowSpecification;
import pl.wp.qualano.data.rdp.specification.impl.dbflow.program.factory.ProgramsForAllChannelsWithSpecificTimeFrameDBFlowSpecificationFactory;
import pl.wp.qualano.data.rdp.specification.impl.dbflow.settings.SettingsDBFlowSpecification;
import pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details.UserDetailsDBFlowSpecification;
import pl.wp.qualano.data.rdp.specification.impl.file.epg_channel.AllMelsaLixFileSpecification;
import pl.wp.qualano.data.rdp.specification.impl.mixed.channel.AllChannelsAscendingPositionMixedSpecification;
import pl.wp.qualano.data.rdp.specification.impl.mixed.channel.GuestChannelsAscendingPositionMixedSpecification;
import pl.wp.qualano.data.rdp.specification.impl.mixed.epg_channel.AllMelsaLixFileMixedSpecification;
import pl.wp.qualano.data.rdp.specification.impl.mixed.epg_program.factory.EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory;
import pl.wp.qualano.data.rdp.specification.impl.mixed.user.UserDetailsMixedSpecification;
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.AllChannelsAscendingPositionRetrofitSpecification;
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.GuestChannelsAscendingPositionRetrofitSpecification;
import pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_channel.AllMelsaLixRetrofitSpecification;
import pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_program.factory.EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory;
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory;
import pl.wp.qualano.data.rdp.specification.impl.retrofit.user_details.UserDetailsRetrofitSpecification;
import pl.wp.qualano.di.module.util.AppUpdateModule;
import pl.wp.qualano.di.module.util.CookieJarModule;
import pl.wp.qualano.di.module.util.GdprModule;
import pl.wp.qualano.di.module.util.NetworkRetrofitModule;
import pl.wp.qualano.di.module.util.OkHttpClientModule;
import pl.wp.qualano.superapp.SuperAppConfig;
import pl.wp.qualano.superapp.SuperAppConfigFactory;
import pl.wp.qualano.superapp.SuperAppModule;
import pl.wp.qualano.superapp.ui.welcome_screen.SuperAppWelcomeScreenActivity;
import pl.wp.qualano.service.AvailableVodsServiceImpl;
import pl.wp.qualano.usecase.vod.RetrofitGetAvailableTvods;
import pl.wp.qualano.usecase.vod.RetrofitGetAvailableTvodsChange;
import pl.wp.qualano.util.OldVersionUserMigrator;
import pl.wp.qualano.util.RealmRemover;
import pl.wp.qualano.viper.androidtv._util.usecase.GetTvChannels;
import pl.wp.qualano.viper.androidtv._util.usecase.LoadEpgUseCase;
import pl.wp.qualano.viper.androidtv._util.usecase.recomendations.PublishOrUpdateProgram;
import pl.wp.qualano.viper.androidtv._util.usecase.recomendations.PublishRecommendationsChannel;
import pl.wp.qualano.viper.androidtv.main.MainDependencies;

import androidx.tvprovider.media.tv.PreviewChannelHelper;

import superapp.di.SuperAppDependencies;

import java.util.Collections;

import kotlin.Unit;

import pl.wp.qualano.util.ErrorHandler;
import pl.wp.qualano.viper.selection.SelectionContract;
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
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import app.wiring.SingletonComponent;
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

import app.auth.AppEvent;
import app.auth.AuthStateStore;
import app.channels.ChannelLookup;
import chat.RoomId;
import app.chat.di.ChatModule;

import pl.wp.qualano.superapp.root.model.SuperAppPage;
import pl.wp.qualano.superapp.root.usecase.AnalyticsTracker;
import pl.wp.qualano.superapp.root.usecase.ObserveAppFocusState;
import pl.wp.qualano.superapp.root.viewmodel.RootViewModel;
import app.events2.EventBus;
import app.presenters.ChannelStreamProvider;
import app.streams.EventObservables;

import com.google.common.cache.Cache;

import kotlinx.coroutines.flow.MutableStateFlow;

import pl.wp.qualano.chat.ui.LiveChatViewModel;
import pl.wp.qualano.usecase.chat.ObservePeriodicallyUpdatedCurrentChannelChatRoom;
import pl.wp.qualano.websocket.RxWebSocket;
import app.clock2.CurrentTimePresenter;
import app.events.EventListener;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import ki.EpgProgramListRouting;
import app.mirazo.ScreenVisibilityChangeEvent;
import app.presenters.LibraryPresenters;
import app.ui2.BaseInteractor;
import app.utils.UtmUrlBuilder;
import app.visibility.ScreenVisibilityFactory;
import app.web.UtmUrlLauncher;
import ki.TvRegisterInteractor;
import library.LibraryPresenter;
import library.LibraryRouter;
import pl.wp.qualano.viper.bottomsheet_search.SearchBottomSheetFragment;
import pl.wp.qualano.viper.bottomsheet_search.SearchBottomSheetPresenter;
import pl.wp.qualano.viper.chat.screen.ChatScreenFragment;
import pl.wp.qualano.viper.library.LibraryFragment;
import channellist.ChannelListFragmentInjector;
import epgchannellist.EpgChannelListFragmentInjector;
import timeline.EpgTimelineFragmentInjector;
import timeline.TimelinePresenter;
import app.epg.EpgPresenter;
import app.epg.MelsaLixSourceImpl;
import app.presenters.ChannelListProvider;
import pl.wp.qualano.data.entity.ChannelsFilter;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg.RetrofitSimpleEpgRepository;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.DBFlowEpgTvProviderRepository;
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.epg.SimpleEpgForAllChannelsRetrofitSpecification;
import pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.factory.ChannelForIdDBFlowSpecificationFactory;
import pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel.AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowSpecification;
import pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_tv_provider.AllEpgTvProvidersDbFlowSpecification;
import pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_tv_provider.AllOwnedEpgTvProvidersDbFlowSpecification;
import pl.wp.qualano.viper.channel_list.ChannelListInteractor;
import pl.wp.qualano.viper.channel_list.ChannelListPresenter;
import pl.wp.qualano.viper.channel_list.view.ChannelListFragment;
import pl.wp.qualano.viper.epg_channel_list.EpgChannelListFragment;
import pl.wp.qualano.viper.epg_timeline.EpgTimelineFragment;

import kotlin.jvm.functions.Function1;

import pl.wp.qualano.analytics.engine.AnalyticsImpl;
import pl.wp.qualano.superapp.SuperAppScreenTracker;
import pl.wp.qualano.superapp.service.SuperAppRouter;
import pl.wp.qualano.superapp.sgwp.ReloadSignal;
import pl.wp.qualano.superapp.ui.ComposeSuperApp;
import pl.wp.qualano.superapp.ui.EpgTabBinding;
import pl.wp.qualano.superapp.ui.TvTabBinding;
import pl.wp.qualano.viper.chat.screen.ChatExpanded;
import pl.wp.qualano.viper.buy_package.BuyPackageFragment;
import pl.wp.qualano.viper.epg.EpgFragment;
import pl.wp.qualano.viper.settings.SettingsFragment;
import pl.wp.qualano.viper.main.MainActivity;
import pl.wp.qualano.viper.main.MainActivityFieldInjectors;
import pl.wp.qualano.viper.main.MainActivityInjector;
import pl.wp.qualano.viper.main.MainScreenView;

import search.SearchBottomSheetStarter;

import soldatix.SoldaTixPresenter;
import soldatix.SoldaTixRouting;

import workers.AppWorkerFactory;

/**
 * The app's Hilt components as Dagger would generate them from the app's modules and factories,
 * written by hand: the singleton component that Hilt_QualanoApp builds and, below it, the retained,
 * activity, fragment and view model components that the Hilt runtime asks for. Singletons live as
 * long as this component; activity bindings are made for each activity. It grows as screens come
 * in: a screen adds its injector interface to ActivityC and its bindings below.
 */
public final class DaggerAppComponent extends SingletonComponent implements GeneratedComponent, AppInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint, ConfigProviderOwner, MainDependencies,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    /**
     * Holds the application context, and every context() call reads through it. The constructor
     * stores it after the field initializers have run, so no provider below may be got during
     * construction. That holds today because every initializer only wraps a lambda that has not
     * run yet.
     */
    private final ApplicationContextModule contextModule;
    /**
     * These module objects are made once with the component and reused by every binding that calls
     * them. Calling a module method directly gives whatever that method returns each time. Only
     * the DoubleCheck providers below make a result shared.
     */
    private final LifecycleModule lifecycleModule = new LifecycleModule();
    private final SmartlookModule smartlookModule = new SmartlookModule();
    private final AnalyticsModule analyticsModule = new AnalyticsModule();
    private final AmMonitoringModule amMonitoringModule = new AmMonitoringModule();
    private final HiAnalyticsModule hiAnalyticsModule = new HiAnalyticsModule();
    /**
     * The OkHttp module builds the single authenticated client. The Retrofit module wraps that
     * client in the four factories further down.
     */
    private final NetworkRetrofitModule networkRetrofitModule = new NetworkRetrofitModule();
    private final OkHttpClientModule okHttpClientModule = new OkHttpClientModule();
    /**
     * Supplies the long-lived coroutine scope, the shared preferences, the web cookie manager, and
     * the radio player's state flows and media session that the services and view models use.
     */
    private final SuperAppModule superAppModule = new SuperAppModule();

    /**
     * DoubleCheck.provider memoizes. The lambda runs on the first get(), under a lock, and every
     * later get() returns that same object. This pattern is how every shared object in this file
     * is kept single.
     */
    private final Provider<DeviceTypeChecker> deviceTypeChecker =
            DoubleCheck.provider(() -> new DeviceTypeChecker(context()));
    /**
     * The process-wide lifecycle. It is set on the application, observed by the purchases
     * processor, and handed to the background tracker and the app-focus use case.
     */
    private final Provider<Lifecycle> processLifecycle =
            DoubleCheck.provider(() -> lifecycleModule.provideProcessLifecycle());
    /**
     * One launcher for external links. Each UtmUrlLauncher built below wraps this same object, so
     * every link-opening path ends at one WebActivityStarter.
     */
    private final Provider<ExternalUrlLauncher> externalUrlLauncher =
            DoubleCheck.provider(() -> new ExternalUrlLauncher(new WebActivityStarter()));
    /**
     * Built on its first get from the module's client, the shared device checker, device info,
     * remote config and the context. Calling remoteConfigSource() here builds the remote config
     * repository if nothing has built it yet.
     */
    private final Provider<SmartLookInitializer> smartLookInitializer = DoubleCheck.provider(() ->
            new SmartLookInitializer(smartlookModule.provideSmartlook(),
                    deviceTypeChecker.get(), new GetDeviceInfo(), remoteConfigSource(), context()));
    /**
     * Receives this::updateRecommendations as a function rather than a built use case. The whole
     * recommendations graph (repositories, specifications, preview channel helper) is therefore
     * made each time the factory calls it, not once with the factory.
     */
    private final Provider<AppWorkerFactory> appWorkerFactory =
            DoubleCheck.provider(() -> new AppWorkerFactory(this::updateRecommendations));
    /**
     * One hub that fans each event out to every analytics target. It is built once, and presenters
     * get it through loggerHub() or loggerHub::get. Building it also builds the auth state store
     * and the app event bus, through dotGifLogger().
     */
    private final Provider<LoggerHub> loggerHub = DoubleCheck.provider(() -> {
        // The cast needs the module's context to be the Application object itself. Any other
        // Context would throw ClassCastException on the first get of the logger hub.
        AnalyticsLogger firebaseLogger = analyticsModule.provideFirebaseLogger(
                analyticsModule.provideFirebaseAnalytics((android.app.Application) context()), analyticsModule.provideFirebaseCrashlytics(),
                new StatisticBundleMapper());
        // All targets go to the factory in one call, in the factory's parameter order, with the
        // dot.gif logger last. Adding a target means adding a parameter there and an argument
        // here, in matching positions.
        return pl.wp.qualano.di.module.util.ProvidePvServiceFactory.create(analyticsModule, firebaseLogger,
                analyticsModule.provideSalesManagoLogger(context(), amMonitoringModule.provideAmMonitoring(context())),
                new FacebookEventTracker(analyticsModule.provideAppEventsLogger(context())),
                new GemiusAudienceTracker(analyticsModule.provideAudienceConfig(), analyticsModule.provideAudienceEvent(context())),
                analyticsModule.provideHuaweiLogger(hiAnalyticsModule.provideHiAnalytics(context())),
                analyticsModule.provideSentryLogger(), dotGifLogger());
    });

    /** The dot.gif screen-view logger (trackScreen's second target), sending to Endpoints.dotBaseUrl. */
    private pl.wp.qualano.logger.dotgif.DotGifLogger dotGifLogger() {
        // Only the loggerHub provider calls this method, so one logger exists per component even
        // though each call builds a new one. Its fields are assigned one by one after construction
        // rather than through a constructor.
        pl.wp.qualano.logger.dotgif.DotGifLogger logger = new pl.wp.qualano.logger.dotgif.DotGifLogger();
        logger.endpoint = new pl.wp.qualano.di.module.util.DotGifModule().createDotGifEndpoint();
        // Reads the shared auth state store, so the logger sees the same signed-in user that
        // AuthStateStore derives from the app event bus.
        logger.userSource = new pl.wp.qualano.superapp.pilot.user.AuthStateUserSource(authStateStore.get());
        // The advertising id lookup goes through the application context, wrapped in the use case
        // the logger expects.
        logger.getAdvertisingId = new usecase.AdvertisingId(new pl.wp.qualano.util.device.GetAdvertisingId(context()));
        String version;
        // Looks up the app's own package, named by the same context, to read its version name.
        try {
            version = context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // A failed lookup leaves the version as the empty string, so the logger hub is still
            // built rather than failing on its first get.
            version = "";
        }
        // Computed once here, so the logger's TV flag is fixed for the life of the component.
        boolean tv = app.core.DeviceTypeUtilsKtKt.isTvDevice(context());
        // Passed below as wifi::isOnWifi, a function. Each read therefore checks the network at
        // that moment instead of freezing today's answer.
        pl.wp.qualano.util.network.CheckCurrentNetworkIsWifi wifi = new pl.wp.qualano.util.network.CheckCurrentNetworkIsWifi(context());
        // String.valueOf on a String returns it unchanged, except that a null versionName becomes
        // the text null. The manufacturer comes from the build constants, and the platform name
        // from a fresh PlatformDetector.
        logger.dotGifConstants = new pl.wp.qualano.logger.dotgif.DotGifConstants(String.valueOf(version), android.os.Build.MANUFACTURER,
                platformDetector().getPlatformName(), "qualano", tv, wifi::isOnWifi, kotlin.random.Random.Default);
        // A fresh composite for the subscriptions the logger makes itself.
        logger.disposables = new io.reactivex.disposables.CompositeDisposable();
        return logger;
    }
    /**
     * CompletableDeferred(value) returns a deferred that is already complete, so the repository's
     * wait for the Firebase-ready signal resumes at once. This repository gets its JSON from a new
     * JsonModule, not from the json provider below.
     */
    private final Provider<RemoteConfigSource> remoteConfigSource = DoubleCheck.provider(() ->
            new RemoteConfigRepository(RemoteConfigModule.Companion.provideRemoteConfig(), new JsonModule().provideJson(),
                    RemoteConfigModule.Companion.provideEventCache(), CompletableDeferredKt.CompletableDeferred(FirebaseReadySignal.INSTANCE)));
    /**
     * One JSON configuration, shared by the config provider, the chat sockets, the web services
     * config and the radio view model.
     */
    private final Provider<Json> json = DoubleCheck.provider(() -> NetworkModule.INSTANCE.provideJson());
    /**
     * The module's long-lived scope, shared by the config provider and the analytics event
     * listener.
     */
    private final Provider<CoroutineScope> coroutineScope = DoubleCheck.provider(() -> superAppModule.provideCoroutineScope());
    /**
     * Reaches coroutineExceptionHandler as this.coroutineExceptionHandler because that field is
     * declared further down. A bare name there, even inside a lambda, would be an illegal forward
     * reference. The download use case gets its own client, built here from the same JSON and the
     * platform engine factory.
     */
    private final Provider<ConfigProvider> configProvider = DoubleCheck.provider(() -> NetworkModule.INSTANCE.provideConfigProvider(
            coroutineScope.get(), json.get(), this.coroutineExceptionHandler.get(), new DefaultSchedulerProvider(),
            new DownloadConfigJson(NetworkModule.INSTANCE.provideHttpClient(json.get(), AndroidEngineProvider.INSTANCE.provideEngineFactory()),
                    new DefaultSchedulerProvider())));
    /**
     * One preferences object backs every preferences-based store in this file: consents, switch
     * limits, restrictions, rejections, the update counter, stream tokens and frame rate. They all
     * read and write the same preferences.
     */
    private final Provider<SharedPreferences> sharedPreferences =
            DoubleCheck.provider(() -> superAppModule.providesSharedPreferences(context()));
    /**
     * One cookie jar for the OkHttp client, the cookie storage, the web presenter, the players,
     * the blockade and the user flows. A cookie that any response sets is seen by all of them, and
     * clearing the jar clears it everywhere.
     */
    private final Provider<ClearableCookieJar> cookieJar =
            DoubleCheck.provider(() -> new CookieJarModule().provideCookieJar(context()));
    /**
     * The consents cookie store over the shared preferences. It is read by the consent
     * interceptor, the GDPR manager, the startup dialogs, the live page and the TV settings.
     */
    private final Provider<SharedPreferencesContentsCookieRepository> contentsCookieRepository =
            DoubleCheck.provider(() -> new SharedPreferencesContentsCookieRepository(sharedPreferences.get()));
    /**
     * The single authenticated client. It has an HTTP cache in the context's cache directory, the
     * shared cookie jar, the user-agent interceptor, the platform detector and the consents cookie
     * interceptor. Every Retrofit factory and every raw OkHttp use below shares this instance, so
     * they also share its cache, connection pool and cookies.
     */
    private final Provider<OkHttpClient> okHttpClient = DoubleCheck.provider(() -> okHttpClientModule.provideAuthenticatedClient(
            okHttpClientModule.provideHttpCache(okHttpClientModule.provideHttpCacheDir(context())), cookieJar.get(),
            new ExoPlayerUserAgentInterceptor(new ExoPlayerUserAgentProvider(platformDetector())), platformDetector(),
            new ConsentsCookieInterceptor(contentsCookieRepository.get())));
    /**
     * In this file, the programme repository and the simple EPG list go through this factory. Each
     * factory's base URL is set inside the module.
     */
    private final Provider<BaseRetrofitFactory> primaryRetrofit =
            DoubleCheck.provider(() -> networkRetrofitModule.providesRetrofitPrimary(okHttpClient.get()));
    /**
     * The EPG channel and EPG programme repositories, search and a programme's TV details go
     * through this factory.
     */
    private final Provider<BaseRetrofitFactory> secondaryRetrofit =
            DoubleCheck.provider(() -> networkRetrofitModule.providesRetrofitSecondary(okHttpClient.get()));
    /**
     * Users, channels, packages, streams, favourites, agreements and logins go through this
     * factory.
     */
    private final Provider<BaseRetrofitFactory> nginxRetrofit =
            DoubleCheck.provider(() -> networkRetrofitModule.providesNginxRetrofitPrimary(okHttpClient.get()));
    /**
     * VOD details, sections, playlists, bookmarks, sessions and TVOD rentals go through this
     * factory.
     */
    private final Provider<BaseRetrofitFactory> vodRetrofit =
            DoubleCheck.provider(() -> networkRetrofitModule.provideRetrofitQuinary(okHttpClient.get()));
    /**
     * Reads authStateStore's getState() inside the provider, so the repository gets whatever the
     * store returns at its first get. The this. qualifier is there for the same forward-reference
     * reason as in configProvider.
     */
    private final Provider<TvodRepository> tvodRepository = DoubleCheck.provider(() -> new AvailableVodsServiceImpl(
            new RetrofitGetAvailableTvodsChange(vodRetrofit.get()), new RetrofitGetAvailableTvods(vodRetrofit.get()), new DefaultSchedulerProvider(),
            this.authStateStore.get().getState()));
    /**
     * The migrator receives the contents cookie repository for both of its parameters. Two
     * GdprModule objects are made inside the lambda, but the manager itself is still built only
     * once, on the first get.
     */
    private final Provider<GdprConsentManager> gdprConsentManager = DoubleCheck.provider(() -> new GdprModule().provideGdprConsentManager(
            new DBFlowGdprConfigRepository(), new GdprConfigDBFlowSpecification(), new GdprModule().provideWpPlayerGdprCookieSetter(),
            contentsCookieRepository.get(), new ConsentsCookieMigrator(contentsCookieRepository.get(), contentsCookieRepository.get()),
            new SharedPrefsGdprConsent(sharedPreferences.get())));

    /**
     * Sends every uncaught coroutine error to ErrorHandler.handle with a null second argument. The
     * lambda returns Unit because it implements a Kotlin function type. Most coroutine users in
     * this file share this handler.
     */
    private final Provider<CallbackExceptionHandler> coroutineExceptionHandler = DoubleCheck.provider(() ->
            new CallbackExceptionHandler(event -> {
                ErrorHandler.INSTANCE.handle(event.getThrowable(), (Object) null);
                return Unit.INSTANCE;
            }));
    /** The super app's events, handed to each of the first commit's event handlers (Firebase's). */
    private final Provider<EventListener> eventListener = DoubleCheck.provider(() -> new AnalyticsImpl(
            Collections.singleton(new pl.wp.qualano.analytics.logger.firebase.FirebaseAnalyticsRegistry(
                    analyticsModule.provideFirebaseAnalytics((android.app.Application) context()))),
            coroutineExceptionHandler.get(), coroutineScope.get(), new DefaultSchedulerProvider()));
    /**
     * One reload signal. The super app screen tracker and the portal tab's view model hold the
     * same object.
     */
    private final Provider<ReloadSignal> reloadSignal = DoubleCheck.provider(ReloadSignal::new);
    /** Whether the live chat is expanded: the main screen, the TV tab and the chat fragment share one. */
    private final Provider<BehaviorSubject<ChatExpanded>> chatScreenState =
            DoubleCheck.provider(() -> new ChatModule().createScreenStateSubject());
    /** The tasks that need the main screen's context, run by MainActivity while it is started. */
    private final Provider<PublishSubject<Function1<Context, Unit>>> contextTasks = DoubleCheck.provider(PublishSubject::create);

    /** When the VOD session expires; logging out of it resets it. */
    @SuppressWarnings("unchecked")
    private final Provider<kotlinx.coroutines.flow.MutableStateFlow<pl.wp.qualano.usecase.vod.SessionExpirationTimestamp>> sessionExpirationTimestamp =
            DoubleCheck.provider(() -> (kotlinx.coroutines.flow.MutableStateFlow<pl.wp.qualano.usecase.vod.SessionExpirationTimestamp>)
                    modules.VodFlows.Companion.defaultState());

    /**
     * Must stay declared above chatSockets. chatModule::createWebSocketCache evaluates chatModule
     * while that field is being initialized, and a null receiver there throws NullPointerException
     * at construction.
     */
    private final ChatModule chatModule = new ChatModule();
    /**
     * The app event bus. SignedInUserEvents posts log-in and log-out events into it, and
     * AuthStateStore observes it, which is how a sign-in made anywhere reaches the auth state.
     */
    private final Provider<EventBus<AppEvent>> appEvents = DoubleCheck.provider(EventBus::new);
    /** The TV tab's channel filter (all or favourites), shared by its list and filter bar. */
    private final Provider<BehaviorSubject<ChannelsFilter>> selectedChannelsFilter =
            DoubleCheck.provider(() -> BehaviorSubject.createDefault(ChannelsFilter.ALL));
    /**
     * Handed to every ScreenVisibilityFactory below and read by the user traits service, so that
     * service sees the screens these factories track.
     */
    private final Provider<EventBus<ScreenVisibilityChangeEvent>> screenVisibilityEvents = DoubleCheck.provider(EventBus::new);
    /**
     * Wraps the app event bus as an observable. Because it is memoized, the dot.gif logger, the
     * TVOD repository, the player source, the chat access stream, the user view model and the
     * traits service all share one auth state.
     */
    private final Provider<AuthStateStore> authStateStore = DoubleCheck.provider(() ->
            new AuthStateStore(EventObservables.Companion.eventObservable(appEvents.get())));
    /**
     * A cache of socket observables keyed by room id. The live chat and nickname view models both
     * get this one instance.
     */
    private final Provider<Cache<RoomId, Observable<RxWebSocket>>> chatSockets = DoubleCheck.provider(chatModule::createWebSocketCache);
    /** The channel being watched, as the player writes it; the chat follows its room. */
    private final Provider<MutableStateFlow<Channel>> currentChannel = DoubleCheck.provider(() -> new ChannelStreamProvider().createChannelFlow());
    /** The live channel's frame rate as the player's preferences show it. */
    private final Provider<MutableStateFlow<pl.wp.qualano.languagepreferences.service.FrameRate>> frameRate =
            DoubleCheck.provider(pl.wp.qualano.di.module.util.FrameRateSourceProvider::provideFrameRateSource);

    /** The super app's page requests (a notification opening a page), read by its root view model. */
    private final Provider<kotlinx.coroutines.channels.Channel<SuperAppPage>> superAppPages =
            DoubleCheck.provider(SuperAppDependencies.Companion::provideSuperAppChannel);

    /**
     * Private, so the only way to build the component is Builder, which checks the context module
     * first.
     */
    private DaggerAppComponent(ApplicationContextModule contextModule) {
        this.contextModule = contextModule;
    }

    /**
     * Hilt's generated application class starts the graph here: builder, then contextModule, then
     * build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Not cached: each call asks the module's factory again. Every binding here that needs a
     * Context goes through this method.
     */
    Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
    }


    /**
     * Accessors like this let the inner components and the Hilt entry points reach the same
     * memoized objects as the fields.
     */
    LoggerHub loggerHub() {
        return loggerHub.get();
    }

    /**
     * The first call builds the remote config repository. Later calls return that same object.
     */
    RemoteConfigSource remoteConfigSource() {
        return remoteConfigSource.get();
    }

    /**
     * Not memoized: each call builds a new detector over the application context.
     */
    PlatformDetector platformDetector() {
        return new PlatformDetector(context());
    }

    /** The channels as the app lists them: the cache, then the database, then the server. */
    Repository<Channel> channelRepository() {
        // Each call builds a new mixed repository. The cache part comes from the factory
        // companion's getter, while the database and server parts are new objects.
        return ChannelRepositoryFactory.Companion.createMixedRepository(ChannelRepositoryFactory.Companion.getCacheRepository(),
                new DBFlowChannelRepository(), new RetrofitChannelRepository(nginxRetrofit.get()));
    }

    Repository<EpgProgram> epgProgramRepository() {
        // Unlike channels and programmes, a new CacheEpgProgramRepository object is made on every
        // call, where the other two take their cache from the factory's companion.
        return EpgProgramRepositoryFactory.Companion.createMixedRepository(new CacheEpgProgramRepository(),
                new DBFlowEpgProgramRepository(), new RetrofitEpgProgramRepository(secondaryRetrofit.get()));
    }

    Repository<Program> programRepository() {
        // Programmes go over the primary factory, while channels go over nginx.
        return ProgramRepositoryFactory.Companion.createMixedRepository(ProgramRepositoryFactory.Companion.getCacheRepository(),
                new DBFlowProgramRepository(), new RetrofitProgramRepository(primaryRetrofit.get()));
    }

    Repository<User> remoteUserRepository() {
        // The server's user. One mapper tree turns the response model, with its subscriptions,
        // verification and entitled acquisitions, into User.
        return new RetrofitUserRepository(nginxRetrofit.get(), new UserModelToUserMapper(new UserSubscriptionModelToUserSubscriptionMapper(),
                new UserVerificationModelToUserVerificationMapper(), new EntitledAcquisitionModelToEntitledAcquisitionMapper()));
    }

    Repository<User> localUserRepository() {
        // The database's user needs mappers in both directions: User to database model on writes,
        // and database model back to User on reads. Each direction maps subscriptions and entitled
        // acquisitions.
        return new DBFlowUserRepository(new UserToUserDbModelMapper(new UserSubscriptionToUserSubscriptionDbModelMapper(),
                new EntitledAcquisitionToEntitledAcquisitionDbModelMapper()), new UserDbModelToUserMapper(
                new UserSubscriptionDbModelToUserSubscriptionMapper(), new EntitledAcquisitionDbModelToEntitledAcquisitionMapper()));
    }

    AllChannelsAscendingPositionMixedSpecification allChannelsSpecification() {
        // The guest and the full mixed specifications share the same database ordering. Only their
        // server halves differ.
        return new AllChannelsAscendingPositionMixedSpecification(new AllChannelsAscendingPositionDBFlowSpecification(),
                new AllChannelsAscendingPositionRetrofitSpecification());
    }

    GuestChannelsAscendingPositionMixedSpecification guestChannelsSpecification() {
        // Signed-in and guest lists are told apart by the server specification alone, so both read
        // the same database rows.
        return new GuestChannelsAscendingPositionMixedSpecification(new AllChannelsAscendingPositionDBFlowSpecification(),
                new GuestChannelsAscendingPositionRetrofitSpecification());
    }

    /** What the splash screen loads, migrates and checks before it routes on. */
    /** Told of each user who signs in or comes back, or of the guest once signed out: the app's auth state hears of it as AppEvent.LoggedIn or LoggedOut. */
    private java.util.Set<UserPropertiesProvider> signedInUserSinks() {
        // A one-element set with a new SignedInUserEvents on each call. Every such object posts to
        // the same memoized bus, so the object a flow holds does not change what the auth state
        // hears.
        return Collections.singleton(new SignedInUserEvents(appEvents.get()));
    }

    SplashInteractor splashInteractor() {
        // The WorkManager is passed as a lambda, so WorkManager.getInstance runs only when the
        // interactor calls it. remoteUserRepository() is called twice, once for the user details
        // and once for the migrator, giving two objects over the same Retrofit factory.
        return new SplashInteractor(channelRepository(), allChannelsSpecification(), guestChannelsSpecification(),
                new DBFlowSettingsRepository(), new SettingsDBFlowSpecification(), new CountDbFlowRepository(),
                new AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowCountSpecification(), epgProgramRepository(),
                programRepository(), new EpgProgramsForDateBeforeTimestampDbFlowSpecificationFactory(),
                new ProgramsForAllChannelsWithSpecificTimeFrameDBFlowSpecificationFactory(), remoteUserRepository(),
                new UserDetailsRetrofitSpecification(), localUserRepository(), new UserDetailsDBFlowSpecification(),
                gdprConsentManager.get(), remoteConfigSource(), loggerHub(), new GlideImageLoader(Glide.with(context())),
                new SharedPreferencesPersistentCookieStorage(context(), loggerHub(), cookieJar.get()),
                new OldVersionUserMigrator(remoteUserRepository(), new LoginRetrofitSpecificationFactory(platformDetector()), context()),
                signedInUserSinks(), () -> WorkManager.getInstance(context()), new RealmRemover(context()),
                new SwitchStub(), deviceTypeChecker());
    }

    /** The TV home screen recommendations, from the TV use cases over the data layer. */
    public UpdateRecommendations updateRecommendations() {
        // One preview channel helper is shared by the programme publisher and the recommendations
        // channel publisher.
        PreviewChannelHelper previewChannelHelper = new PreviewChannelHelper(context());
        // EPG channels come from the bundled file, the shared cache, the database and the server,
        // queried with the matching four-part specification. liveTvInteractor() and
        // ActivityC.tvGuideChannels() each build this same graph separately.
        return new UpdateRecommendations(new GetTvChannels(new MixedWithFileEpgChannelRepository(new FileEpgChannelRepository(),
                CacheEpgChannelRepository.INSTANCE, new DBFlowEpgChannelRepository(), new RetrofitEpgChannelRepository(secondaryRetrofit.get())),
                new AllMelsaLixFileMixedSpecification(new AllMelsaLixFileSpecification(), new AllMelsaLixDbFlowSpecification(),
                        new AllMelsaLixRetrofitSpecification()), channelRepository(), allChannelsSpecification(), guestChannelsSpecification(),
                localUserRepository(), new UserDetailsDBFlowSpecification(), new DBFlowChannelRepository()),
                new LoadEpgUseCase(epgProgramRepository(), new EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory(
                        new EpgProgramsForEpgChannelWithTimeFrameDbFlowSpecificationFactory(), new EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory())),
                new PublishOrUpdateProgram(previewChannelHelper), new PublishRecommendationsChannel(previewChannelHelper));
    }

    /** The TV live page's presenter (AtvLiveTvFragment's), routing through the given view routing. */
    public pl.wp.qualano.viper.androidtv.live_tv.AtvLiveTvPresenter atvLiveTvPresenter(pl.wp.qualano.viper.androidtv.live_tv.LiveTvView routing) {
        // The caller supplies the view routing because it needs the activity. The interactor
        // behind it is built fresh on each call.
        return new pl.wp.qualano.viper.androidtv.live_tv.AtvLiveTvPresenter(liveTvInteractor(), routing, loggerHub());
    }

    /** The TV live page's interactor: the channel cards, the server's categories and packages, the consents and the date check. */
    pl.wp.qualano.viper.androidtv.live_tv.LiveTvInteractorImpl liveTvInteractor() {
        // One package repository, used by both the cheapest-package use case and the package
        // source, so both query through the same object and mappers.
        pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.RetrofitEldaLiaRepository packages =
                new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.RetrofitEldaLiaRepository(nginxRetrofit.get(),
                        new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPackageModelToChannelPackageMapper(
                                new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.PaymentPlanModelToPaymentPlanMapper(),
                                new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPreviewModelToChannelPreviewMapper()));
        // The arguments follow LiveTvInteractorImpl's constructor: channels, then categories
        // (cache object, database, server) with their specification, the cheapest package, the
        // package source, consents, the server date check and two helper use cases.
        return new pl.wp.qualano.viper.androidtv.live_tv.LiveTvInteractorImpl(new GetTvChannels(new MixedWithFileEpgChannelRepository(
                new FileEpgChannelRepository(), CacheEpgChannelRepository.INSTANCE, new DBFlowEpgChannelRepository(),
                new RetrofitEpgChannelRepository(secondaryRetrofit.get())), new AllMelsaLixFileMixedSpecification(new AllMelsaLixFileSpecification(),
                new AllMelsaLixDbFlowSpecification(), new AllMelsaLixRetrofitSpecification()), channelRepository(), allChannelsSpecification(),
                guestChannelsSpecification(), localUserRepository(), new UserDetailsDBFlowSpecification(), new DBFlowChannelRepository()),
                new pl.wp.qualano.data.rdp.repository.impl.mixed.MixedChannelCategoryRepository(
                        pl.wp.qualano.data.rdp.repository.impl.cache.CacheChannelCategoryRepository.INSTANCE,
                        new pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.DBFlowChannelCategoryRepository(),
                        new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_categories.RetrofitChannelCategoryRepository(nginxRetrofit.get())),
                new pl.wp.qualano.data.rdp.specification.impl.mixed.channel_category.AllChannelCategoryMixedSpecification(
                        new pl.wp.qualano.data.rdp.specification.impl.dbflow.channel_category.AllChannelCategoryDBFlowSpecification(),
                        new pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_categories.AllChannelCategoryRetrofitSpecification()),
                new pl.wp.qualano.viper.androidtv._util.usecase.CheapestChannelPackageUseCase(new eldalia.EldaLiaQueryImpl(packages,
                        new pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package.AllStripeEldaLiaRetrofitSpecification())),
                new pl.wp.qualano.viper.androidtv._util.usecase.EldaLiaSource(packages,
                        new pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package.AllStripeEldaLiaRetrofitSpecification()),
                contentsCookieRepository.get(), new pl.wp.qualano.usecase.ServerDateCheckUseCase(okHttpClient.get()),
                new pl.wp.qualano.viper.androidtv._util.usecase.DalriVexBuilder(), new pl.wp.qualano.viper.androidtv._util.usecase.TypeChangeIndexFinder());
    }

    /** The media cache the players read through (one SimpleCache for its folder). */
    private final Provider<androidx.media3.datasource.cache.Cache> mediaCache =
            DoubleCheck.provider(() -> pl.wp.qualano.di.module.util.MediaCacheModule.INSTANCE.provideMediaCache(context()));
    /**
     * One player module for the standard player, the VOD players and the player state stream.
     */
    private final pl.wp.qualano.di.module.util.WpPlayerModule wpPlayerModule = new pl.wp.qualano.di.module.util.WpPlayerModule();
    /** The live player, shared by the screens that play a channel (WPPlayerBuilder over the app's cookies and user agent). */
    private final Provider<pl.wp.player.PlayerController> standardPlayer = DoubleCheck.provider(() ->
            pl.wp.qualano.di.module.util.PlayerCacheProvider.provideStandardPlayer(wpPlayerModule, mediaCache.get(),
                    new ExoPlayerUserAgentProvider(platformDetector()), cookieJar.get(),
                    new pl.wp.qualano.superapp.pilot.user.AuthStateUserSource(authStateStore.get())));

    /** The live player (PlayerFragment's). */
    public pl.wp.player.PlayerController standardPlayer() {
        // Every caller gets the one memoized live player. The phone's player fragment and the TV
        // live player both play on it, together with their timeshift control.
        return standardPlayer.get();
    }

    /**
     * The player screen's cast presenter: a started session gets the playing channel, a channel the session plays is
     * found among the app's channels, an idle session's stream is closed on the server; its routing shows the toasts.
     */
    public pl.wp.qualano.viper.player.cast.CastPresenter castPresenter() {
        // Each call builds a new presenter. Its stream closer reads the active stream from the
        // token store in shared preferences and closes it over nginx.
        return new pl.wp.qualano.viper.player.cast.CastPresenter(new cast.ChannelSourceImpl(channelRepository(),
                new ChannelForIdDBFlowSpecificationFactory(),
                new app.streamtoken.StreamCloser(modules.StreamTokenModule.Companion.createActiveStreamStore(sharedPreferences.get()),
                        new pl.wp.qualano.retrofit.RetrofitCloseStream(nginxRetrofit.get()))),
                new cast.CastViewImpl());
    }

    /**
     * The player screen's notification presenter: with background playing on (the settings), the playing channel, its
     * programme now and the player's state in the player notification (PlayerNotificationManagerImpl), whose actions
     * come back through PlayerBroadcastReceiver.
     */
    public pl.wp.qualano.viper.player.notification.PlayerNotificationPresenter playerNotificationPresenter() {
        // Built fresh on each call from the settings, channels and programmes. A channel's
        // programmes are found with an ascending-start specification that mixes database and
        // server.
        return new pl.wp.qualano.viper.player.notification.PlayerNotificationPresenter(new app.player.control.PlayerDataSourceImpl(
                new DBFlowSettingsRepository(), new SettingsDBFlowSpecification(), channelRepository(), allChannelsSpecification(), programRepository(),
                new pl.wp.qualano.data.rdp.specification.impl.mixed.program.factory.ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory(
                        new pl.wp.qualano.data.rdp.specification.impl.dbflow.program.factory.ProgramsForChannelWithTimeFrameDBFlowAscendingStartSpecificationFactory(),
                        new pl.wp.qualano.data.rdp.specification.impl.retrofit.program.factory.ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecificationFactory())),
                new app.player.control.PlayerNotificationManagerImpl(deviceTypeChecker()));
    }

    /** The VOD player of the TV VOD screen shown last, for its language preferences sheet. */
    private volatile pl.wp.player.PlayerController playingVodPlayer;

    /** A VOD player (the IxdaDor engine), one for each playback screen. */
    public pl.wp.player.PlayerController vodPlayer() {
        // Not memoized: each call makes a new VOD player. That is why atvVodPlaybackFragment()
        // keeps the one it made in playingVodPlayer.
        return pl.wp.qualano.di.module.util.PlayerBasicProvider.providePlayerBasic(wpPlayerModule, mediaCache.get(),
                new ExoPlayerUserAgentProvider(platformDetector()), cookieJar.get());
    }

    /** The live player's detailed state changes. */
    public Observable<pl.wp.player.ExoPlayerEvent> playerStateChanges() {
        // Each call builds a new observable, always over the shared standard player.
        return pl.wp.qualano.di.module.util.PlayerHolderProvider.providePlayerHolder(wpPlayerModule, standardPlayer.get());
    }

    /**
     * The memoized checker. Most bindings ask it whether the device is a TV or a phone.
     */
    DeviceTypeChecker deviceTypeChecker() {
        return deviceTypeChecker.get();
    }

    SuperAppConfig superAppConfig() {
        // Built anew on each call from the service that the super app dependencies pick for the
        // device type. The many screens that call this each get their own config object.
        return new SuperAppConfigFactory().createConfig(SuperAppDependencies.Companion.provideService(deviceTypeChecker()));
    }

    /**
     * Reads the running app's own package, so a NameNotFoundException is treated as impossible and
     * rethrown unchecked rather than replaced with a default.
     */
    int versionCode() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The in-process services; their parts add them here as they come in. */
    Set<Service> services() {
        // A LinkedHashSet keeps insertion order, so iteration yields the traits service before the
        // favourites migration. Both are built fresh on each call.
        return new java.util.LinkedHashSet<>(java.util.Arrays.asList(userTraitsService(), tvFavouritesMigrationService()));
    }

    /** Moves the favourites that the TV once kept in the database to the server's favourites. */
    private pl.wp.qualano.service.TvFavouritesMigrationService tvFavouritesMigrationService() {
        // Reads the favourites flagged in the database and adds them on the server through the
        // favourites endpoint over nginx.
        return new pl.wp.qualano.service.TvFavouritesMigrationService(new pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.AllFavouritesChannelsDbFlowSpecification(),
                new DBFlowChannelRepository(), loggerHub(), new app.favorites.AddFavoriteChannelsUseCase(
                        new pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels.FavoriteChannelsRetrofitRepository(nginxRetrofit.get(),
                                new pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels.FavoriteChannelsResultMapper()),
                        new pl.wp.qualano.data.rdp.specification.impl.retrofit.favorites_channel.AddFavoriteChannelsSpecificationFactory()));
    }

    /** The survey trigger: the signed-in user's traits and the screens shown, handed to the survey SDK. */
    private pl.wp.qualano.service.UserTraitsService userTraitsService() {
        // Reads the store's auth state and the screen visibility events, so it sees every screen
        // that a ScreenVisibilityFactory tracks.
        return new pl.wp.qualano.service.UserTraitsService(context(), authStateStore.get().getState(),
                app.events4.EventStreams.Companion.events(screenVisibilityEvents.get()), deviceTypeChecker(), new GetDeviceInfo(),
                new pl.wp.qualano.service.TalsanoTracker(), loggerHub());
    }

    /**
     * Google Play's purchases, verified with the server (v1/subscription/google) and consumed while the process is started.
     * The Play Store's billing service can't be had here: its stand-in (StandInBillingClient) answers unpaid.
     */
    private pl.wp.qualano.util.payments.google.service.GooglePurchasesProcessor googlePurchasesProcessor() {
        // The processor and the product-order use case both go through googlePayments(), so they
        // share one billing repository.
        app.billing.GooglePaymentRepository payments = googlePayments();
        // The verifier builds a verification specification for each purchase through the
        // constructor reference.
        app.purchase.PurchaseVerifier verifier = new app.purchase.PurchaseVerifier(
                new pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase.RetrofitGooglePurchaseVerificationRepository(nginxRetrofit.get()),
                pl.wp.qualano.data.rdp.specification.impl.retrofit.verify_google_purchase.GooglePurchaseVerificationRetrofitSpecification::new);
        // googlePurchases is the subject the billing listener pushes into, so every purchase the
        // listener hears flows to this processor.
        return new pl.wp.qualano.util.payments.google.service.GooglePurchasesProcessor(new billing.ProductPriceMapper(payments),
                new billing.PurchaseSynchronizer(verifier, payments), googlePurchases, payments, loggerHub());
    }

    /**
     * A PublishSubject keeps no history: a purchase pushed before the processor subscribes is not
     * replayed to it.
     */
    private final io.reactivex.subjects.Subject<com.android.billingclient.api.Purchase> googlePurchases = io.reactivex.subjects.PublishSubject.create();

    /**
     * Null until the first call of the synchronized accessor below, which alone writes it.
     */
    private app.billing.GooglePaymentRepository googlePayments;

    /** The app's one Play Billing connection: purchases started from the package details and those it hears of go to the processor. */
    private synchronized app.billing.GooglePaymentRepository googlePayments() {
        // The method is synchronized, so two threads cannot both see null and build two billing
        // connections.
        if (googlePayments == null) {
            // The listener forwards each purchase into googlePurchases, the stream the processor
            // reads.
            app.billing2.PurchaseListener listener = new app.billing2.PurchaseListener(googlePurchases::onNext);
            // The billing client is passed as a supplier, so the connection manager decides when
            // to create it.
            googlePayments = new app.billing.GooglePaymentRepository(new app.billing.BillingConnectionManager(
                    () -> new com.android.billingclient.api.StandInBillingClient(listener)), new app.billing.DefaultBillingParamsFactory(), loggerHub());
        }
        return googlePayments;
    }

    @Override
    public ConfigProvider getConfigProvider() {
        // Hands Hilt and the application the memoized config provider.
        return configProvider.get();
    }

    @Override
    public Lifecycle getLifecycle() {
        // The memoized process lifecycle, the same object that inject() sets on the application.
        return processLifecycle.get();
    }

    @Override
    public TvodRepository getRouter() {
        // Despite its name, getRouter returns the memoized TVOD repository.
        return tvodRepository.get();
    }

    /** A VOD's stream for the player: its playlist and video session from the VOD API, resumed where its bookmark is. */
    public pl.wp.qualano.viper.androidtv._util.usecase.AtvVodPlaybackUseCase vodStreams() {
        // The VOD playback graph: config and playlist repositories over the VOD factory, each with
        // its generated assisted specification factory, plus VOD details, remote config and the
        // bookmark position lookup.
        return new pl.wp.qualano.viper.androidtv._util.usecase.AtvVodPlaybackUseCase(new pl.wp.qualano.usecase.GetGalverexConfig(
                new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_config.repository.GalverexConfigRepository(vodRetrofit.get(),
                        new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_config.mapper.GalverexConfigModelToGalverexConfigMapper()),
                new pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_config.GalverexConfigRetrofitSpecification_Factory_Impl(
                        pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_config.GalverexConfigRetrofitSpecification_Factory.create())),
                new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_playlist.repository.GalverexPlaylistRepository(vodRetrofit.get(),
                        new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_playlist.mapper.GalverexPlaylistModelToGalverexPlaylistMapper()),
                new pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_playlist.GalverexPlaylistRetrofitSpecification_Factory_Impl(
                        pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_playlist.GalverexPlaylistRetrofitSpecification_Factory.create()),
                vodDetails(), remoteConfigSource(), new pl.wp.qualano.usecase.bookmarks.GetPlaybackPositionFromBookmark(vodRetrofit.get()));
    }

    /**
     * The player's interactor: channel and VOD streams (a VOD's from vodStreams()), the watched channel, favourites,
     * the stream's session and the player's settings.
     */
    public pl.wp.qualano.viper.player.PlayerRepository playerInteractor() {
        // One switch-restriction store goes both to the use case and to the remote-config rule, so
        // both read and write the same remaining-switch counts.
        app.switchrestriction.SwitchRestrictionRepository remainingSwitches =
                new app.switchrestriction.SharedPrefsSwitchRestrictionRepository(sharedPreferences.get());
        // The stream specification lambda runs for each request with a channel and a frame rate,
        // and builds GDPR headers and an active-stream store each time. RetrofitExtendHttpSession
        // receives the vodRetrofit provider itself, not its value. The same token store is rebuilt
        // several times here, always over the one shared preferences object.
        return new pl.wp.qualano.viper.player.PlayerInteractor(
                new pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.RetrofitStreamUrlRepository(nginxRetrofit.get(), loggerHub()),
                (channel, fps) -> new pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.StreamForChannelIdRetrofitSpecification(
                        channel, fps, new pl.wp.qualano.di.module.util.GdprModule().provideGdprHeaders(context()),
                        modules.StreamTokenModule.Companion.createActiveStreamStore(sharedPreferences.get())),
                new DBFlowSettingsRepository(), new SettingsDBFlowSpecification(), localUserRepository(), new UserDetailsDBFlowSpecification(),
                remoteConfigSource(), channelRepository(),
                new pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.factory.ChannelForIdDBFlowSpecificationFactory(),
                new eldalia.EldaLiaQueryImpl(new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.RetrofitEldaLiaRepository(nginxRetrofit.get(),
                        new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPackageModelToChannelPackageMapper(
                                new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.PaymentPlanModelToPaymentPlanMapper(),
                                new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPreviewModelToChannelPreviewMapper())),
                        new pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package.AllStripeEldaLiaRetrofitSpecification()),
                new app.welletia.ChannelSwitchRestrictionUseCase(remainingSwitches, new app.welletia.GetChannelSwitchRestrictionFromRemoteConfig(
                        remainingSwitches, new app.restriction.SharedPrefsRestrictionStore(sharedPreferences.get()), remoteConfigSource(),
                        new pl.wp.qualano.viper.player.switch_restriction.remote_config.channel_switch_restriction_factory.DefaultChannelSwitchRestrictionFactory()),
                        new app.restriction.SharedPrefsRestrictionStore(sharedPreferences.get())),
                new app.core.UrlParamReader(), new pl.wp.qualano.usecase.ServerDateCheckUseCase(okHttpClient.get()), vodStreams(), cookieJar.get(),
                playerChannelLookup(),
                new app.favorites.AddFavoriteChannelsUseCase(favouriteChannels(),
                        new pl.wp.qualano.data.rdp.specification.impl.retrofit.favorites_channel.AddFavoriteChannelsSpecificationFactory()),
                new app.favorites.DeleteFavoriteChannelsUseCase(favouriteChannels(),
                        new pl.wp.qualano.data.rdp.specification.impl.retrofit.favorites_channel.DeleteFavoriteChannelsSpecificationFactory()),
                new app.streamtoken.StreamCloser(modules.StreamTokenModule.Companion.createActiveStreamStore(sharedPreferences.get()),
                        new pl.wp.qualano.retrofit.RetrofitCloseStream(nginxRetrofit.get())),
                new pl.wp.qualano.usecase.multiroom.SaveActiveStream(modules.StreamTokenModule.Companion.createActiveStreamStore(sharedPreferences.get())),
                new app.streamtoken.HeartbeatScheduler(new pl.wp.qualano.retrofit.OkHttpSendHeartbeat(okHttpClient.get())),
                new ChannelStreamProvider().createChannelObserver(currentChannel.get()),
                new ObservePeriodicallyUpdatedCurrentChannelChatRoom(new ChannelStreamProvider().toReadOnlyFlow(currentChannel.get()),
                        playerChannelLookup(), chatModule.createErrorHandler(loggerHub())),
                new pl.wp.qualano.usecase.vod.EnsureGalverexHttpSessionIsActive(new pl.wp.qualano.usecase.vod.RetrofitExtendHttpSession(vodRetrofit),
                        new pl.wp.qualano.usecase.vod.SystemTimeProvider(), sessionExpirationTimestamp.get(),
                        new pl.wp.qualano.usecase.GetCurrentUser(localUserRepository(), new UserDetailsDBFlowSpecification())),
                new pl.wp.qualano.languagepreferences.GetFrameRateForChannel(
                        new pl.wp.qualano.languagepreferences.WatchPreferredFrameRateLevel(sharedPreferences.get())),
                new pl.wp.qualano.usecase.root.IsChannelPlayableUnderRootPolicy(
                        pl.wp.qualano.usecase.root.RootProtectionConfigKtKt.rootProtectionConfig(configProvider.get()),
                        new pl.wp.qualano.usecase.root.RootBeerIsDeviceRooted(new com.scottyab.rootbeer.RootBeer(context()), new DefaultSchedulerProvider())));
    }

    /**
     * Channels straight from the server, as the guest or full list chosen by the local user's
     * details. It skips the cache and database layers that channelRepository() adds.
     */
    private ChannelLookup playerChannelLookup() {
        return new ChannelLookup(new RetrofitChannelRepository(nginxRetrofit.get()), new GuestChannelsAscendingPositionRetrofitSpecification(),
                new AllChannelsAscendingPositionRetrofitSpecification(), localUserRepository(), new UserDetailsDBFlowSpecification());
    }

    private pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels.FavoriteChannelsRetrofitRepository favouriteChannels() {
        // The add and delete favourites use cases each get their own repository object over nginx.
        return new pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels.FavoriteChannelsRetrofitRepository(nginxRetrofit.get(),
                new pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels.FavoriteChannelsResultMapper());
    }

    /** Saves the VOD position of the given player as the VOD's bookmark on the server (a VOD watched to its end loses it). */
    public pl.wp.qualano.usecase.bookmarks.VodBookmarkSync vodBookmarks(Provider<pl.wp.player.PlayerController> player) {
        // The player arrives as a Provider, so the sync reads the player when it acts, not when it
        // is built.
        return new pl.wp.qualano.usecase.bookmarks.VodBookmarkSync(player, new pl.wp.qualano.usecase.bookmarks.BookmarkActionDecider(),
                new pl.wp.qualano.usecase.bookmarks.RetrofitCreateVodBookmark(vodRetrofit.get()),
                new pl.wp.qualano.usecase.bookmarks.RetrofitDeleteVodBookmark(vodRetrofit.get()));
    }

    /** A VOD's details by id and type (GET products/vods/{id}). */
    public pl.wp.qualano.viper.androidtv._util.usecase.GetAtvVodDetailsUseCase vodDetails() {
        // Each call builds a new use case over the VOD factory. Its specification factory is the
        // generated assisted one wrapping its _Factory.
        return new pl.wp.qualano.viper.androidtv._util.usecase.GetAtvVodDetailsUseCase(
                new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.repository.GalverexVodRetrofitRepository(vodRetrofit.get(),
                        new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.GalverexVodModelToGalverexVodMapper(
                                new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.galverex_vod_type.StringToGalverexVodTypeMapper(),
                                new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.display_schedules.GalverexDisplayScheduleToDisplaySchedulesMapper())),
                new pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_vod.GalverexVodRetrofitSpecification_Factory_Impl(
                        pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_vod.GalverexVodRetrofitSpecification_Factory.create()));
    }

    @Override
    public CoroutineScope getCoroutineScope() {
        // The scope memoized for config and analytics.
        return coroutineScope.get();
    }

    @Override
    public DeviceTypeChecker getNavigator() {
        // Despite its name, getNavigator returns the device type checker.
        return deviceTypeChecker();
    }

    @Override
    public void inject(QualanoApp app) {
        // Fills the application's fields one by one. The logger hub is built first here if nothing
        // has built it yet.
        QualanoAppFieldSetters.setLog(app, loggerHub());
        QualanoAppFieldSetters.setProcessLifecycle(app, processLifecycle.get());
        QualanoAppFieldSetters.setWebBrowserStarter(app, externalUrlLauncher.get());
        QualanoAppFieldSetters.setAppWorkerFactory(app, appWorkerFactory.get());
        QualanoAppFieldSetters.setSmartLookInitializer(app, smartLookInitializer.get());
        // services() builds its set fresh here, so the application holds these service objects.
        QualanoAppFieldSetters.setServices(app, services());
        // Builds a purchases processor and registers it on the process lifecycle, so its callbacks
        // follow the app's start and stop. Each inject call registers another processor.
        processLifecycle.get().addObserver(googlePurchasesProcessor());
        // The same remote config repository that the splash, login and player flows read.
        QualanoAppFieldSetters.setFirebaseRemoteConfigProvider(app, remoteConfigSource());
        QualanoAppFieldSetters.setDeviceTypeChecker(app, deviceTypeChecker());
    }

    /** The TV launcher's receiver: the WorkManager that its initialize-programs broadcast queues the recommendations' work on. */
    @Override
    public void injectReceiver(pl.wp.qualano.viper.androidtv.recommendations.RecommendationsReceiver receiver) {
        // DoubleCheck.lazy defers WorkManager.getInstance to the receiver's first get and keeps
        // that result.
        receiver.workManager = DoubleCheck.lazy(() -> WorkManager.getInstance(context()));
    }

    @Override
    public OkHttpClient getHttpClient() {
        // The shared client, for callers reaching it through an entry point.
        return okHttpClient.get();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call gives a new builder and, through it, a new retained component.
        return new ActivityRetainedCBuilder();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // No flag values are bound, so Hilt applies its default for fragments' getContext
        // behaviour.
        return Collections.emptySet();
    }

    /**
     * Only the context module must be set; every other module is built inside the component.
     */
    public static final class Builder {
        private ApplicationContextModule contextModule;

        private Builder() {
        }

        public Builder contextModule(ApplicationContextModule contextModule) {
            this.contextModule = contextModule;
            return this;
        }

        /**
         * Fails at startup when the context module is missing, before any provider could need a
         * Context.
         */
        public DaggerAppComponent build() {
            if (contextModule == null) {
                throw new IllegalStateException(ApplicationContextModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(contextModule);
        }
    }

    /**
     * The saved-state holder is accepted to satisfy the interface and is not stored;
     * ActivityRetainedC keeps none.
     */
    private final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // A new retained component per build. It holds only its lifecycle and the path to
            // activity builders.
            return new ActivityRetainedC();
        }
    }

    /** Lives while an activity is retained across configuration changes. */
    private final class ActivityRetainedC extends ApplicationComponent {

        /**
         * One retained lifecycle per retained component, which is what Hilt receives back.
         */
        private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new activity builder per request.
            return new ActivityCBuilder();
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }
    }

    /**
     * Keeps the activity Hilt passes in. build() uses whatever is stored, which is null if
     * activity() was never called.
     */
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
            DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            SplashActivityInjector, DialogFactoryProvider, ActivityInjector, TvOnboardingActivityInjector, WelcomeActivityInjector,
            WebActivityInjector, MainActivityInjector, selection.SelectionComponent, logininjection.LoginActivityInjector, register.RegisterComponent,
            pl.wp.qualano.viper.agreements_edition.AgreementsEditionActivityInjector,
            pl.wp.qualano.viper.agreements_blockade.AgreementsBlockadeActivityInjector,
            epgchannel.EpgChannelActivityInjector, lorberio.AtvEpgActivityInjector, tvdetails.TvDetailsActivityInjector, searchdi.SearchTvActivityInjector,
            buypackagedetails.BuyPackageDetailsActivityInjector, packagelistdi.PackageListActivityInjector,
            velmetec.VelmeTecPickerActivityInjector,
            dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint,
            pl.wp.qualano.languagepreferences.LanguagePreferenceEntry,
            pl.wp.qualano.viper.androidtv.vod_playback.VodPlaybackInjector, playbackdi.TvPlaybackActivityInjector,
            pinlogin.PinLoginComponent {

        /**
         * The activity this component serves. The captcha, the deep link navigator, the carousel,
         * the TV playback routing and the timeshift rows need it.
         */
        private final Activity activity;

        ActivityC(Activity activity) {
            this.activity = activity;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Gives Hilt the view model key set and a new view model component builder.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder());
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // Each class marked true here must also have a provider in ViewModelC's map. Today
            // both lists hold the same fourteen classes.
            Map<Class<?>, Boolean> keys = new java.util.HashMap<>();
            keys.put(LiveChatViewModel.class, true);
            keys.put(pl.wp.qualano.viper.multiroom.MultiRoomLimitExceededViewModel.class, true);
            keys.put(pl.wp.qualano.carousel.internal.viewmodel.CarouselViewModel.class, true);
            keys.put(pl.wp.qualano.viper.chat.username.ChatUserNameViewModel.class, true);
            keys.put(RootViewModel.class, true);
            keys.put(pl.wp.qualano.viper.favorite_channel_filter.ChannelsFilterViewModel.class, true);
            keys.put(pl.wp.qualano.dialog_notification.NotificationDialogViewModel.class, true);
            keys.put(pl.wp.qualano.superapp.pilot.user.UserViewModel.class, true);
            keys.put(pl.wp.qualano.superapp.sgwp.SGWPViewModel.class, true);
            keys.put(pl.wp.qualano.superapp.openfm.OpenFMViewModel.class, true);
            keys.put(pl.wp.qualano.tvod_details.internal.viewmodel.TVODDetailsViewModel.class, true);
            keys.put(pl.wp.qualano.tvod_details.internal.viewmodel.AtvAgreementsViewModel.class, true);
            keys.put(pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedDialogViewModel.class, true);
            keys.put(pl.wp.qualano.languagepreferences.internal.viewmodel.LanguagePreferencesViewModel.class, true);
            return keys;
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // A new builder per request, so each view model owner gets its own ViewModelC and
            // saved state.
            return new ViewModelCBuilder();
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // A new fragment component builder, whose components inject the fragments listed on
            // FragmentC.
            return new FragmentCBuilder();
        }

        /** The player's language preferences sheet (the phone's control panel button opens it). */
        @Override
        public pl.wp.qualano.languagepreferences.internal.ui.bottomsheet.BottomSheetPreferencesFragment getBottomSheetFragment() {
            // A new sheet on each call, given the external module.
            return new pl.wp.qualano.languagepreferences.internal.ui.bottomsheet.BottomSheetPreferencesFragment(
                    pl.wp.qualano.di.module.util.ExternalModuleProvider.provideExternalModule());
        }

        @Override
        public void inject(SplashActivity splashActivity) {
            // The splash presenter graph is built once per injection.
            splashActivity.splashPresenter = splashPresenter();
        }

        /** The sign-in selection's presenter: the login selection with its screen statistic. */
        private Presenter<SelectionContract.View> loginSelectionPresenter() {
            // The companion wraps the concrete presenter with its statistics presenter.
            // loginSelectionRouting(false) gives the login arrangement of the buttons.
            return app.presenters.LoginSelectionPresenters.Companion.createLoginPresenter(
                    new pl.wp.qualano.viper.selection.presenter.impl.LoginSelectionPresenter(selectionInteractor(), loginSelectionRouting(false),
                            loggerHub(), amMonitoringModule.provideAmMonitoring(context())),
                    app.presenters.LoginSelectionPresenters.Companion.createLoginOptionsStatistics(loggerHub()));
        }

        /** The register selection's presenter: the register selection with its screen statistic. */
        private Presenter<SelectionContract.View> registerSelectionPresenter() {
            // Same shape as the login presenter, with loginSelectionRouting(true) and the register
            // statistics.
            return app.presenters.LoginSelectionPresenters.Companion.createRegisterPresenter(
                    new pl.wp.qualano.viper.selection.presenter.impl.RegisterSelectionPresenter(selectionInteractor(), loginSelectionRouting(true),
                            loggerHub(), amMonitoringModule.provideAmMonitoring(context())),
                    app.presenters.LoginSelectionPresenters.Companion.createRegisterOptionsStatistics(loggerHub()));
        }

        @Override
        public void inject(pl.wp.qualano.viper.selection.SelectionActivity activity) {
            // The activity gets suppliers, so each presenter is built only when the activity asks
            // for it.
            activity.setLoginPresenter(this::loginSelectionPresenter);
            activity.setRegisterPresenter(this::registerSelectionPresenter);
        }

        /** The PIN login: the PIN goes to the server with the captcha the routing takes, as the e-mail sign-in's. */
        @Override
        public void inject(pl.wp.qualano.viper.pin_login_package.PinLoginActivity activity) {
            // The PIN repository goes over nginx, and the routing's captcha is the one
            // verifyCaptcha() picks for this activity.
            activity.pinLoginPresenter = new pl.wp.qualano.viper.pin_login_package.PinLoginPresenter(
                    new pl.wp.qualano.viper.pin_login_package.PinLoginInteractorImpl(
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.pin_login.PinLoginRetrofitRepository(nginxRetrofit.get()),
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.pin_login.PinLoginSpecificationFactory()),
                    new pl.wp.qualano.viper.pin_login_package.PinLoginRoutingImpl(verifyCaptcha()), loggerHub());
        }

        @Override
        public void injectLoginActivity(pl.wp.qualano.viper.login.LoginActivity activity) {
            // Combines the login presenter with its analytics presenter. The router's register
            // screen, captcha and credential saver come from this component.
            activity.setLoginPresenter(app.presenters.LoginPresenters.Companion.combineLoginPresenters(new app.login2.LoginPresenter(
                    new app.login2.LoginFlow(remoteUserRepository(), mixedUserRepository(), userDetailsSpecification(),
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory(platformDetector()),
                            gdprConsentManager.get(), remoteConfigSource(), signedInUserSinks(), deviceTypeChecker()),
                    new app.login2.LoginRouter(new login.selection.RegisterSelectionScreen(this::registerSelectionPresenter), new MainActivityStarter(),
                            utmUrlLauncher(), new pl.wp.qualano.viper.pin_login_package.PinLoginStarter(), verifyCaptcha(), loginCredentialSaver()),
                    loggerHub(), amMonitoringModule.provideAmMonitoring(context())), new app.login2.LoginAnalyticsPresenter(loggerHub())));
        }

        /** The agreements edition: the signed-in user's consents, saved to the server (v1/user/agreements). */
        @Override
        public void injectAgreementsEditionActivity(pl.wp.qualano.viper.agreements_edition.AgreementsEditionActivity activity) {
            // The consents repository counts free channels in the database, reads the user from
            // server and database, and saves agreements over nginx through the GDPR manager.
            activity.setAgreementsEditionPresenter(new app.agreements.AgreementsPresenter(new app.agreements.GdprConsentRepository(
                    new pl.wp.qualano.data.rdp.repository.impl.dbflow.count.CountDbFlowRepository(),
                    new pl.wp.qualano.data.rdp.specification.impl.dbflow.count.AllFreeChannelsDbFlowCountSpecification(),
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.agreements.RetrofitAgreementsRepository(nginxRetrofit.get()),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.agreements.factory.AgreementsRetrofitSpecificationFactory(),
                    remoteUserRepository(), new UserDetailsRetrofitSpecification(), localUserRepository(), new UserDetailsDBFlowSpecification(),
                    gdprConsentManager.get()),
                    new app.agreements.AgreementsRouter(new app.blockade.AgreementsBlockadeStarter(), utmUrlLauncher())));
        }

        /** The agreements blockade: the agreements header (saved to v1/user/agreements, then on to main), logout, buy package. */
        @Override
        public void injectAgreementsBlockadeActivity(pl.wp.qualano.viper.agreements_blockade.AgreementsBlockadeActivity activity) {
            // The blockade presenter is wrapped in a one-element set and combined by the
            // companion. Its routing reaches main, the package list or the super app.
            activity.setAgreementsPresenter(app.presenters.PresenterCollections.Companion.combinePresenters(
                    java.util.Collections.<Presenter<app.blockade.BlockadeView>>singleton(new app.blockade.BlockadePresenter(
                            new app.blockade.BlockadeDataSource(localUserRepository(), new UserDetailsDBFlowSpecification(), remoteUserRepository(),
                                    new UserDetailsRetrofitSpecification(), new DBFlowSettingsRepository(), new SettingsDBFlowSpecification(), cookieJar.get()),
                            new app.blockade.BlockadeActivityRouting(new navigation.BuyPackageStarter(new MainActivityStarter()), new MainActivityStarter(),
                                    new SuperAppLauncher(DaggerAppComponent.this::superAppConfig, new StartupNavigator(new MainActivityStarter(), sharedPreferences.get())),
                                    deviceTypeChecker()),
                            loggerHub()))));
            // The adapter carries a second agreements presenter, with its own interactor over the
            // same repositories as the header's.
            activity.setAdapter(new app.adapters.PackageListAdapter(new app.agreements2.AgreementsPresenter(new app.agreements2.AgreementsInteractorImpl(
                    new pl.wp.qualano.data.rdp.repository.impl.dbflow.count.CountDbFlowRepository(),
                    new pl.wp.qualano.data.rdp.specification.impl.dbflow.count.AllFreeChannelsDbFlowCountSpecification(),
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.agreements.RetrofitAgreementsRepository(nginxRetrofit.get()),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.agreements.factory.AgreementsRetrofitSpecificationFactory(),
                    localUserRepository(), remoteUserRepository(), new UserDetailsRetrofitSpecification(), gdprConsentManager.get()),
                    new app.agreements2.AgreementsRouter(new MainActivityStarter(), utmUrlLauncher()))));
        }

        @Override
        public void inject(pl.wp.qualano.viper.register.RegisterActivity activity) {
            // The register presenter is combined with its statistics presenter. Its flow ends in
            // main, the PIN login, the TV login or the login selection.
            activity.setRegisterPresenter(app.presenters.RegisterPresenters.Companion.createRegisterPresenter(new app.login.presenter.AuthPresenter(
                    new app.login.presenter.RegisterInteractorImpl(remoteUserRepository(), mixedUserRepository(), userDetailsSpecification(),
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.register.factory.RegisterRetrofitSpecificationFactory(platformDetector()),
                            signedInUserSinks(), deviceTypeChecker()),
                    new app.login.presenter.LoginFlowPresenter(verifyCaptcha(), new MainActivityStarter(), new pl.wp.qualano.viper.pin_login_package.PinLoginStarter(),
                            new app.tvlogin.TvLoginNavigator(), new LoginSelectionScreen(this::loginSelectionPresenter), loginCredentialSaver()),
                    amMonitoringModule.provideAmMonitoring(context())), new app.login.presenter.RegisterPresenter(loggerHub())));
        }

        private pl.wp.qualano.viper.selection.SelectionInteractor selectionInteractor() {
            // The mixed user repository and details specification let the selection read the user
            // from cache, database or server.
            return new pl.wp.qualano.viper.selection.SelectionInteractor(mixedUserRepository(), userDetailsSpecification(), remoteUserRepository(),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory(platformDetector()),
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login.RetrofitOneLoginAuthRepository(nginxRetrofit.get(),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login.model.mapper.OneLoginAuthRedirectMapper()),
                    gdprConsentManager.get(), signedInUserSinks(),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.one_login.OneLoginAuthRetrofitSpecification(), deviceTypeChecker());
        }

        /** The login selection's routing, or the register selection's (its two buttons swapped). */
        private login.LoginSelectionRouting loginSelectionRouting(boolean register) {
            // One credential manager, shared by the two sign-in use cases built below.
            androidx.credentials.CredentialManager credentials = new androidx.credentials.NoProviderCredentialManager();
            // The final argument is the register flag that the two selection presenters pass.
            return new login.LoginSelectionRouting(new loginparams.WpPilotLoginParamsProvider(), utmUrlLauncher(), new MainActivityStarter(),
                    new pl.wp.qualano.viper.pin_login_package.PinLoginStarter(), new app.login.presenter.RegisterActivityStarter(), verifyCaptcha(),
                    new app.browser.CustomTabLauncher(), new pl.wp.qualano.usecase.GoogleSignInUseCase(new pl.wp.qualano.usecase.CreateGoogleIdToken(),
                            new pl.wp.qualano.usecase.GetCredential(credentials)),
                    new pl.wp.qualano.usecase.SignInWithSavedCredentials(new pl.wp.qualano.usecase.CreateGoogleIdToken(),
                            new pl.wp.qualano.usecase.GetCredential(credentials)), deviceTypeChecker(),
                    new app.accessibility.terms.AcceptTermsHelper(new UtmUrlBuilder(deviceTypeChecker())), register);
        }

        private pl.wp.qualano.data.rdp.repository.base.Repository<User> mixedUserRepository() {
            // Cache object, database, then server. The cache is the singleton INSTANCE, shared by
            // every mixed user repository.
            return new pl.wp.qualano.data.rdp.repository.impl.mixed.MixedUserRepository(
                    pl.wp.qualano.data.rdp.repository.impl.cache.CacheUserRepository.INSTANCE, localUserRepository(), remoteUserRepository());
        }

        private pl.wp.qualano.data.rdp.specification.impl.mixed.user.UserDetailsMixedSpecification userDetailsSpecification() {
            // Database half, then server half, matching the mixed repository's layers.
            return new pl.wp.qualano.data.rdp.specification.impl.mixed.user.UserDetailsMixedSpecification(new UserDetailsDBFlowSpecification(),
                    new UserDetailsRetrofitSpecification());
        }

        private UtmUrlLauncher utmUrlLauncher() {
            // Wraps the shared external launcher with the device's UTM builder.
            return new UtmUrlLauncher(externalUrlLauncher.get(), new UtmUrlBuilder(deviceTypeChecker()));
        }

        /** The captcha CaptchaModule picks for the device (hCaptcha on a phone, bound to this component's activity). */
        private pl.wp.qualano.usecase.VerifyCaptcha verifyCaptcha() {
            // A new captcha module on each call. The three captcha kinds arrive as lambdas and the
            // factory chooses by device type. The third lambda needs this component's activity, so
            // it requires a non-null activity.
            pl.wp.qualano.di.module.util.CaptchaModule captchaModule = new pl.wp.qualano.di.module.util.CaptchaModule();
            return pl.wp.qualano.di.module.util.ProvideVerifyCaptchaFactory.create(captchaModule,
                    () -> new pl.wp.qualano.captcha.ReCaptchaVerifyCaptcha(pl.wp.qualano.di.module.util.ProvideRecaptchaClientProviderFactory.create(
                            new pl.wp.qualano.di.module.util.ReCaptchaClientModule(), (android.app.Application) context())),
                    pl.wp.qualano.captcha.StubVerifyCaptcha::new,
                    () -> new pl.wp.qualano.captcha.HCaptchaVerifyCaptcha(pl.wp.qualano.di.module.util.ProvideHCaptchaFactory.create(captchaModule, activity)),
                    deviceTypeChecker());
        }

        private pl.wp.qualano.usecase.LoginCredentialSaver loginCredentialSaver() {
            // Saves sign-in credentials through a credential manager made for this saver alone.
            return new pl.wp.qualano.usecase.LoginCredentialSaver(new pl.wp.qualano.usecase.SaveCredential(
                    new androidx.credentials.NoProviderCredentialManager()));
        }

        private Presenter<SplashView> splashPresenter() {
            // The routing gets its own recommendations graph, a WorkManager lambda, and an in-app
            // update manager built with versionCode(), which throws if the package lookup fails.
            SplashRouting routing = new SplashRouting(new LoginSelectionScreen(this::loginSelectionPresenter),
                    updateRecommendations(), () -> WorkManager.getInstance(context()), new MainActivityStarter(),
                    new WelcomeStarter(), new SuperAppLauncher(DaggerAppComponent.this::superAppConfig,
                    new StartupNavigator(new MainActivityStarter(), sharedPreferences.get())), new TvOnboardingStarter(), deviceTypeChecker(),
                    new InAppUpdateManager(AppUpdateModule.Companion.createAppUpdateManager(context()), remoteConfigSource(),
                    deviceTypeChecker(), new IsReleaseBuildUseCase(versionCode())));
            // The companion merges the main splash presenter with its second, logging presenter.
            return new SplashPresenterProvider().createSplashPresenter(
                    new SplashPresenter(splashInteractor(), routing, loggerHub()), new SplashPresenter2(loggerHub()));
        }

        @Override
        public void injectSuperAppWelcomeScreenActivity(SuperAppWelcomeScreenActivity activity) {
            // The welcome screen starts main on its own and reads the shared preferences.
            activity.setStartMainScreen(new MainActivityStarter());
            activity.setSharedPreferences(sharedPreferences.get());
            activity.setDeviceTypeChecker(deviceTypeChecker());
        }

        @Override
        public void inject(TvOnboardingActivity activity) {
            // The onboarding activity needs only the logger hub.
            activity.log = loggerHub();
        }

        @Override
        public void inject(WelcomeActivity activity) {
        }

        /** The TV favourite channels picker: its step is the fragment's. */
        @Override
        public void injectVelmeTecPickerActivity(pl.wp.qualano.viper.androidtv.favourite_channels_picker.VelmeTecPickerActivity activity) {
        }

        /** A channel's guide: its day pages are the fragment's. */
        @Override
        public void injectEpgChannelActivity(pl.wp.qualano.viper.epg_channel.EpgChannelActivity activity) {
            // Gets the shared generic dialog presenter object.
            activity.dummyPresenter = genericdialog.GenericDialogPresenter.INSTANCE;
        }

        /** The TV guide and a programme's details: their fragments come from the activity's fragment factory. */
        @Override
        public void injectAtvEpgActivity(pl.wp.qualano.viper.androidtv.epg.AtvEpgActivity activity) {
        }

        @Override
        public void injectTvDetailsActivity(pl.wp.qualano.viper.androidtv.details.TvDetailsActivity activity) {
        }

        /** TV search: its fragment is injected on its own. */
        @Override
        public void injectSearchTvActivity(pl.wp.qualano.viper.androidtv.search.SearchTvActivity activity) {
        }

        /** The TV channel cards are injected from the activity's view component. */
        @Override
        public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
            // A new anonymous builder on each call. The view passed in is not kept, and each
            // build() makes a new ViewC.
            return new dagger.hilt.android.internal.builders.ViewComponentBuilder() {
                @Override
                public dagger.hilt.android.internal.builders.ViewComponentBuilder view(android.view.View view) {
                    return this;
                }

                @Override
                public dagger.hilt.android.components.ViewComponent build() {
                    return new ViewC();
                }
            };
        }

        /** A TV channel card: its programme loader, placeholder picker and image loader; the TV search's channel card: its image loader. */
        private final class ViewC extends app.wiring.ViewComponent implements app.channelcard.ChannelCardViewInjector,
                pl.wp.qualano.viper.androidtv.search.adapter.ChannelResultCardView_GeneratedInjector {
            @Override
            public void injectChannelCardView(app.channelcard.ChannelCardView view) {
                // Each channel card gets its own EPG loader, over the mixed programme repository
                // and time-frame specifications.
                view.loadEpgUseCase = new LoadEpgUseCase(epgProgramRepository(), new EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory(
                        new EpgProgramsForEpgChannelWithTimeFrameDbFlowSpecificationFactory(), new EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory()));
                view.pickRandomCardImagePlaceholderRes = new pl.wp.qualano.viper.androidtv._util.usecase.RandomPlaceholderProvider();
                // Glide.with on the application context uses Glide's application-level request
                // manager, so these loads are not tied to the activity's lifecycle.
                view.imageLoader = new GlideImageLoader(Glide.with(context()));
            }

            @Override
            public void injectChannelResultCardView(pl.wp.qualano.viper.androidtv.search.adapter.ChannelResultCardView view) {
                // Search result cards need only the image loader.
                view.imageLoader = new GlideImageLoader(Glide.with(context()));
            }
        }

        /** The TV browse screen: its menu's pages (live TV, guide, VOD sections, settings) from the server's menu; a menu click's statistic. */
        pl.wp.qualano.viper.androidtv.main.AtvMainFragment atvMainFragment() {
            // The fragment factory receives method references, so each menu page is built when the
            // browse screen asks for it. Menu items come over the VOD factory, filtered by the
            // purchased-VOD check for the current user.
            return new pl.wp.qualano.viper.androidtv.main.AtvMainFragment(new pl.wp.qualano.viper.androidtv.main.adapter.AtvPageAdapter(),
                    app.presenters.MainTvPresenters.Companion.combinePresenters(new java.util.LinkedHashSet<>(java.util.Arrays.asList(
                    new pl.wp.qualano.viper.androidtv.main.MainTvPresenter(new pl.wp.qualano.viper.androidtv.main.MenuInteractor(
                            new pl.wp.qualano.viper.androidtv._util.usecase.GetAtvMenuList(
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.RetrofitGalverexMenuRepository(vodRetrofit.get(),
                                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.mapper.GalverexMenuItemModelToGalverexMenuItemMapper()),
                                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_menu.AllGalverexMenuRetrofitSpecification(),
                                    new pl.wp.qualano.viper.androidtv.purchased_vods.DefaultCheckUserHasPurchasedVods(
                                            new pl.wp.qualano.viper.androidtv.purchased_vods.FetchPurchasedVods(vodRetrofit.get(),
                                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.GalverexVodModelToGalverexVodMapper(
                                                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.galverex_vod_type.StringToGalverexVodTypeMapper(),
                                                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.display_schedules.GalverexDisplayScheduleToDisplaySchedulesMapper())),
                                            currentUser()))),
                            new pl.wp.qualano.viper.androidtv.main.MainRouter()),
                    new pl.wp.qualano.viper.androidtv.main.MainTrackingPresenter(loggerHub())))),
                    new pl.wp.qualano.viper.androidtv.main.MainFragmentFactory(this::atvEpgFragment, this::atvVodFragment,
                            this::atvLiveTvFragment, this::atvSettingsFragment), coroutineExceptionHandler.get());
        }

        /** The TV VOD page: the server's sections for the menu's slug, or the user's purchases; a card opens its details. */
        pl.wp.qualano.viper.androidtv.vod_list.AtvVodFragment atvVodFragment() {
            // One VOD mapper is shared by the section mapper and the purchases fetcher.
            pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.GalverexVodModelToGalverexVodMapper vods =
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.GalverexVodModelToGalverexVodMapper(
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.galverex_vod_type.StringToGalverexVodTypeMapper(),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.display_schedules.GalverexDisplayScheduleToDisplaySchedulesMapper());
            // The presenter set's order is the VOD presenter, then the tracker. The router opens
            // plain VODs in details and TVODs through tvodFragment().
            return new pl.wp.qualano.viper.androidtv.vod_list.AtvVodFragment(app.presenters.VodCategoryPresenters.Companion.mergePresenters(
                    new java.util.LinkedHashSet<>(java.util.Arrays.asList(new pl.wp.qualano.viper.androidtv.vod_list.AtvVodPresenter(
                    new pl.wp.qualano.viper.androidtv.vod_list.AtvVodInteractor(
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_section.GalverexSectionRetrofitRepository(vodRetrofit.get(),
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_section.mapper.GalverexSectionModelToGalverexSectionMapper(vods)),
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_section.GalverexSectionRetrofitSpecification_Factory_Impl(
                                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_section.GalverexSectionRetrofitSpecification_Factory()),
                            tvodRepository.get(), new pl.wp.qualano.viper.androidtv.purchased_vods.FetchPurchasedVods(vodRetrofit.get(), vods),
                            new pl.wp.qualano.viper.androidtv.vod_list.PurchasedSectionNameProvider(context())),
                    new pl.wp.qualano.viper.androidtv.vod_list.VodListRouter(new app.vod.details.VodDetailsStarter(),
                            new pl.wp.qualano.tvod_details.TvodDetailsLauncher(this::tvodFragment))),
                    app.presenters.VodCategoryPresenters.Companion.createFromFactory(new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get()))))),
                    new adapters.SectionsAdapter(), new app.core.FragmentVisibilityObserver());
        }

        /** A VOD's details on a TV (the VOD page's cards that are no TVOD): the server's VOD, its actions, packages and seasons. */
        private pl.wp.qualano.viper.androidtv.vod_details.AtvVodDetailsFragment atvVodDetailsFragment() {
            // One details use case is shared by the actions, packages and interactor below, so
            // they all query the same object.
            pl.wp.qualano.viper.androidtv._util.usecase.GetAtvVodDetailsUseCase details = vodDetails();
            // Availability is judged from the local user's details.
            pl.wp.qualano.viper.androidtv._util.usecase.VodAvailabilityUseCase availability =
                    new pl.wp.qualano.viper.androidtv._util.usecase.VodAvailabilityUseCase(localUserRepository(), new UserDetailsDBFlowSpecification());
            // Packages are found from the server's packages, the VOD's details and its seasons'
            // ids.
            pl.wp.qualano.viper.androidtv._util.usecase.VodEldaLiaUseCase packages = new pl.wp.qualano.viper.androidtv._util.usecase.VodEldaLiaUseCase(
                    new eldalia.EldaLiaQueryImpl(new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.RetrofitEldaLiaRepository(nginxRetrofit.get(),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPackageModelToChannelPackageMapper(
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.PaymentPlanModelToPaymentPlanMapper(),
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPreviewModelToChannelPreviewMapper())),
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package.AllStripeEldaLiaRetrofitSpecification()), details,
                    new pl.wp.qualano.viper.androidtv._util.usecase.SeasonIdsUseCase(
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season_detail.repository.GalverexSeasonDetailRetrofitRepository(vodRetrofit.get(),
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season_detail.mapper.GalverexSeasonDetailModelToGalverexSeasonDetailMapper()),
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_season_detail.GalverexSeasonDetailRetrofitSpecification_Factory_Impl(
                                    pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_season_detail.GalverexSeasonDetailRetrofitSpecification_Factory.create())));
            // Seasons and episodes come over the VOD factory, each with its generated assisted
            // specification factory.
            pl.wp.qualano.viper.androidtv._util.usecase.SeasonsWithEpisodesUseCase seasons = new pl.wp.qualano.viper.androidtv._util.usecase.SeasonsWithEpisodesUseCase(
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.repository.GalverexVodRetrofitRepository(vodRetrofit.get(),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.GalverexVodModelToGalverexVodMapper(
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.galverex_vod_type.StringToGalverexVodTypeMapper(),
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.display_schedules.GalverexDisplayScheduleToDisplaySchedulesMapper())),
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season.repository.GalverexSeasonRetrofitRepository(vodRetrofit.get(),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season.mapper.GalverexSeasonModelToGalverexSeasonMapper()),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_season.GalverexSeasonRetrofitSpecification_Factory_Impl(
                            pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_season.GalverexSeasonRetrofitSpecification_Factory.create()),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_episode.GalverexEpisodeRetrofitSpecification_Factory_Impl(
                            pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_episode.GalverexEpisodeRetrofitSpecification_Factory.create()));
            // The interactor takes details, actions, packages, availability and seasons. The
            // router opens package details, another VOD, or playback through the intent factory.
            return new pl.wp.qualano.viper.androidtv.vod_details.AtvVodDetailsFragment(app.presenters.VodDetailsPresenters.Companion.mergePresenters(
                    new java.util.LinkedHashSet<>(java.util.Arrays.asList(new app.vod.details.VodDetailsPresenter(
                    new app.vod.details.VodDetailsInteractorImpl(details, new pl.wp.qualano.viper.androidtv._util.usecase.VodActionsUseCase(availability, details, packages),
                            packages, availability, seasons),
                    new app.vod.details.VodDetailsRouter(new app.packages2.PackageDetailsNavigator(), new app.vod.details.VodDetailsStarter(),
                            new pl.wp.qualano.viper.androidtv.vod_playback.VodPlaybackIntentFactory())),
                    app.presenters.VodDetailsPresenters.Companion.createFromFactory(new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get()))))), new GlideImageLoader(Glide.with(context())));
        }

        /**
         * The TV live page: the server's channels by category, the carousel (its links open their channel, VOD, list or
         * package: DeepLinkNavigator), the favourites and sign-in rows.
         */
        pl.wp.qualano.viper.androidtv.live_tv.AtvLiveTvFragment atvLiveTvFragment() {
            // One exception handler is shared by the carousel, the adapter and the fragment.
            kotlinx.coroutines.CoroutineExceptionHandler handler = coroutineExceptionHandler.get();
            // One launcher is shared by the routing and the carousel's link navigator, so both
            // show the same dialog kind.
            pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedDialogLauncher notSubscribed =
                    new pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedDialogLauncher(
                            pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedDialogFragment::new);
            // The view routing for the live presenter, built from starters and navigators that
            // need no state.
            pl.wp.qualano.viper.androidtv.live_tv.LiveTvViewImpl routing = new pl.wp.qualano.viper.androidtv.live_tv.LiveTvViewImpl(
                    new tvregister.TvRegisterStarter(), new app.tv.channels.ChannelPlaybackStarter(), new app.tvlogin.TvLoginNavigator(),
                    new app.velmetec.VelmeTecNavigator(), new navigation.PackageListStarter(), new lorberio.EpgNavigator(), new consent2.ConsentDisplayFactory(),
                    notSubscribed);
            // The carousel's link resolver needs the activity. It finds channels by slug in the
            // database and VODs through vodDetails().
            contentsource.UriResolver carouselLinks = new pl.wp.qualano.usecase.DeepLinkNavigator(activity,
                    new app.channels.ChannelBySlugLoader(new DBFlowChannelRepository(),
                            new pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.factory.ChannelForSlugDBFlowSpecificationFactory()),
                    new pl.wp.qualano.usecase.ServerDateCheckUseCase(okHttpClient.get()), new app.routing.DeepLinkMapper(), notSubscribed,
                    new app.tv.channels.ChannelPlaybackStarter(), new app.vod.details.VodDetailsStarter(), new navigation.PackageListStarter(),
                    new app.packages2.PackageDetailsNavigator(), packageQuery(), new pl.wp.qualano.tvod_details.TvodDetailsLauncher(this::tvodFragment),
                    vodDetails());
            // The presenter set's order is the live presenter, then the screen tracker. The
            // carousel row and the adapter both get the activity.
            return new pl.wp.qualano.viper.androidtv.live_tv.AtvLiveTvFragment(app.presenters.MainScreenPresenters.Companion.combinePresenters(
                    new java.util.LinkedHashSet<>(java.util.Arrays.asList(atvLiveTvPresenter(routing), app.presenters.MainScreenPresenters.Companion
                            .createMainScreenPresenter(new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get()))))), loggerHub(),
                    new pl.wp.qualano.viper.androidtv.live_tv.adapter.AtvLiveTvAdapter(activity,
                            new pl.wp.qualano.carousel.CarouselRow(activity, carouselLinks, handler), handler),
                    new app.core.FragmentVisibilityObserver(), handler);
        }

        /** The TV guide page: a row a channel with its next twelve hours of programmes; a programme opens its details. */
        pl.wp.qualano.viper.androidtv.epg.AtvEpgFragment atvEpgFragment() {
            // Rows come from tvGuideChannels(), and each channel's programmes from the mixed EPG
            // repository.
            return new pl.wp.qualano.viper.androidtv.epg.AtvEpgFragment(new pl.wp.qualano.viper.androidtv.epg.adapter.TvEpgAdapter(), loggerHub(),
                    new lorberio.ChannelPresenter(new lorberio.ChannelInteractorImpl(tvGuideChannels(), new LoadEpgUseCase(epgProgramRepository(),
                            new EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory(new EpgProgramsForEpgChannelWithTimeFrameDbFlowSpecificationFactory(),
                                    new EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory()))),
                            new lorberio.ChannelRouter(new app.epg4.TvDetailsStarter())), new app.core.FragmentVisibilityObserver());
        }

        private GetTvChannels tvGuideChannels() {
            // The same four-source EPG channel graph as in updateRecommendations(), built
            // separately here.
            return new GetTvChannels(new MixedWithFileEpgChannelRepository(new FileEpgChannelRepository(), CacheEpgChannelRepository.INSTANCE,
                    new DBFlowEpgChannelRepository(), new RetrofitEpgChannelRepository(secondaryRetrofit.get())),
                    new AllMelsaLixFileMixedSpecification(new AllMelsaLixFileSpecification(), new AllMelsaLixDbFlowSpecification(),
                            new AllMelsaLixRetrofitSpecification()), channelRepository(), allChannelsSpecification(), guestChannelsSpecification(),
                    localUserRepository(), new UserDetailsDBFlowSpecification(), new DBFlowChannelRepository());
        }

        @Override
        public void inject(WebActivity activity) {
            // The web presenter uses the shared cookie jar, so web pages see the app's cookies.
            activity.webPresenter = new WebPresenter(TvInteractorImpl.instance, new WebBrowserRouter(), cookieJar.get());
        }

        @Override
        public void inject(MainActivity mainActivity) {
            // mainPresenter() is built once per injection.
            MainActivityFieldInjectors.setNavigationProvider(mainActivity, mainPresenter());
            // The tabs get method references, so each tab request builds a new fragment with fresh
            // presenters.
            MainActivityFieldInjectors.setTvFragmentProvider(mainActivity, this::tvFragment);
            MainActivityFieldInjectors.setEpgFragmentProvider(mainActivity, this::epgFragment);
            MainActivityFieldInjectors.setLibraryFragmentProvider(mainActivity, this::libraryFragment);
            MainActivityFieldInjectors.setSettingsFragmentProvider(mainActivity, this::settingsFragment);
            MainActivityFieldInjectors.setBuyPackageFragmentProvider(mainActivity, this::buyPackageFragment);
            // The shared context-task subject: tasks pushed elsewhere, such as by the
            // not-subscribed dialog, run on this activity.
            MainActivityFieldInjectors.setComposeContentFactory(mainActivity, contextTasks.get());
            // A flow over the shared chat-expanded subject.
            MainActivityFieldInjectors.setChatScreenFlow(mainActivity, chatModule.subjectToFlow(chatScreenState.get()));
            // The activity gets its own super app config object.
            MainActivityFieldInjectors.setSuperAppHost(mainActivity, superAppConfig());
            // The super app's router, tab bindings, screen tracker and page channel. The tracker
            // shares the analytics listener and the reload signal with the portal view model.
            MainActivityFieldInjectors.setComposeSuperApp(mainActivity, new ComposeSuperApp(
                    new SuperAppRouter(new LoginSelectionScreen(this::loginSelectionPresenter), this::settingsFragment, this::buyPackageFragment),
                    new EpgTabBinding(coroutineExceptionHandler.get()), new TvTabBinding(coroutineExceptionHandler.get()),
                    new SuperAppScreenTracker(eventListener.get(), reloadSignal.get()), superAppPages.get()));
            // setCoroutineScope receives the shared exception handler.
            MainActivityFieldInjectors.setCoroutineScope(mainActivity, coroutineExceptionHandler.get());
        }

        /** The TV tab: the player, the EPG bar, the filter bar and the channel list; its filter button opens the search sheet; the main screen's views. */
        private pl.wp.qualano.viper.tv.TvFragment tvFragment() {
            // The presenter set's order is the TV presenter, then the tracker. The chat subject
            // reaches the fragment as both a flow and a flowable.
            return new pl.wp.qualano.viper.tv.TvFragment(app.presenters.MainScreenModule.combinePresenters(new java.util.LinkedHashSet<>(
                    java.util.Arrays.asList(new pl.wp.qualano.viper.tv.TvPresenter(TvInteractorImpl.instance,
                    new pl.wp.qualano.viper.tv.TvRouter(new SearchBottomSheetStarter(), deviceTypeChecker()), superAppConfig()),
                    app.presenters.MainScreenModule.createMainScreenPresenter(new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get()))))),
                    chatModule.subjectToFlow(chatScreenState.get()), new navigation.BuyPackageStarter(new MainActivityStarter()),
                    new pl.wp.qualano.viper.chat.username.ChatUserNameNavigator(), chatModule.subjectToFlowable(chatScreenState.get()),
                    superAppConfig(), coroutineExceptionHandler.get());
        }

        /**
         * The TV tab's player: a picked channel's stream from the server; the channel played is saved as the current
         * one, whose chat room the live chat joins. Its routing opens the stream-limit dialog. A VOD handed to it plays
         * the interactor's stream; the given player's position is its bookmark when it stops.
         */
        private pl.wp.qualano.viper.player.PlayerPresenter playerPresenter(Provider<pl.wp.player.PlayerController> player) {
            // The bookmark lambda builds its sync with the player provider passed in. The live tab
            // passes standardPlayer, and the VOD screen passes its own player.
            return new pl.wp.qualano.viper.player.PlayerPresenter(
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.RetrofitStreamUrlRepository(nginxRetrofit.get(), loggerHub()),
                    (channel, fps) -> new pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.StreamForChannelIdRetrofitSpecification(
                            channel, fps, new pl.wp.qualano.di.module.util.GdprModule().provideGdprHeaders(context()),
                            modules.StreamTokenModule.Companion.createActiveStreamStore(sharedPreferences.get())),
                    playerRouting(), new ChannelStreamProvider().createChannelObserver(currentChannel.get()), playerInteractor(),
                    () -> vodBookmarks(player));
        }

        /** The player's routing: the stream-limit dialog, the guest message, the package list and the live chat's state. */
        private pl.wp.qualano.viper.player.PlayerPresenter2 playerRouting() {
            // The multiroom dialog is created by a lambda, so a new one is made each time the
            // limit dialog shows.
            return new pl.wp.qualano.viper.player.PlayerPresenter2(new navigation.BuyPackageStarter(new MainActivityStarter()),
                    new pl.wp.qualano.viper.multiroom.MultiroomLimitDialogLauncher(
                            () -> new pl.wp.qualano.viper.multiroom.MultiRoomLimitExceededDialogFragment(deviceTypeChecker())),
                    deviceTypeChecker(), app.core.ToastManager.INSTANCE,
                    new SuperAppRouter(new LoginSelectionScreen(this::loginSelectionPresenter), this::settingsFragment, this::buyPackageFragment),
                    superAppConfig());
        }

        /** The TV tab's player screen: the live player, handed the streams of the player's presenter; the cast, player notification and stream statistics presenters join it. */
        @SuppressWarnings("unchecked")
        private pl.wp.qualano.viper.player.view.PlayerFragment playerFragment() {
            // Raw casts let presenters of different view types join one group. The unchecked
            // warning is suppressed for them.
            return new pl.wp.qualano.viper.player.view.PlayerFragment(new app.player.view.PlayerViewDelegate2(standardPlayer(),
                    app.core.PresenterGroupsKt.presenterGroup((app.view2.Presenter) playerPresenter(standardPlayer), (app.view2.Presenter) castPresenter(),
                            (app.view2.Presenter) guestPresenter(), (app.view2.Presenter) playerNotificationPresenter(),
                            new app.player.PlaybackPresenter(TvInteractorImpl.instance, new EpgProgramListRouting() { }),
                            (app.view2.Presenter) streamStatisticsPresenter())));
        }

        /** The player's guest part: a guest's stream from the guest endpoint, stopped when the channel's guest time is over; the guest cover's sign-in buttons. */
        private qualano.guest.GuestPresenter guestPresenter() {
            // The guest stream specification's factory gets GDPR headers as a lambda, so headers
            // are read per request.
            return new qualano.guest.GuestPresenter(new qualano.guest.GuestStreamInteractorImpl(
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.RetrofitStreamUrlRepository(nginxRetrofit.get(), loggerHub()),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.GuestStreamForChannelIdRetrofitSpecification_Factory_Impl(
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.GuestStreamForChannelIdRetrofitSpecification_Factory(
                                    () -> new pl.wp.qualano.di.module.util.GdprModule().provideGdprHeaders(context())))),
                    new qualano.guest.GuestRoutingImpl(new LoginSelectionScreen(this::loginSelectionPresenter),
                            new login.selection.RegisterSelectionScreen(this::registerSelectionPresenter), new app.tvlogin.TvLoginNavigator()));
        }

        /** The player's stream statistics (start, stop, keep-alive, time shift), sent through the logger hub. */
        private pl.wp.qualano.viper.player.statistic.StreamStatisticsPresenter streamStatisticsPresenter() {
            // The statistics presenter reads VOD details to describe VOD streams.
            return new pl.wp.qualano.viper.player.statistic.StreamStatisticsPresenter(loggerHub(), vodDetails(),
                    new pl.wp.qualano.logger.statistic.ga360.StreamStatistic.StreamStatisticFactoryProvider());
        }

        /**
         * The main screen's presenter group, in the phone's order of MainPresenterProvider: the user's changes, the
         * main screen's tabs and links, then the clock. The main screen's sub-presenters join it as they come in.
         */
        @SuppressWarnings("unchecked")
        private Presenter<MainScreenView> mainPresenter() {
            // The phone's group: user changes, main, clock, then the sub-presenters.
            Presenter<MainScreenView> group = app.core.PresenterGroupsKt.presenterGroup(
                    new pl.wp.qualano.viper.main.user_changes.UserChangesPresenter(userChangesInteractor(), userChangesRouting()),
                    new pl.wp.qualano.viper.main.MainPresenter(mainInteractor(), mainRouting()),
                    new CurrentTimePresenter(TvInteractorImpl.instance, new EpgProgramListRouting() { }), mainSubPresenters());
            // On a TV the group starts with the TV sync (MainPresenterProvider's TV order), which the live page triggers and
            // the startup dialogs wait for; the phone's sync triggers (first, third) have no caller, so the phone goes without.
            // The TV's VOD session presenter comes before the main presenter, as in that order.
            return deviceTypeChecker().isTelevision() ? app.core.PresenterGroupsKt.presenterGroup(new pl.wp.qualano.viper.tv.TvSyncPresenter(
                    TvInteractorImpl.instance, new pl.wp.qualano.viper.tv.TvDeviceCheckImpl(deviceTypeChecker()), superAppConfig()),
                    vodSessionPresenter(), group) : group;
        }

        /** The TV's VOD session: keeps a playing VOD's video session alive on the server and closes it when the browse screen shows again. */
        private vod.playback.VodPlaybackPresenter vodSessionPresenter() {
            // A new client module per call. Its two API clients wrap the shared OkHttp client.
            pl.wp.qualano.di.module.util.ApiClientModule clients = new pl.wp.qualano.di.module.util.ApiClientModule();
            // The session keep-alive uses the two API clients. Closing a session uses a
            // specification factory, the VOD factory and a close-by-URL call.
            return new vod.playback.VodPlaybackPresenter(new vod.playback.VodSessionInteractorImpl(
                    new pl.wp.qualano.usecase.vod.SessionKeepAlive(clients.provideFirstApiClient(okHttpClient.get()),
                            clients.provideSecondApiClient(okHttpClient.get())),
                    new pl.wp.qualano.usecase.vod.CloseVodSessionUseCase(
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_stop_videosesion.GalverexCloseVideoSessionRetrofitSpecification_Factory_Impl(
                                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_stop_videosesion.GalverexCloseVideoSessionRetrofitSpecification_Factory()),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_stop_videosession.GalverexVideoSessionRetrofitRepository(vodRetrofit.get()),
                            new pl.wp.qualano.usecase.vod.CloseVodSessionWithUrl(okHttpClient.get()))),
                    new screen.VodPlaybackRouting() { });
        }

        /**
         * The main screen's sub-presenters: the startup dialogs (push permission, background playing, the flexible
         * in-app update), then the auto-play of the startup channel and the user's tag in Smartlook; the card verification
         * dialog is not in the build yet.
         */
        @SuppressWarnings("unchecked")
        private Presenter<MainScreenView> mainSubPresenters() {
            // One update counter over the shared preferences, for the show, flexible-count and
            // clear use cases.
            app.update2.SharedPreferencesUpdateCounterRepository updateCounter =
                    new app.update2.SharedPreferencesUpdateCounterRepository(sharedPreferences.get());
            // Group order: settings presenter, startup dialogs, auto-play, then the user tag.
            return app.core.PresenterGroupsKt.presenterGroup(new app.main2.MainPresenter2(new app.main2.SettingsInteractorImpl(
                            new DBFlowSettingsRepository(), new SettingsDBFlowSpecification()), new app.main2.MainRouter()),
                    new pl.wp.qualano.viper.main.startup_dialogs.StartupDialogsPresenter(
                    new pl.wp.qualano.viper.main.startup_dialogs.StartupDialogsInteractor(new DBFlowSettingsRepository(),
                            new SettingsDBFlowSpecification(), new DBFlowGdprConfigRepository(), new GdprConfigDBFlowSpecification(),
                            new dalvotia.SharedPreferencesAdsDecisionStore(sharedPreferences.get()), contentsCookieRepository.get(),
                            localUserRepository(), new UserDetailsDBFlowSpecification(),
                            new pl.wp.qualano.usecase.ShouldShowUpdateUseCase(updateCounter),
                            new pl.wp.qualano.usecase.FlexibleUpdateCounterUseCase(updateCounter),
                            new pl.wp.qualano.usecase.ClearUpdateCounterUseCase(updateCounter), superAppConfig()),
                    new pl.wp.qualano.viper.main.startup_dialogs.StartupDialogsRouting(new app.cardverification2.CardVerificationDialogLauncherImpl(
                            pl.wp.qualano.viper.card_verification.CardVerificationDialog::new), new InAppUpdateManager(AppUpdateModule.Companion.createAppUpdateManager(context()), remoteConfigSource(),
                            deviceTypeChecker(), new IsReleaseBuildUseCase(versionCode())))),
                    new pl.wp.qualano.viper.main.auto_play.AutoPlayPresenter(new app.ui2.BaseInteractor() { },
                            new main.startup.MainStartupRouting()),
                    new pl.wp.qualano.viper.main.smartlook.SmartlookUserPresenter(smartlookModule.provideSmartlook()));
        }

        private pl.wp.qualano.viper.main.MainInteractor mainInteractor() {
            // The interactor reads channels and the user from the database, consents, the promo
            // rule, deep links and the root check.
            return new pl.wp.qualano.viper.main.MainInteractor(new DBFlowChannelRepository(), new ChannelForIdDBFlowSpecificationFactory(),
                    localUserRepository(), new UserDetailsDBFlowSpecification(), contentsCookieRepository.get(), gdprConsentManager.get(),
                    new pl.wp.qualano.usecase.ZalriNiaPromoUseCase2(currentUser(), remoteConfigSource(),
                            new zalrinia.SharedPreferencesRejectionStore(sharedPreferences.get())),
                    new app.channels.ChannelBySlugLoader(new DBFlowChannelRepository(),
                            new pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.factory.ChannelForSlugDBFlowSpecificationFactory()),
                    new app.routing.DeepLinkMapper(),
                    new pl.wp.qualano.usecase.root.CheckAndReportRoot(new com.scottyab.rootbeer.RootBeer(context()), new DefaultSchedulerProvider(),
                            pl.wp.qualano.usecase.root.RootBeerConfigKtKt.rootBeerConfig(configProvider.get()),
                            com.google.firebase.crashlytics.internal.common.CommonUtils::isRooted,
                            throwable -> {
                                // Root-check errors are only logged here, unlike coroutine errors,
                                // which go through ErrorHandler.handle.
                                ErrorHandler.INSTANCE.log(throwable);
                                return Unit.INSTANCE;
                            }));
        }

        /** The main screen's MainView: tabs through the pager, links from new intents, the screens it opens. */
        private pl.wp.qualano.viper.main.MainPresenter2 mainRouting() {
            // selectedChannelsFilter.get()::onNext evaluates get() now, binding this routing to
            // the one shared filter subject that the channel list and filter view model read.
            return new pl.wp.qualano.viper.main.MainPresenter2(new LoginSelectionScreen(this::loginSelectionPresenter),
                    new epgchannel.EpgChannelNavigator(), new app.blockade.AgreementsBlockadeStarter(),
                    new pl.wp.qualano.di.module.util.DynamicLinksModule().provideDynamicLinks(),
                    new UtmUrlLauncher(externalUrlLauncher.get(), new UtmUrlBuilder(deviceTypeChecker())),
                    new pl.wp.qualano.receiver.sleep_state.SleepStateReceiver(),
                    new app.core.AppBackgroundTracker(processLifecycle.get(), new app.prefs.SharedPreferencesStore(sharedPreferences.get())),
                    deviceTypeChecker(),
                    new app.zalrinia.cover.LiteCoverBottomSheetShower(this::liteCoverBottomSheetFragment),
                    new valbelia.CoverDialogPresenter(pl.wp.qualano.viper.androidtv.lite_package.AtvValbeLiaDialog::new),
                    new pl.wp.qualano.viper.pin_login_package.PinLoginStarter(), selectedChannelsFilter.get()::onNext);
        }

        /** Keeps the user: local, one-login, code login, refresh, logout and account removal over the API. */
        private pl.wp.qualano.viper.main.user_changes.UserChangesInteractorImpl userChangesInteractor() {
            // The logout path closes the active stream and logs out of the VOD HTTP session. That
            // session's logout takes the shared session expiration flow.
            return new pl.wp.qualano.viper.main.user_changes.UserChangesInteractorImpl(remoteUserRepository(), localUserRepository(),
                    new UserDetailsDBFlowSpecification(), new UserDetailsRetrofitSpecification(),
                    new LoginRetrofitSpecificationFactory(platformDetector()),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginCodeRetrofitSpecificationFactory(platformDetector()),
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login_verify.RetrofitOneLoginVerificationRepository(nginxRetrofit.get(),
                            new UserModelToUserMapper(new UserSubscriptionModelToUserSubscriptionMapper(),
                                    new UserVerificationModelToUserVerificationMapper(), new EntitledAcquisitionModelToEntitledAcquisitionMapper())),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginOneLoginRetrofitSpecificationFactory(),
                    new DBFlowSettingsRepository(), new SettingsDBFlowSpecification(), cookieJar.get(),
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.logout.RetrofitLogoutRepository(nginxRetrofit.get()),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.logout.LogoutRetrofitSpecification(),
                    signedInUserSinks(), deviceTypeChecker(),
                    new pl.wp.qualano.usecase.RemoveAccountUseCase(remoteUserRepository(),
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.remove_account.RemoveAccountRetrofitSpecification(),
                            new pl.wp.qualano.retrofit.RetrofitDeleteSalesManagoContact(nginxRetrofit.get()), currentUser()),
                    new app.streamtoken.StreamCloser(modules.StreamTokenModule.Companion.createActiveStreamStore(sharedPreferences.get()),
                            new pl.wp.qualano.retrofit.RetrofitCloseStream(nginxRetrofit.get())),
                    new pl.wp.qualano.usecase.vod.HttpSessionLogoutUseCase(
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.http_session_logout.GalverexSessionLogoutRetrofitSpecification(),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.http_session_logout.GalverexRetrofitSessionLogoutRepository(vodRetrofit.get()),
                            sessionExpirationTimestamp.get()));
        }

        /** The user-change flow's view of the device, with the device's captcha. */
        private pl.wp.qualano.viper.main.user_changes.UserChangesRouting userChangesRouting() {
            // Two credential managers are made over the application context, one for the routing
            // and one inside the sign-in use case.
            return new pl.wp.qualano.viper.main.user_changes.UserChangesRouting(verifyCaptcha(), androidx.credentials.CredentialManager.Companion.create(context()), new pl.wp.qualano.usecase.GoogleSignInUseCase2(
                    new pl.wp.qualano.usecase.CreateGoogleIdToken(),
                    new pl.wp.qualano.usecase.GetCredential(androidx.credentials.CredentialManager.Companion.create(context()))),
                    deviceTypeChecker());
        }

        private pl.wp.qualano.usecase.GetCurrentUser currentUser() {
            // The signed-in user from the database's details.
            return new pl.wp.qualano.usecase.GetCurrentUser(localUserRepository(), new UserDetailsDBFlowSpecification());
        }

        private EpgFragment epgFragment() {
            // The EPG tab's presenter and its tracker, in insertion order.
            return new EpgFragment(app.presenters.TvChannelsPresenterModule.Companion.combinePresenters(new java.util.LinkedHashSet<>(java.util.Arrays.asList(
                    new SoldaTixPresenter(TvInteractorImpl.instance, new SoldaTixRouting(new SearchBottomSheetStarter()), loggerHub()),
                    app.presenters.TvChannelsPresenterModule.Companion.createTvChannelsPresenter(new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get()))))));
        }

        /** The library tab: its cover opens the web library, tracked as "biblioteka". */
        private LibraryFragment libraryFragment() {
            // The library router gets a supplier, so its UTM launcher is built when the cover is
            // clicked.
            return new LibraryFragment(LibraryPresenters.Companion.combinePresenters(new java.util.LinkedHashSet<>(java.util.Arrays.asList(
                    new LibraryPresenter(TvInteractorImpl.instance, new LibraryRouter(() ->
                            new UtmUrlLauncher(externalUrlLauncher.get(), new UtmUrlBuilder(deviceTypeChecker())))),
                    LibraryPresenters.Companion.createLibraryPresenter(new ScreenVisibilityFactory(loggerHub::get,
                            () -> screenVisibilityEvents.get()))))), superAppConfig());
        }

        private SearchBottomSheetFragment searchBottomSheetFragment() {
            // The sheet's interactor is the empty RegisterInteractor defined below.
            return new SearchBottomSheetFragment(new SearchBottomSheetPresenter(new RegisterInteractor(), new EpgProgramListRouting() { }));
        }

        /** The phone's search: recent searches in DBFlow, channels from the local store, results from the guide's search. */
        private pl.wp.qualano.viper.search.SearchFragment searchFragment() {
            // Recent searches are ordered newest first by their specification factory. Results
            // come over the secondary factory.
            return new pl.wp.qualano.viper.search.SearchFragment(new app.prinezo.SearchPresenter(new app.prinezo.RecentSearchStoreImpl(
                    new pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.DbFlowRecentSearchRepository(),
                    new pl.wp.qualano.data.rdp.specification.impl.dbflow.recent_search.factory.RecentSearchesDescendingDbFlowSpecificationFactory(),
                    new DBFlowChannelRepository(), new ChannelForIdDBFlowSpecificationFactory(),
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.search.repository.SearchResultRetrofitRepository(secondaryRetrofit.get()),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.search.SearchResultsRetrofitSpecificationFactory()),
                    new app.prinezo.EpgChannelRouter(new epgchannel.EpgChannelNavigator())),
                    new app.search.adapter.SearchResultsAdapter(new androidx.recyclerview.widget.AsyncDifferConfig.Builder<>(
                            new app.search.adapter.SearchItemDiffCallback()).build(),
                            new com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager<>(), new GlideImageLoader(Glide.with(context()))));
        }

        /** The settings tab: the settings list, its visibility statistics and the screen-visibility presenter. */
        private SettingsFragment settingsFragment() {
            // Group order: settings presenter, visibility statistics, then the screen tracker.
            return new SettingsFragment(app.presenters.SettingsPresenters.Companion.combinePresenters(new java.util.LinkedHashSet<>(java.util.Arrays.asList(
                    new app.settings.MainSettingsPresenter(new pl.wp.qualano.viper.settings.SettingsInteractor(new DBFlowSettingsRepository(),
                            new SettingsDBFlowSpecification(), new SwitchStub(), localUserRepository(), new UserDetailsDBFlowSpecification()), settingsRouter()),
                    new app.settings.SettingsVisibilityPresenter(loggerHub()),
                    app.presenters.SettingsPresenters.Companion.createSettingsPresenter(new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get()))))));
        }

        private app.settings.SettingsRouterPresenter settingsRouter() {
            // The web launcher is a supplier; the plain external launcher is passed directly.
            return new app.settings.SettingsRouterPresenter(new LoginSelectionScreen(this::loginSelectionPresenter), externalUrlLauncher.get(),
                    () -> new UtmUrlLauncher(externalUrlLauncher.get(), new UtmUrlBuilder(deviceTypeChecker())),
                    new app.core.FacebookPageOpener(), new app.agreements.AgreementsEditionStarter(),
                    new pl.wp.qualano.viper.pin_login_package.PinLoginStarter(), new consent2.ConsentDisplayFactory(),
                    new navigation.BuyPackageStarter(new MainActivityStarter()), new app.openlicenses.LibrariesFragmentLauncher(),
                    new SuperAppLauncher(DaggerAppComponent.this::superAppConfig, new StartupNavigator(new MainActivityStarter(), sharedPreferences.get())),
                    superAppConfig());
        }

        /** The TV browse screen's settings page: the user's settings cards, the consent form, logout, version and user lines; its screen tracker. */
        private pl.wp.qualano.viper.androidtv.settings.AtvSettingsFragment atvSettingsFragment() {
            // Cards are chosen among guest, freemium and premium constructors. The routing logs
            // out to the welcome screen.
            return new pl.wp.qualano.viper.androidtv.settings.AtvSettingsFragment(app.presenters.SettingsPresenters2.Companion.mergePresenters(
                    new java.util.LinkedHashSet<>(java.util.Arrays.asList(new pl.wp.qualano.viper.androidtv.settings.AtvSettingsPresenter(
                    new pl.wp.qualano.viper.androidtv.settings.AtvSettingsCardsInteractor(contentsCookieRepository.get(),
                            new pl.wp.qualano.viper.androidtv._util.usecase.SettingsCardsUseCase(
                                    pl.wp.qualano.viper.androidtv._util.usecase.GuestSettingsCardsUseCase::new,
                                    pl.wp.qualano.viper.androidtv._util.usecase.FreemiumSettingsCardsUseCase::new,
                                    pl.wp.qualano.viper.androidtv._util.usecase.PremiumSettingsCardsUseCase::new)),
                    new pl.wp.qualano.viper.androidtv.settings.AtvSettingsRouting(new consent2.ConsentDisplayFactory(), new WelcomeStarter(),
                            new pl.wp.qualano.usecase.vod.MoviperPerformLogout(new WelcomeStarter(), loggerHub()), coroutineExceptionHandler.get()),
                    loggerHub(), new DefaultSchedulerProvider()), app.presenters.SettingsPresenters2.Companion.createFromFactory(
                            new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get()))))),
                    new adapters.SettingsAdapter(), new app.core.FragmentVisibilityObserver());
        }

        /**
         * A TVOD's details (the TV VOD page's portrait cards): a rented TVOD plays in the TV VOD player
         * (AtvVodPlaybackLauncher starts AtvVodPlaybackActivity).
         */
        private pl.wp.qualano.tvod_details.TVODFragment tvodFragment() {
            // A rented TVOD is played through an intent from the playback intent factory.
            return new pl.wp.qualano.tvod_details.TVODFragment(new pl.wp.qualano.usecase.vod.AtvVodPlaybackLauncher(
                    new pl.wp.qualano.viper.androidtv.vod_playback.VodPlaybackIntentFactory()), new pl.wp.qualano.usecase.vod.MoviperPerformLogout(new WelcomeStarter(), loggerHub()), coroutineExceptionHandler.get());
        }

        /** The package list: the server's packages (v1/packages/stripe) shown by the main page's package groups. */
        private BuyPackageFragment buyPackageFragment() {
            // Packages and their features come over nginx. The features use the specification for
            // the Google package list.
            buypackage.BuyPackageInteractorImpl interactor = new buypackage.BuyPackageInteractorImpl(
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.RetrofitEldaLiaRepository(nginxRetrofit.get(),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPackageModelToChannelPackageMapper(
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.PaymentPlanModelToPaymentPlanMapper(),
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPreviewModelToChannelPreviewMapper())),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package.AllStripeEldaLiaRetrofitSpecification(),
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.RetrofitPackageFeaturesRepository(nginxRetrofit.get(),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper.PackageFeaturesModelToPackageFeaturesMapper(
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper.PackageFeatureModelToPackageFeatureMapper(),
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper.PackageLabelModelToPackageLabelMapper())),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package_feature.GoogleChannelPackageFeaturesRetrofitSpecification());
            // The presenter group is the package presenter and its statistics presenter. Opening a
            // package goes to the details navigator.
            return new BuyPackageFragment(app.core.PresenterGroupsKt.presenterGroup(new pl.wp.qualano.viper.buy_package.BuyPackagePresenter(interactor,
                    new buypackage.BuyPackageRouter((context, packageId) -> {
                        // Casts the context to AppCompatActivity, so any other context throws
                        // ClassCastException when a package is opened.
                        new packagedetails.BuyPackageDetailsNavigator().open((androidx.appcompat.app.AppCompatActivity) context, packageId);
                        // Returns Unit because the lambda implements a Kotlin function type.
                        return kotlin.Unit.INSTANCE;
                    }, externalUrlLauncher.get())), new pl.wp.qualano.viper.buy_package.BuyPackagePresenterForStatistics(loggerHub())),
                    new playlist.adapter.ItemAdapter(new androidx.recyclerview.widget.AsyncDifferConfig.Builder<>(new list.diff.ItemDiffCallback()).build(),
                            new com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager<>(), new GlideImageLoader(Glide.with(context()))));
        }

        /** A package's details (v1/packages/stripe/{id}, its features and the user's subscription), its plans bought through Google Play. */
        private pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsFragment buyPackageDetailsFragment() {
            // query gives a list per package id. flatMapIterable emits its packages one at a time
            // to the interactor.
            packagedetails.PackageInteractorImpl interactor = new packagedetails.PackageInteractorImpl(packageId ->
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.RetrofitChannelPackageRepository(nginxRetrofit.get(),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPackageModelToChannelPackageMapper(
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.PaymentPlanModelToPaymentPlanMapper(),
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPreviewModelToChannelPreviewMapper()))
                            .query(new pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package.StripeChannelPackageRetrofitSpecification(packageId))
                            .flatMapIterable(list -> list),
                    new pl.wp.qualano.viper.androidtv._util.usecase.ChannelPackageFeaturesUseCase(
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.RetrofitPackageFeaturesRepository(nginxRetrofit.get(),
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper.PackageFeaturesModelToPackageFeaturesMapper(
                                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper.PackageFeatureModelToPackageFeatureMapper(),
                                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper.PackageLabelModelToPackageLabelMapper())),
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package_feature.GoogleChannelPackageFeaturesRetrofitSpecification()));
            // Orders go through googlePayments(), the same billing repository that the purchases
            // processor reads.
            payment.ProductPurchasePresenter purchases = new payment.ProductPurchasePresenter(new pl.wp.qualano.util.payments.google.usecase.GoogleOrderProduct(
                    new pl.wp.qualano.usecase.GetCurrentUser(localUserRepository(), new UserDetailsDBFlowSpecification()), googlePayments(),
                    new pl.wp.qualano.di.module.util.EnvironmentModule().provideEnvironment()));
            // Each section adapter builds its view holders through a lambda, so every holder gets
            // its own presenter.
            return new pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsFragment(
                    new pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsPresenter(interactor, new EpgProgramListRouting() { }, loggerHub()),
                    new buypackage.PlansAdapter(view -> new payment.PaymentPlansViewHolder(view,
                            new pl.wp.qualano.viper.buy_package_details.payment_plans.PaymentPlansPresenter(TvInteractorImpl.instance, purchases),
                            new app.products.PlanListAdapterFactory().createPlanListAdapter())),
                    new buypackage.ChannelsSectionAdapter(view -> new channels.ChannelsSectionViewHolder(view,
                            new pl.wp.qualano.viper.buy_package_details.channels.BuyPackageChannelsPresenter(new RegisterInteractor(), new EpgProgramListRouting() { }),
                            new buypackage.adapter.BuyPackageChannelAdapter(new androidx.recyclerview.widget.AsyncDifferConfig.Builder<>(new list.diff.ItemDiffCallback()).build(),
                                    new com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager<>(), new delegates.BuyPackageChannelAdapterDelegate(),
                                    context().getResources().getInteger(pl.qualano.R.integer.buy_package_channels_cells_count_not_expanded)))),
                    new buypackage.ActiveSubscriptionAdapter(view -> new pl.wp.qualano.viper.buy_package_details.active_subscription.ActiveSubscriptionViewHolder(view,
                            new app.subscription.view.PackagePurchasePresenter(TvInteractorImpl.instance, new app.subscription.view.SubscriptionRouter(
                                    new subscriptionmanagement.SubscriptionManagementStarter(externalUrlLauncher.get()))))),
                    new buypackage.PackageDescriptionAdapter(view -> new app.buypackage.details.PackageDetailsViewHolder(view, new GlideImageLoader(Glide.with(context())),
                            new app.buypackage.details.PackageDetailsPresenter(TvInteractorImpl.instance, new EpgProgramListRouting() { }),
                            new app.adapter.ItemListAdapter(new com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager<>()))),
                    new buypackage.PackageHeaderAdapter(view -> new buypackage2.PackageHeaderViewHolder(view,
                            new buypackage2.PackageDetailsPresenter(TvInteractorImpl.instance, new EpgProgramListRouting() { }))));
        }

        @Override
        public void injectBuyPackageDetailsActivity(pl.wp.qualano.viper.buy_package_details.BuyPackageDetailsActivity activity) {
        }

        @Override
        public void injectPackageListActivity(pl.wp.qualano.viper.androidtv.package_list.PackageListActivity activity) {
        }

        /** The TV VOD player's screen: its key events and the handler of their coroutines. */
        @Override
        public void inject(pl.wp.qualano.viper.androidtv.vod_playback.AtvVodPlaybackActivity activity) {
            // A new key events manager per activity.
            pl.wp.qualano.viper.androidtv.vod_playback.AtvVodPlaybackFieldInjector.injectKeyEventsManager(activity, new pl.wp.qualano.util.keys.KeyEventsManager());
            // The injector named injectScope receives the shared exception handler.
            pl.wp.qualano.viper.androidtv.vod_playback.AtvVodPlaybackFieldInjector.injectScope(activity, coroutineExceptionHandler.get());
        }

        /**
         * The TV VOD player: the VOD's presenter loads the VOD of the screen's arguments and hands it to the player's,
         * which saves the bookmark from the same VOD player when the screen closes.
         */
        @SuppressWarnings("unchecked")
        private pl.wp.qualano.viper.androidtv.vod_playback.AtvVodPlaybackFragment atvVodPlaybackFragment() {
            // A new VOD player per fragment.
            pl.wp.player.PlayerController player = vodPlayer();
            // Stored before the fragment is built, so the language sheet's player provider finds
            // this player. A later VOD screen replaces it.
            playingVodPlayer = player;
            // The same player goes to the view delegate and, through the lambda, to the player
            // presenter's bookmark sync.
            return new pl.wp.qualano.viper.androidtv.vod_playback.AtvVodPlaybackFragment(new app.player.view.PlayerViewDelegate2(player,
                    app.presenters.VodPlayerPresenterModule.Companion.combinePresenters(new java.util.LinkedHashSet<>(java.util.Arrays.asList(
                            playerPresenter(() -> player), new pl.wp.qualano.viper.androidtv.vod_playback.VodPlaybackPresenter(
                            new pl.wp.qualano.viper.androidtv.vod_playback.VodPlaybackRepositoryImpl(vodDetails()),
                            new pl.wp.qualano.viper.androidtv.vod_playback.VodPlaybackRouter()),
                            app.presenters.VodPlayerPresenterModule.Companion.createVodPresenter(new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get())))))));
        }

        /** The TV live player's screen has no injected fields: its fragment comes from the dialog factory. */
        @Override
        public void injectTvPlaybackActivity(pl.wp.qualano.viper.androidtv.playback.TvPlaybackActivity activity) {
        }

        /**
         * The TV live player (TvPlaybackPresenters' group: the player's presenter, the guest's, the TV playback's, the screen tracker) on
         * TvPlaybackFragment, whose rows (TvPlaybackAdapter) hold the live stream's transport row over the player (TimeshiftRowPresenter,
         * TimeshiftControl) and the category's channels: the TV playback's presenter hands the intent's channel to the player's.
         */
        private pl.wp.qualano.viper.androidtv.playback.TvPlaybackFragment tvPlaybackFragment() {
            // Insertion order sets the group order: the player's presenter, the guest's, the TV
            // playback's, then the screen tracker.
            java.util.Set<Presenter<pl.wp.qualano.viper.player.PlayerControl>> presenters = new java.util.LinkedHashSet<>();
            presenters.add(playerPresenter(standardPlayer));
            // A raw cast to fit the set's element type.
            presenters.add((Presenter) guestPresenter());
            // The TV playback presenter reads channels, packages, the user, the EPG and the
            // current programme. The current programme is re-read as the player's state changes.
            presenters.add(new pl.wp.qualano.viper.androidtv.playback.TvPlaybackPresenter(new pl.wp.qualano.viper.androidtv.playback.TvPlaybackInteractor(
                    tvGuideChannels(), packageQuery(), new pl.wp.qualano.viper.androidtv._util.usecase.CheapestChannelPackageUseCase(packageQuery()),
                    localUserRepository(), new UserDetailsDBFlowSpecification(), epgProgramRepository(),
                    new EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory(new EpgProgramsForEpgChannelWithTimeFrameDbFlowSpecificationFactory(),
                            new EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory()), context()),
                    new TvPlaybackRouting(activity), loggerHub(), new pl.wp.qualano.usecase.CurrentProgramObserver(new pl.wp.qualano.usecase.GetCurrentProgram(
                            new pl.wp.qualano.data.rdp.specification.impl.mixed.program.factory.ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory(
                                    new pl.wp.qualano.data.rdp.specification.impl.dbflow.program.factory.ProgramsForChannelWithTimeFrameDBFlowAscendingStartSpecificationFactory(),
                                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.program.factory.ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecificationFactory()),
                            programRepository()), DaggerAppComponent.this::playerStateChanges),
                    new ChannelStreamProvider().createChannelObserver(currentChannel.get())));
            // The screen tracker joins last.
            presenters.add(app.presenters.TvPlaybackPresenters.Companion.createFromFactory(new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get())));
            // The view delegate and the timeshift control wrap the same standard player that the
            // presenters drive.
            return new pl.wp.qualano.viper.androidtv.playback.TvPlaybackFragment(new app.player.view.PlayerViewDelegate2(standardPlayer(),
                    app.presenters.TvPlaybackPresenters.Companion.mergePresenters(presenters)), new app.channels2.TvPlaybackAdapter(
                    new app.playback.timeshift.TimeshiftRowPresenter<>(activity, new GlideImageLoader(Glide.with(context())),
                            new app.playback.timeshift.TimeshiftControl(standardPlayer())), activity));
        }

        /** The server's channel packages, for the TV live player's package offer. */
        private eldalia.EldaLiaQueryImpl packageQuery() {
            // A new package query over nginx on each call.
            return new eldalia.EldaLiaQueryImpl(new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.RetrofitEldaLiaRepository(nginxRetrofit.get(),
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPackageModelToChannelPackageMapper(
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.PaymentPlanModelToPaymentPlanMapper(),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPreviewModelToChannelPreviewMapper())),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package.AllStripeEldaLiaRetrofitSpecification());
        }

        /** The lite package's cover sheet, for the main screen's LiteCoverBottomSheetShower. */
        private androidx.fragment.app.DialogFragment liteCoverBottomSheetFragment() {
            // The cover's rejections are stored in the shared preferences.
            return new pl.wp.qualano.viper.lite_package_cover_bottom_sheet.LiteCoverBottomSheetFragment(new app.zalrinia.cover.CoverPresenter(
                    new app.zalrinia.cover.CoverRejectionInteractorImpl(new zalrinia.SharedPreferencesRejectionStore(sharedPreferences.get())),
                    new app.zalrinia.cover.CoverRouter(new MainActivityStarter(), new navigation.BuyPackageStarter(new MainActivityStarter()))));
        }

        @Override
        public ProviderFragmentFactory getDialogFactory() {
            // Keyed by fragment class. Each value is a supplier, so ProviderFragmentFactory gets a
            // new fragment with fresh presenters every time.
            Map<Class<? extends Fragment>, Provider<Fragment>> fragments = new java.util.HashMap<>();
            fragments.put(SearchBottomSheetFragment.class, this::searchBottomSheetFragment);
            // The chat fragment gets its own flow over the shared chat-expanded subject.
            fragments.put(ChatScreenFragment.class, () -> new ChatScreenFragment(chatModule.subjectToFlow(chatScreenState.get())));
            fragments.put(LibraryFragment.class, this::libraryFragment);
            fragments.put(pl.wp.qualano.viper.tv.TvFragment.class, this::tvFragment);
            fragments.put(pl.wp.qualano.viper.player.view.PlayerFragment.class, this::playerFragment);
            fragments.put(pl.wp.qualano.viper.search.SearchFragment.class, this::searchFragment);
            fragments.put(SettingsFragment.class, this::settingsFragment);
            fragments.put(BuyPackageFragment.class, this::buyPackageFragment);
            fragments.put(pl.wp.qualano.viper.androidtv.settings.AtvSettingsFragment.class, this::atvSettingsFragment);
            fragments.put(pl.wp.qualano.viper.epg.EpgFragment.class, this::epgFragment);
            fragments.put(pl.wp.qualano.viper.androidtv.epg.AtvEpgFragment.class, this::atvEpgFragment);
            fragments.put(pl.wp.qualano.tvod_details.TVODFragment.class, this::tvodFragment);
            fragments.put(pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsFragment.class, this::buyPackageDetailsFragment);
            fragments.put(pl.wp.qualano.viper.androidtv.main.AtvMainFragment.class, this::atvMainFragment);
            fragments.put(pl.wp.qualano.viper.androidtv.live_tv.AtvLiveTvFragment.class, this::atvLiveTvFragment);
            fragments.put(pl.wp.qualano.viper.androidtv.vod_list.AtvVodFragment.class, this::atvVodFragment);
            fragments.put(pl.wp.qualano.viper.androidtv.vod_details.AtvVodDetailsFragment.class, this::atvVodDetailsFragment);
            fragments.put(pl.wp.qualano.viper.androidtv.vod_playback.AtvVodPlaybackFragment.class, this::atvVodPlaybackFragment);
            fragments.put(pl.wp.qualano.viper.androidtv.playback.TvPlaybackFragment.class, this::tvPlaybackFragment);
            fragments.put(pl.wp.qualano.viper.favorite_channel_filter.ChannelsFilterFragment.class,
                    () -> new pl.wp.qualano.viper.favorite_channel_filter.ChannelsFilterFragment(superAppConfig()));
            // A new factory over this map on each call.
            return new ProviderFragmentFactory(fragments);
        }
    }

    /**
     * Stop-gap for wz.TvPlaybackRouting, which nothing implements: a refresh or a purchase reopens the TV player's screen; the
     * rows' programme-guide card opens the guide at the playing channel (EpgNavigator), a programme's card its details
     * (TvDetailsStarter).
     */
    private static final class TvPlaybackRouting implements wz.TvPlaybackRouting {
        /**
         * Keeps the activity to start screens from and to recreate.
         */
        private final Activity activity;

        TvPlaybackRouting(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void openChannelMenu(pl.wp.qualano.data.entity.tv.ChannelCard card) {
            // Opens the guide at the card's channel.
            new lorberio.EpgNavigator().openEpg(activity, card);
        }

        @Override
        public void openProgramTv(pl.wp.qualano.data.entity.tv.ChannelCard card) {
            // Opens the programme's details for the card.
            new app.epg4.TvDetailsStarter().start(activity, card);
        }

        @Override
        public void reopenAfterPurchase() {
            // recreate() destroys and rebuilds the activity, so its screen is rebuilt.
            activity.recreate();
        }

        @Override
        public void refresh() {
            // A refresh takes the same path as a completed purchase.
            activity.recreate();
        }
    }

    /** Posts AppEvent.LoggedIn for each user who signs in, AppEvent.LoggedOut for a guest, to the app's event bus that AuthStateStore reads. */
    private static final class SignedInUserEvents extends UserPropertiesProvider {
        /**
         * The shared app event bus, passed in by signedInUserSinks().
         */
        private final EventBus<AppEvent> events;

        SignedInUserEvents(EventBus<AppEvent> events) {
            this.events = events;
        }

        @Override
        public void setUserProperties(User user, String deviceType) {
            // The device type is not used. A guest posts LoggedOut, so signing out and starting as
            // a guest look the same to the auth state.
            if (user.isNotGuest()) {
                events.post(new app.auth.AppEvent.LoggedIn(user));
            } else {
                events.post(app.auth.AppEvent.LoggedOut.INSTANCE);
            }
        }
    }

    /** The search sheet's interactor: TvRegisterInteractor has no members of its own. */
    private static final class RegisterInteractor extends BaseInteractor implements TvRegisterInteractor {
    }

    private final class FragmentCBuilder implements FragmentComponentBuilder {
        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            // The fragment is not kept; FragmentC's injectors take it as their argument.
            return this;
        }

        @Override
        public FragmentComponent build() {
            // A new fragment component per build.
            return new FragmentC();
        }
    }

    /** One for each fragment; the fragments' injectors come in with their screens. */
    private final class FragmentC implements FragmentComponent, GeneratedComponent, TvOnboardingFragmentInjector,
            ChannelListFragmentInjector, EpgChannelListFragmentInjector, EpgTimelineFragmentInjector,
            DefaultViewModelFactories.FragmentEntryPoint, epgbar.TvEpgBarFragmentInjector,
            channelsfilterinjection.ChannelsFilterFragmentInjector,
            app.tvlogin.TvLoginFragmentInjector, registerdi.TvRegisterFragmentInjector,
            backgroundplaying.BackgroundPlayingDialogInjector, push.PushPermissionComponent,
            opensourcelibrariesinjection.OpenSourceLibrariesFragmentInjector, packagelist.ChannelNotSubscribedErrorDialogInjector,
            pl.wp.qualano.viper.androidtv.welcome.WelcomeFragmentInjector, cardverification.CardVerificationDialogInjector,
            epgchannel.EpgChannelFragmentInjector, epg.EpgProgramListFragmentInjector, tvdetails.TvDetailsFragmentInjector, searchdi.SearchTvFragmentInjector,
            pl.wp.qualano.viper.chat.screen.ChatScreenInjector, seltano.SeltaNoComponent, packagelistdi.PackageListFragmentInjector,
            velmetec.FavouritesChannelsPickerFragmentInjector, packagedetailsdi.PackageDetailsFragmentInjector,
            banner.TvBannerFragmentInjector, pl.wp.qualano.viper.androidtv.buy_package.BuyPackageTvDialog_GeneratedInjector {

        /** The TV live player's banner over the signed-in user; its button starts the banner's action. */
        @Override
        public void inject(pl.wp.qualano.viper.tv_banner.TvBannerFragment fragment) {
            // The banner reads the remote config and the local user. Its action starter reaches
            // buying, registration, TV registration or a web page.
            fragment.tvBannerPresenter = new app.banner.BannerPresenter(new app.banner.RemoteUserProvider(remoteConfigSource(), localUserRepository(),
                    new UserDetailsDBFlowSpecification()), new app.banner.BannerRouter(new action.ActionStarter(new navigation.BuyPackageStarter(
                    new pl.wp.qualano.viper.main.MainActivityStarter()), new app.login.presenter.RegisterActivityStarter(), new tvregister.TvRegisterStarter(),
                    new app.web.WebActivityStarter())), loggerHub());
        }

        /** The live chat's messages: no fields; its view model is the activity's. */
        @Override
        public void injectChatScreenFragment(ChatScreenFragment fragment) {
        }

        /** The TV tab's fragments: the EPG bar of the picked channel, the filter bar (its view model is the activity's). */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds an ActivityC with no activity just to reach its factory. The key map and the
            // ViewModelCBuilder read no activity, so fragments get the same key set and their own
            // view model builder.
            return new ActivityC(null).getHiltInternalFactoryFactory();
        }

        @Override
        public void inject(pl.wp.qualano.viper.tv_epg_bar.TvEpgBarFragment fragment) {
            // The EPG bar reads the channel's programmes in ascending start order from database
            // and server, with the local user.
            fragment.tvEpgBarPresenter = new program.guide.EpgPresenter(new program.guide.ProgramGuideInteractorImpl(programRepository(),
                    new pl.wp.qualano.data.rdp.specification.impl.mixed.program.factory.ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory(
                            new pl.wp.qualano.data.rdp.specification.impl.dbflow.program.factory.ProgramsForChannelWithTimeFrameDBFlowAscendingStartSpecificationFactory(),
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.program.factory.ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecificationFactory()),
                    localUserRepository(), new UserDetailsDBFlowSpecification()),
                    new program.guide.EpgRouter(new navigation.BuyPackageStarter(new pl.wp.qualano.viper.main.MainActivityStarter())), loggerHub());
        }

        /** The not-subscribed dialog of a channel the user may not watch: its offer button opens the package list. */
        @Override
        public void injectChannelNotSubscribedErrorDialog(pl.wp.qualano.viper.channel_not_subscribed.ChannelNotSubscribedErrorDialog dialog) {
            // The interactor checks the local user's details.
            dialog.channelNotSubscribedPresenter = new pl.wp.qualano.viper.channel_not_subscribed.ChannelNotSubscribedPresenter(
                    new pl.wp.qualano.viper.channel_not_subscribed.ChannelNotSubscribedInteractorImpl(localUserRepository(), new UserDetailsDBFlowSpecification()),
                    new pl.wp.qualano.viper.channel_not_subscribed.ChannelNotSubscribedRoutingImpl(new navigation.BuyPackageStarter(
                            new pl.wp.qualano.viper.main.MainActivityStarter()), deviceTypeChecker()), loggerHub());
        }

        /** The geo blockade dialog of a refused stream: its top button opens the sign-in selection or the verification page. */
        @Override
        public void inject(pl.wp.qualano.viper.player.geo_blockade.SeltaNoErrorDialog dialog) {
            // requireActivity() throws IllegalStateException if the dialog is not attached. A new
            // ActivityC over that activity provides the login selection presenter as a method
            // reference.
            dialog.setSeltaNoPresenter(new app.seltano.SeltaNoPresenter(TvInteractorImpl.instance, new app.seltano.SeltaNoRouter(
                    new LoginSelectionScreen(new ActivityC(dialog.requireActivity())::loginSelectionPresenter), externalUrlLauncher.get())));
        }

        @Override
        public void injectChannelsFilterFragment(pl.wp.qualano.viper.favorite_channel_filter.ChannelsFilterFragment fragment) {
        }

        /** The licences of the bundled libraries; a row opens its first licence's page, tracked as "licencje_open_source". */
        @Override
        public void injectOpenSourceLibrariesFragment(pl.wp.qualano.viper.open_source_libraries.OpenSourceLibrariesFragment fragment) {
            // A new adapter per fragment.
            fragment.openSourceLibrariesAdapter = new app.openlicenses.LibrariesAdapter();
            // The libraries presenter comes first, then its tracker.
            fragment.libraryPresenter = app.presenters.OpenSourceLicensesPresenters.Companion.combinePresenters(new java.util.LinkedHashSet<>(java.util.Arrays.asList(
                    new app.openlicenses.LibrariesPresenter(new app.openlicenses.LibrariesInteractorImpl(new pl.wp.qualano.usecase.LibraryListLoader(context())),
                            new app.openlicenses.WebBrowserRouting(externalUrlLauncher.get())),
                    app.presenters.OpenSourceLicensesPresenters.Companion.createOpenSourceLicensesPresenter(new ScreenVisibilityFactory(loggerHub::get,
                            () -> screenVisibilityEvents.get())))));
        }

        @Override
        public void injectChannelListFragment(ChannelListFragment fragment) {
            // The channel list filters by the shared filter subject, so a filter choice reaches
            // it. The list's presenter is grouped with its statistics presenter.
            fragment.channelListPresenter = app.core.PresenterGroupsKt.presenterGroup(new ChannelListPresenter(new ChannelListInteractor(new SimpleEpgForAllChannelsRetrofitSpecification(),
                    new RetrofitSimpleEpgRepository(primaryRetrofit.get()), channelRepository(), allChannelsSpecification(),
                    guestChannelsSpecification(), localUserRepository(), new UserDetailsDBFlowSpecification(), selectedChannelsFilter.get())),
                    new pl.wp.qualano.viper.channel_list.ChannelListPresenterForStatistics(new EpgProgramListRouting() { }, TvInteractorImpl.instance, loggerHub()));
            // The adapter comes from a separate provider object.
            fragment.channelAdapter = new ChannelListProvider().createChannelListPresenter();
        }

        @Override
        public void injectEpgChannelListFragment(EpgChannelListFragment fragment) {
            // With the scroll presenter that shows the TV or settings page as the list scrolls on a tablet.
            // The providers with their channels from the bundled file, the device and the server; the guide keeps WP Pilot's as owned (EpgPresenter).
            fragment.epgChannelListPresenter = app.presenters.EpgChannelListPresenters.Companion.createEpgPresenter(new EpgPresenter(new MelsaLixSourceImpl(new DBFlowEpgChannelRepository(),
                    app.repository.EpgTvProviderRepositoryFactory.Companion.createMixedRepository(
                            new pl.wp.qualano.data.rdp.repository.impl.file.epg_tv_provider.FileEpgTvProviderRepository(),
                            app.repository.EpgTvProviderRepositoryFactory.Companion.getCacheRepository(), new DBFlowEpgTvProviderRepository(),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.RetrofitEpgTvProviderRepository(secondaryRetrofit.get())),
                    epgProgramRepository(), new DBFlowChannelRepository(),
                    new pl.wp.qualano.data.rdp.specification.impl.mixed.epg_tv_provider.AllEpgTvProvidersFileMixedSpecification(
                            new pl.wp.qualano.data.rdp.specification.impl.file.epg_tv_provider.AllEpgTvProvidersFileSpecification(),
                            new AllEpgTvProvidersDbFlowSpecification(),
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_tv_provider.AllEpgTvProvidersRetrofitSpecification()),
                    new ChannelForIdDBFlowSpecificationFactory(),
                    new AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowSpecification(),
                    new EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory(new EpgProgramsForEpgChannelWithTimeFrameDbFlowSpecificationFactory(),
                            new EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory()),
                    new DBFlowEpgTvProviderRepository(), new AllOwnedEpgTvProvidersDbFlowSpecification()), new EpgProgramListRouting() { }),
                    new app.main.ScrollEventPresenter<>(TvInteractorImpl.instance, new app.main.MainRouting(deviceTypeChecker())));
            // The channel list's logos load through the application-scoped image loader.
            fragment.imageLoader = new GlideImageLoader(Glide.with(context()));
        }

        /** A channel's guide (the EPG tab's channel click): the channel from the local store, one page a day. */
        @Override
        public void injectEpgChannelFragment(pl.wp.qualano.viper.epg_channel.EpgChannelFragment fragment) {
            // The channel presenter comes first, then its tracker.
            fragment.epgChannelPresenter = app.presenters.SelectedTvChannelPresenters.Companion.mergePresenters(new java.util.LinkedHashSet<>(java.util.Arrays.asList(
                    new epgchannel.EpgChannelPresenter(new epgchannel.EpgChannelInteractorImpl(new DBFlowEpgChannelRepository(),
                    new pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel.factory.EpgChannelForIdDbFlowSpecificationFactory()),
                    new epgchannel.EpgChannelRoutingImpl(), loggerHub()), app.presenters.SelectedTvChannelPresenters.Companion.createFromFactory(new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get())))));
            // The image loader for the channel's logo.
            fragment.imageLoader = new GlideImageLoader(Glide.with(context()));
        }

        @Override
        public void injectEpgProgramListFragment(pl.wp.qualano.viper.epg_program_list.EpgProgramListFragment fragment) {
            // Programmes are read for an EPG channel in a time frame from database and server.
            fragment.epgProgramListPresenter = new epg.EpgProgramListPresenter(new epg.EpgDataInteractor(new DBFlowEpgChannelRepository(),
                    new pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel.factory.EpgChannelForIdDbFlowSpecificationFactory(),
                    epgProgramRepository(), new EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory(
                            new EpgProgramsForEpgChannelWithTimeFrameDbFlowSpecificationFactory(), new EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory())),
                    new EpgProgramListRouting() { });
        }

        /** A programme's details on TV: the programme from the guide (GET entry/{id}); watch plays its channel, the guide opens at it. */
        @Override
        public void injectTvDetailsFragment(pl.wp.qualano.viper.androidtv.details.TvDetailsFragment fragment) {
            // A programme entry comes over the secondary factory. Watching plays the channel, and
            // the guide opens at it.
            fragment.tvDetailsPresenter = new app.epg4.EpgPresenter(new app.epg4.EpgInteractorImpl(
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.RetrofitNewEpgProgramRepository(secondaryRetrofit.get()),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.new_epg_entry.factory.NewEpgProgramEntityRetrofitSpecificationFactory()),
                    new app.epg4.EpgRoutingImpl(new app.tv.channels.ChannelPlaybackStarter(), new lorberio.EpgNavigator()), loggerHub(), context());
        }

        /** TV search: the guide's search results as cards of the local store's channels; a programme opens its details, a channel plays. */
        @Override
        public void injectSearchTvFragment(pl.wp.qualano.viper.androidtv.search.SearchTvFragment fragment) {
            // Channels come from the database by id and results from the secondary factory.
            fragment.searchTvPresenter = new pl.wp.qualano.viper.androidtv.search.SearchTvPresenter(new channel.ChannelDataSourceImpl(
                    new DBFlowChannelRepository(), new ChannelForIdDBFlowSpecificationFactory(),
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.search.repository.SearchResultRetrofitRepository(secondaryRetrofit.get()),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.search.SearchResultsRetrofitSpecificationFactory()),
                    new channel.ChannelCardRouterImpl(new app.tv.channels.ChannelPlaybackStarter(), new app.epg4.TvDetailsStarter(), deviceTypeChecker()));
        }

        @Override
        public void injectEpgTimelineFragment(EpgTimelineFragment fragment) {
            // The timeline presenter takes the TV interactor singleton.
            fragment.epgTimelinePresenter = new TimelinePresenter(TvInteractorImpl.instance, new EpgProgramListRouting() { });
        }

        /** The main screen's startup dialogs: each stores the user's answer in the settings. */
        @Override
        public void inject(pl.wp.qualano.viper.background_playing.BackgroundPlayingDialog dialog) {
            // The answer is stored through the settings repository.
            dialog.setBackgroundPlayingPresenter(new pl.wp.qualano.viper.background_playing.BackgroundPlayingPresenter(
                    new pl.wp.qualano.viper.background_playing.BackgroundPlayingInteractor(new DBFlowSettingsRepository(),
                            new SettingsDBFlowSpecification()), new EpgProgramListRouting() { }));
        }

        /** The card verification asked of a signed-in user whose card awaits it: its 3-D Secure page opens in the browser. */
        @Override
        public void injectCardVerificationDialog(pl.wp.qualano.viper.card_verification.CardVerificationDialog dialog) {
            // The verification page opens through the UTM launcher.
            dialog.setCardVerificationPresenter(new app.cardverification2.CardVerificationPresenter(TvInteractorImpl.instance,
                    new app.cardverification2.CardVerificationRouter(new UtmUrlLauncher(externalUrlLauncher.get(), new UtmUrlBuilder(deviceTypeChecker())))));
        }

        @Override
        public void inject(pl.wp.qualano.viper.push_permission.PushPermissionDialog dialog) {
            // The permission answer is stored in the settings.
            dialog.setPushPermissionPresenter(new pl.wp.qualano.viper.push_permission.PushPermissionPresenter(
                    new pl.wp.qualano.viper.push_permission.PushPermissionInteractor(new DBFlowSettingsRepository(),
                            new SettingsDBFlowSpecification(), new SwitchStub()), new EpgProgramListRouting() { }));
        }

        @Override
        public void inject(TvOnboardingFragment fragment) {
            // Onboarding reads settings and the local user, then routes to main or welcome.
            fragment.tvOnboardingPresenter = new TvOnboardingPresenter(new TvOnboardingInteractor(new DBFlowSettingsRepository(),
                    new SettingsDBFlowSpecification(), localUserRepository(), new UserDetailsDBFlowSpecification()),
                    new TvOnboardingRouter(new MainActivityStarter(), new WelcomeStarter()));
        }

        /** The TV welcome: the largest package's channel count from the server's packages; sign in or try it. */
        /** The TV package list: the server's packages in the order of the TV main page's packages (v1/dynamic/main_page_packages_androidtv). */
        @Override
        public void injectPackageListFragment(pl.wp.qualano.viper.androidtv.package_list.PackageListFragment fragment) {
            // Packages come from the server's list, with their order taken from
            // tvPackageFeatures().
            fragment.presenter = new pl.wp.qualano.viper.androidtv.package_list.PackageListPresenter(new packagelist.PackageListInteractorImpl(
                    new eldalia.EldaLiaQueryImpl(new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.RetrofitEldaLiaRepository(nginxRetrofit.get(),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPackageModelToChannelPackageMapper(
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.PaymentPlanModelToPaymentPlanMapper(),
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPreviewModelToChannelPreviewMapper())),
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package.AllStripeEldaLiaRetrofitSpecification()),
                    tvPackageFeatures()),
                    new packagelist.PackageListActivityRouting(new navigation.PackageListStarter(), new app.packages2.PackageDetailsNavigator()), loggerHub());
            // Each card is created with the app's image loader through packageCardPresenter().
            fragment.packageAdapter = new adapter.PackageAdapter(packageCardPresenter());
            // A new delegate per fragment for screen visibility from back stack changes.
            fragment.screenVisibilityFromBackstackChangesDelegate = new pl.wp.qualano.util.ScreenVisibilityFromBackstackChangesDelegate();
        }

        /** The TV packages' features (v1/dynamic/main_page_packages_androidtv): the package list's order and a package's channels. */
        private pl.wp.qualano.viper.androidtv._util.usecase.ChannelPackageFeaturesUseCase tvPackageFeatures() {
            // Uses the TV features specification, unlike the phone's package list, which uses the
            // Google one.
            return new pl.wp.qualano.viper.androidtv._util.usecase.ChannelPackageFeaturesUseCase(
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.RetrofitPackageFeaturesRepository(nginxRetrofit.get(),
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper.PackageFeaturesModelToPackageFeaturesMapper(
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper.PackageFeatureModelToPackageFeatureMapper(),
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper.PackageLabelModelToPackageLabelMapper())),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package_feature.TvChannelPackageFeaturesRetrofitSpecification());
        }

        /** A TV package's details: the package handed in, its features from the server; buying opens the TV buy-package dialog. */
        @Override
        public void injectPackageDetailsFragment(pl.wp.qualano.viper.androidtv.package_details.PackageDetailsFragment fragment) {
            // Package details reuse tvPackageFeatures().
            fragment.packageDetailsPresenter = new app.packages2.PackagePresenter(new app.packages2.PackageInteractorImpl(tvPackageFeatures()),
                    new app.packages2.PackageRouter(new app.buypackage.BuyPackageDialogLauncher()), loggerHub());
            // The image loader for the package's artwork.
            fragment.imageLoader = new GlideImageLoader(Glide.with(context()));
        }

        /** The TV buy-package dialog: the package's web offer as its address and a QR code. */
        @Override
        public void injectBuyPackageTvDialog(pl.wp.qualano.viper.androidtv.buy_package.BuyPackageTvDialog dialog) {
            // The buy-package presenter comes first, then the tracker.
            dialog.buyPackageTvPresenter = app.presenters.PurchaseFlowPresenters.Companion.combinePresenters(new java.util.LinkedHashSet<>(java.util.Arrays.asList(
                    new app.buypackage.BuyPackagePresenter(TvInteractorImpl.instance, new EpgProgramListRouting() { }),
                    app.presenters.PurchaseFlowPresenters.Companion.createBuyPackagePresenter(new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get())))));
            // Renders the QR code for the offer's address.
            dialog.qrCodeGenerator = new app.qrcode.QrCodeRenderer();
            // Adds the device's UTM parameters to the offer address.
            dialog.urlUtmInjector = new UtmUrlBuilder(deviceTypeChecker());
        }

        /** The package cards (BannerPresenter's), each given the app's image loader. */
        private androidx.leanback.widget.Presenter packageCardPresenter() {
            // One BannerPresenter and one image loader are shared by every card this wrapper
            // creates.
            app.tv.packages2.BannerPresenter cards = new app.tv.packages2.BannerPresenter();
            app.image.ImageLoader images = new GlideImageLoader(Glide.with(context()));
            // Delegates each callback to BannerPresenter and adds only the image loader to each
            // new view.
            return new androidx.leanback.widget.Presenter() {
                @Override
                public ViewHolder onCreateViewHolder(android.view.ViewGroup parent) {
                    // The created view must be a VodCardView; otherwise the cast throws
                    // ClassCastException.
                    ViewHolder holder = cards.onCreateViewHolder(parent);
                    ((app.tv.packages2.VodCardView) holder.view).imageLoader = images;
                    return holder;
                }

                @Override
                public void onBindViewHolder(ViewHolder holder, Object item) {
                    // Binding is left to BannerPresenter unchanged.
                    cards.onBindViewHolder(holder, item);
                }

                @Override
                public void onUnbindViewHolder(ViewHolder holder) {
                    // Unbinding is left to BannerPresenter unchanged.
                    cards.onUnbindViewHolder(holder);
                }
            };
        }

        @Override
        public void inject(pl.wp.qualano.viper.androidtv.welcome.WelcomeFragment fragment) {
            // The interactor reads the server's packages to show the welcome offer.
            fragment.welcomePresenter = new pl.wp.qualano.viper.androidtv.welcome.WelcomePresenter(
                    new pl.wp.qualano.viper.androidtv.welcome.WelcomeInteractor(new eldalia.EldaLiaQueryImpl(
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.RetrofitEldaLiaRepository(nginxRetrofit.get(),
                                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPackageModelToChannelPackageMapper(
                                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.PaymentPlanModelToPaymentPlanMapper(),
                                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper.ChannelPreviewModelToChannelPreviewMapper())),
                            new pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package.AllStripeEldaLiaRetrofitSpecification())),
                    new pl.wp.qualano.viper.androidtv.welcome.WelcomeRouter(new MainActivityStarter(), new app.tvlogin.TvLoginNavigator()));
        }

        /** The TV login: a code from the server as text and QR, polled until the phone pairs it. */
        @Override
        public void inject(pl.wp.qualano.viper.androidtv.login.TvLoginFragment fragment) {
            // The login presenter comes first, then the tracker.
            fragment.tvLoginPresenter = app.presenters.AtvLoginInstructionPresenters.Companion.mergePresenters(
                    new java.util.LinkedHashSet<>(java.util.Arrays.asList(
                            new app.tvlogin.TvLoginPresenter(tvLoginInteractor(), new app.tvlogin.TvLoginRouter(
                                    new tvregister.TvRegisterStarter(), new MainActivityStarter()), loggerHub()),
                            app.presenters.AtvLoginInstructionPresenters.Companion.createFromFactory(
                                    new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get())))));
        }

        private app.tvlogin.LoginPresenter tvLoginInteractor() {
            // The code is generated over nginx. The user is read from server and database, and
            // consents go through the GDPR manager.
            return new app.tvlogin.LoginPresenterImpl(
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.login_code_generation.RetrofitLoginCodeGenerationRepository(nginxRetrofit.get()),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.login_code_generation.LoginCodeGenerationRetrofitSpecification(),
                    remoteUserRepository(),
                    new pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginCodeRetrofitSpecificationFactory(platformDetector()),
                    localUserRepository(), gdprConsentManager.get(), remoteConfigSource(), signedInUserSinks(),
                    deviceTypeChecker());
        }

        /** The TV favourite channels picker: every channel, the checked ones set on the server as the favourites. */
        @Override
        public void injectFavouritesChannelsPickerFragment(pl.wp.qualano.viper.androidtv.favourite_channels_picker.FavouritesChannelsPickerFragment fragment) {
            // The picker reads every channel and sets the chosen ones on the server.
            fragment.velmeTecPickerPresenter = app.presenters.VelmeTecPresenters.Companion.mergePresenters(
                    new java.util.LinkedHashSet<>(java.util.Arrays.asList(
                            new app.velmetec.VelmeTecPresenter(new app.velmetec.DefaultVelmeTecInteractor(channelRepository(), allChannelsSpecification(),
                                    new pl.wp.qualano.retrofit.RetrofitSetFavourites(nginxRetrofit.get())), new app.velmetec.VelmeTecRouter()),
                            app.presenters.VelmeTecPresenters.Companion.createFromFactory(
                                    new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get())))));
            // The image loader for the channel logos.
            fragment.imageLoader = new GlideImageLoader(Glide.with(context()));
        }

        /** The TV registration instructions, tracked as a screen; their login button leads on to the TV login. */
        @Override
        public void injectTvRegisterFragment(pl.wp.qualano.viper.androidtv.register.TvRegisterFragment fragment) {
            // The instructions presenter comes first, then the tracker.
            fragment.tvRegisterPresenter = app.presenters.AtvRegistrationInstructionPresenters.Companion.mergePresenters(
                    new java.util.LinkedHashSet<>(java.util.Arrays.asList(
                            new pl.wp.qualano.viper.androidtv.register.TvRegisterPresenter(new RegisterInteractor(),
                                    new register.TvRegisterRouter(new app.tvlogin.TvLoginNavigator())),
                            app.presenters.AtvRegistrationInstructionPresenters.Companion.createFromFactory(
                                    new ScreenVisibilityFactory(loggerHub::get, () -> screenVisibilityEvents.get())))));
        }
    }

    /** The radio's player state and the user's player intents, shared by the radio tab and its media session service. */
    private final Provider<kotlinx.coroutines.flow.MutableStateFlow<pl.wp.qualano.superapp.openfm.player_bridge.model.PlayerState>> playerState =
            DoubleCheck.provider(superAppModule::providePlayerState);
    /**
     * The mutable flow goes to the media session's player, and the radio view model gets the
     * module's view of the same flow.
     */
    private final Provider<kotlinx.coroutines.flow.MutableSharedFlow<pl.wp.qualano.superapp.openfm.player_bridge.model.UserIntent>> userIntents =
            DoubleCheck.provider(superAppModule::provideMutableUserIntentFlow);

    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
        // A new builder on each call. The service is not kept, since ServiceC's injectors take it
        // as their argument.
        return new dagger.hilt.android.internal.builders.ServiceComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.ServiceComponentBuilder service(android.app.Service service) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                // A new service component per build.
                return new ServiceC();
            }
        };
    }

    /** The services' injectors: the radio's media session, over the player state that the radio tab shares; the push service. */
    private final class ServiceC extends app.wiring.ServiceComponent {
        @Override
        public void injectService(pl.wp.qualano.superapp.openfm.player_bridge.InjectedMediaSessionService service) {
            // DoubleCheck.lazy builds the media session on first use and keeps it. Its player is
            // driven by the shared player state and user intents.
            service.mediaSession = DoubleCheck.lazy(() -> superAppModule.provideMediaSession(new pl.wp.qualano.superapp.openfm.player_bridge.StateDrivenPlayer(
                    context(), superAppModule.providePlayerStateFlow(playerState.get()), userIntents.get()), context()));
        }

        /** Firebase's messages: shown as the push kit's notifications while the user's settings allow pushes. */
        @Override
        public void injectPushMessagingService(pl.wp.qualano.service.PushMessagingService service) {
            // Fields are set one by one. Settings are read to decide whether pushes may show.
            service.playServicesChecker = new app.core.PlayServicesChecker(context());
            service.settingsRepository = new DBFlowSettingsRepository();
            service.settingsSpecification = new SettingsDBFlowSpecification();
            service.amMonitoring = amMonitoringModule.provideAmMonitoring(context());
            service.log = loggerHub();
            // FirebaseMessaging's default instance.
            service.firebaseMessaging = com.google.firebase.messaging.FirebaseMessaging.getInstance();
        }
    }

    private final class ViewModelCBuilder implements ViewModelComponentBuilder {
        /**
         * Kept from savedStateHandle() and handed to the component. It is null if Hilt never
         * called that method.
         */
        private SavedStateHandle savedStateHandle;

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // Stores the handle for the next build.
            savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            // The lifecycle is accepted and not stored.
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Each build gets the handle set last.
            return new ViewModelC(savedStateHandle);
        }
    }

    /** The Hilt view models come in with their screens. */
    private final class ViewModelC extends app.wiring.ViewModelComponent {
        /** The view model's saved state, with its screen's arguments. */
        private final SavedStateHandle savedStateHandle;

        ViewModelC(SavedStateHandle savedStateHandle) {
            // The handle carries the screen's arguments to the view models that read it.
            this.savedStateHandle = savedStateHandle;
        }

        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            // One provider per view model class. Each view model is built on request, with this
            // component's saved state.
            Map<Class<?>, Provider<ViewModel>> viewModels = new java.util.HashMap<>();
            viewModels.put(LiveChatViewModel.class, this::liveChatViewModel);
            // Reads the channel by id and polls active streams over nginx. The saved state handle
            // carries the screen's arguments.
            viewModels.put(pl.wp.qualano.viper.multiroom.MultiRoomLimitExceededViewModel.class, () -> new pl.wp.qualano.viper.multiroom.MultiRoomLimitExceededViewModel(
                    new pl.wp.qualano.usecase.GetChannelById(new DBFlowChannelRepository(),
                            new pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.factory.ChannelForIdDBFlowSpecificationFactory()),
                    new pl.wp.qualano.viper.multiroom.ActiveStreamsPoller(new pl.wp.qualano.data.rdp.repository.impl.retrofit.active_stream.RetrofitGetActiveStreams(
                            nginxRetrofit.get(), new pl.wp.qualano.data.rdp.repository.impl.retrofit.active_stream.StringToDeviceKindMapper())),
                    savedStateHandle, new app.scheduler.DispatchersProvider(), deviceTypeChecker.get(), coroutineExceptionHandler.get()));
            // Carousel items come over nginx for the device type. The user type comes from the
            // database user.
            viewModels.put(pl.wp.qualano.carousel.internal.viewmodel.CarouselViewModel.class, () -> new pl.wp.qualano.carousel.internal.viewmodel.CarouselViewModel(
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.carousel.RetrofitGetCarouselItems(nginxRetrofit.get(), deviceTypeChecker.get()),
                    new pl.wp.qualano.usecase.UseCaseGetCurrentUserType(new pl.wp.qualano.usecase.GetCurrentUser(localUserRepository(), new UserDetailsDBFlowSpecification())),
                    new app.clock.SystemClock(), coroutineExceptionHandler.get()));
            // The nickname view model shares the chat sockets.
            viewModels.put(pl.wp.qualano.viper.chat.username.ChatUserNameViewModel.class, this::chatUserNameViewModel);
            // The value source and the observer wrap the same shared filter subject, so a choice
            // here reaches the channel list and the main routing.
            viewModels.put(pl.wp.qualano.viper.favorite_channel_filter.ChannelsFilterViewModel.class, () -> new pl.wp.qualano.viper.favorite_channel_filter.ChannelsFilterViewModel(
                    selectedChannelsFilter.get(), app.core.SubjectObserverKt.toObserver(selectedChannelsFilter.get())));
            // The root view model reads the default config, the app's focus from the process
            // lifecycle, and the shared page channel.
            viewModels.put(RootViewModel.class, () -> new RootViewModel(new AnalyticsTracker(pl.wp.qualano.di.module.util.ConfigProvidersModule.INSTANCE.provideDefaultConfig()),
                    coroutineExceptionHandler.get(), new ObserveAppFocusState(processLifecycle.get()), superAppPages.get()));
            // The notification dialog view model is built by its own method.
            viewModels.put(pl.wp.qualano.dialog_notification.NotificationDialogViewModel.class, this::notificationDialogViewModel);
            // Reads the shared auth state store.
            viewModels.put(pl.wp.qualano.superapp.pilot.user.UserViewModel.class, () -> new pl.wp.qualano.superapp.pilot.user.UserViewModel(
                    new pl.wp.qualano.superapp.pilot.user.AuthStateUserSource(authStateStore.get())));
            viewModels.put(pl.wp.qualano.superapp.sgwp.SGWPViewModel.class, this::sgwpViewModel);
            viewModels.put(pl.wp.qualano.superapp.openfm.OpenFMViewModel.class, this::openFmViewModel);
            viewModels.put(pl.wp.qualano.tvod_details.internal.viewmodel.TVODDetailsViewModel.class, this::tvodDetailsViewModel);
            // Agreements are accepted over nginx.
            viewModels.put(pl.wp.qualano.tvod_details.internal.viewmodel.AtvAgreementsViewModel.class, () -> new pl.wp.qualano.tvod_details.internal.viewmodel.AtvAgreementsViewModel(
                    new DefaultSchedulerProvider(), coroutineExceptionHandler.get(),
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.rakuten.RetrofitAcceptRakutenAgreements(nginxRetrofit.get())));
            viewModels.put(pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedDialogViewModel.class, this::channelNotSubscribedDialogViewModel);
            viewModels.put(pl.wp.qualano.languagepreferences.internal.viewmodel.LanguagePreferencesViewModel.class, this::languagePreferencesViewModel);
            // A new map on each call, holding the same fourteen classes as ActivityC's key set.
            return viewModels;
        }

        /**
         * The player's audio, subtitle and frame-rate preferences, over the player named by the sheet's key; a language
         * the VOD's stream lacks reloads the VOD in it (PreferredAudioLanguageSetter, through the player's presenter).
         */
        private pl.wp.qualano.languagepreferences.internal.viewmodel.LanguagePreferencesViewModel languagePreferencesViewModel() {
            // The player provider gets a lambda that reads playingVodPlayer, plus the standard
            // player's provider, so it sees the latest VOD player when it asks. The frame rate
            // setter follows the current channel.
            return new pl.wp.qualano.languagepreferences.internal.viewmodel.LanguagePreferencesViewModel(
                    new pl.wp.qualano.languagepreferences.internal.exoplayer.ExoPlayerGetAvailableTracks(),
                    new pl.wp.qualano.languagepreferences.internal.exoplayer.ExoPlayerAudioLanguageSetter(),
                    new pl.wp.qualano.languagepreferences.internal.exoplayer.ExoPlayerTextLanguageSetter(),
                    coroutineExceptionHandler.get(), savedStateHandle,
                    new pl.wp.qualano.usecase.vod.PreferredAudioLanguageSetter(),
                    new pl.wp.qualano.languagepreferences.LanguagePlayerProvider(() -> playingVodPlayer, standardPlayer),
                    new pl.wp.qualano.languagepreferences.FrameRateLevelSetter(new ChannelStreamProvider().toReadOnlyFlow(currentChannel.get()),
                            new pl.wp.qualano.languagepreferences.FrameRatePreferences(sharedPreferences.get())),
                    pl.wp.qualano.di.module.util.FrameRateFlowProvider.provideFrameRateFlow(frameRate.get()));
        }

        /** The TV's not-subscribed dialog: the channel from the data layer; choosing a package opens the package list. */
        private pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedDialogViewModel channelNotSubscribedDialogViewModel() {
            // Pushes the package list task into the shared context tasks, so MainActivity runs it
            // with its context.
            return new pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedDialogViewModel(loggerHub(),
                    new pl.wp.qualano.usecase.GetChannelById(new DBFlowChannelRepository(), new ChannelForIdDBFlowSpecificationFactory()), new DefaultSchedulerProvider(),
                    savedStateHandle, new pl.wp.qualano.util.context_task.ContextTaskNavigator(new navigation.PackageListStarter(),
                            app.core.SubjectObserverKt.toObserver(contextTasks.get())), coroutineExceptionHandler.get());
        }

        /** A TVOD's details from the VOD API, its similar TVODs and whether the user may play it (the rentals that tvodRepository keeps). */
        private pl.wp.qualano.tvod_details.internal.viewmodel.TVODDetailsViewModel tvodDetailsViewModel() {
            // Details and similar TVODs come over the VOD factory, agreements over nginx. The
            // shared TVOD repository answers whether the user may play.
            return new pl.wp.qualano.tvod_details.internal.viewmodel.TVODDetailsViewModel(savedStateHandle,
                    new pl.wp.qualano.usecase.vod.RepositoryGetTVODDetails(
                            new pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.repository.RetrofitTVODDetailsRepository(vodRetrofit.get()),
                            pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_vod.GalverexVodRetrofitSpecification::new),
                    new pl.wp.qualano.usecase.vod.RetrofitGetSimilarTVODs(vodRetrofit.get()), coroutineExceptionHandler.get(),
                    new pl.wp.qualano.data.rdp.repository.impl.retrofit.rakuten.RetrofitGetRakutenAgreements(nginxRetrofit.get()), tvodRepository.get(),
                    deviceTypeChecker.get(), new pl.wp.qualano.usecase.vod.RemoteConfigGetSupportedDevices(remoteConfigSource()));
        }

        /** The portal tab: its page with the super app's parameters and cookies, and the TCF and replicated cookies. */
        private pl.wp.qualano.superapp.sgwp.SGWPViewModel sgwpViewModel() {
            // One cookie manager and one parameter set are shared by this view model's cookie
            // helpers and URL builder.
            android.webkit.CookieManager cookieManager = superAppModule.providesCookieManager();
            // Parameters are built from the super app version.
            app.superapp.SuperAppParams params = new app.superapp.SuperAppParams(superapp.di.SuperAppDependencies.Companion.provideVersion());
            // The event listener and the reload signal are the shared ones.
            return new pl.wp.qualano.superapp.sgwp.SGWPViewModel(eventListener.get(),
                    new pl.wp.qualano.superapp.web_service.usecase.GetTCFCookiesChanges(sharedPreferences.get(), cookieManager),
                    new pl.wp.qualano.superapp.web_service.usecase.CookieReplicator(cookieManager), cookieReplicationConfig(),
                    new pl.wp.qualano.superapp.web_service.usecase.SuperAppCookieSetter(cookieManager, params),
                    new pl.wp.qualano.superapp.web_service.usecase.CookieDomainMatcher(), new DefaultSchedulerProvider(), coroutineExceptionHandler.get(),
                    new app.superapp.SuperAppUrlBuilder(params), reloadSignal.get());
        }

        /** The radio tab: its page, and the player that the media session service plays for it. */
        private pl.wp.qualano.superapp.openfm.OpenFMViewModel openFmViewModel() {
            // The same cookie setup as the portal tab, made separately for the radio.
            android.webkit.CookieManager cookieManager = superAppModule.providesCookieManager();
            // Parameters are built from the super app version.
            app.superapp.SuperAppParams params = new app.superapp.SuperAppParams(superapp.di.SuperAppDependencies.Companion.provideVersion());
            // Reads the shared player state and user intents. The media controller gets its
            // session token through a lambda, so the token is fetched when the controller is made.
            return new pl.wp.qualano.superapp.openfm.OpenFMViewModel(playerState.get(), coroutineExceptionHandler.get(), new DefaultSchedulerProvider(),
                    json.get(), superAppModule.provideUserIntentFlow(userIntents.get()),
                    new pl.wp.qualano.superapp.web_service.usecase.GetTCFCookiesChanges(sharedPreferences.get(), cookieManager),
                    new pl.wp.qualano.superapp.openfm.player_bridge.MediaControllerFactory(() -> superAppModule.provideSessionToken(
                            superAppModule.provideComponentName(context()), context())),
                    new pl.wp.qualano.superapp.openfm.player_bridge.MediaSessionStopper(context()),
                    new pl.wp.qualano.superapp.web_service.usecase.CookieReplicator(cookieManager), cookieReplicationConfig(),
                    new pl.wp.qualano.superapp.web_service.usecase.SuperAppCookieSetter(cookieManager, params), new app.superapp.SuperAppUrlBuilder(params));
        }

        /** Which cookies the web pages share, from the web services config that the remote config names. */
        private kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super pl.wp.qualano.superapp.web_service.model.CookieReplicationConfig>, Object> cookieReplicationConfig() {
            // Returns a suspending function (a Continuation-taking Function1). The web services
            // config is fetched over the shared client, through an already complete Firebase-ready
            // deferred, when the caller invokes it.
            return superAppModule.provideCookieReplicationConfig(new pl.wp.qualano.superapp.web_service.usecase.FetchWebServicesConfig(
                    app.http.OkHttpHandlerFactory.create(okHttpClient.get(), org.http4k.core.BodyMode.Memory.INSTANCE), json.get(), new DefaultSchedulerProvider(),
                    pl.wp.qualano.superapp.config.ConfigModule.INSTANCE.provideGetConfig(new pl.wp.qualano.superapp.firebase.GetFetchedFirebaseConfig(
                            CompletableDeferredKt.CompletableDeferred(FirebaseReadySignal.INSTANCE),
                            new pl.wp.qualano.superapp.firebase.FirebaseConfigSource(RemoteConfigModule.Companion.provideRemoteConfig())))));
        }

        /** The ask for the notification permission; the toggle is kept in the postponed-notification preferences. */
        private pl.wp.qualano.dialog_notification.NotificationDialogViewModel notificationDialogViewModel() {
            // The toggle is keyed by the name notification_dialog in the postponed-notification
            // preferences. The checker, the reset handler and the view model share this one
            // toggle.
            app.feature.toggle.FeatureToggle toggle = new app.feature.toggle.FeatureToggle(
                    app.notify.PostponeNotificationPrefs.INSTANCE.getPreferences(context()), "notification_dialog");
            // Resetting notifications enables pushes in the settings.
            return new pl.wp.qualano.dialog_notification.NotificationDialogViewModel(
                    new notifications.permission.NotificationPermissionChecker(context(), toggle),
                    new notifications.permission.NotificationsResetHandler(toggle, new pl.wp.qualano.usecase.EnablePushesInFirebaseAndSettings(
                            new DBFlowSettingsRepository(), new SettingsDBFlowSpecification(), new SwitchStub())),
                    new notifications.permission.PermissionTransitionResolver(), new pl.wp.qualano.usecase.PresenterStartupTask(),
                    coroutineExceptionHandler.get(), new app.coroutines.CompletableProvider().provideCompletable(), toggle);
        }

        /** The watched channel's chat room, looked up again while the channel is watched. */
        private Observable<com.google.common.base.Optional<RoomId>> currentChatRoom() {
            // Follows the shared current channel and looks its room up on the server, logging
            // errors through the chat's handler.
            return chatModule.currentChatRoomStream(new ObservePeriodicallyUpdatedCurrentChannelChatRoom(
                    new ChannelStreamProvider().toReadOnlyFlow(currentChannel.get()),
                    new ChannelLookup(new RetrofitChannelRepository(nginxRetrofit.get()), new GuestChannelsAscendingPositionRetrofitSpecification(),
                            new AllChannelsAscendingPositionRetrofitSpecification(), localUserRepository(), new UserDetailsDBFlowSpecification()),
                    chatModule.createErrorHandler(loggerHub())));
        }

        /** The live chat of the watched channel's room, open to signed-in users. */
        private LiveChatViewModel liveChatViewModel() {
            // Connects to rooms through the shared socket cache, over the shared client. Chat
            // access is derived from the auth state.
            return new LiveChatViewModel(chatModule.createConnectToChatRoom(chatSockets.get(), json.get(), okHttpClient.get()),
                    currentChatRoom(),
                    chatModule.createChatSocketSource(chatSockets.get(), json.get()), chatModule.createErrorHandler(loggerHub()),
                    chatModule.createBrowserOpener(context(), externalUrlLauncher.get()), chatModule.createRoomCache(),
                    chatModule.chatAccessStream(authStateStore.get().getState()), coroutineExceptionHandler.get());
        }

        /** The nickname in the watched channel's room, set over the room's socket. */
        private pl.wp.qualano.viper.chat.username.ChatUserNameViewModel chatUserNameViewModel() {
            // Uses the same socket cache and room stream as the live chat, with its own event
            // processor.
            return new pl.wp.qualano.viper.chat.username.ChatUserNameViewModel(loggerHub(),
                    chatModule.createConnectToChatRoom(chatSockets.get(), json.get(), okHttpClient.get()), currentChatRoom(),
                    chatModule.createChatEventProcessor(chatSockets.get(), json.get(), chatModule.createChatEventDecoder(json.get()),
                            chatModule.createActionIdProvider()), new app.scheduler.DefaultSchedulerProvider(), coroutineExceptionHandler.get());
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // No assisted view models are bound.
            return Collections.emptyMap();
        }
    }
}
