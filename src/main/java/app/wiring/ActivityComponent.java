/*
 * Activity-level component type that gathers, in one abstract class, Hilt's activity component
 * contract, the Hilt entry points for activity view-model factories and for building fragment and
 * view components, and the app's own activity injectors and related interfaces. The class body is
 * empty, so every method it offers comes from the interfaces it implements, and a concrete
 * subclass must provide each of them. Adding a screen's injector here means adding it to the
 * implements list. Dropping one removes that method from the component, and any caller that asks
 * the component for it stops compiling.
 */
package app.wiring;

import pl.wp.qualano.languagepreferences.LanguagePreferenceEntry;
import pl.wp.qualano.languagepreferences.LanguagePreferenceSource;
import pl.wp.qualano.viper.androidtv.vod_playback.VodPlaybackInjector;
import pl.wp.qualano.viper.androidtv.welcome.WelcomeActivityInjector;
import pl.wp.qualano.viper.main.MainActivityInjector;

import account.AccountActivityInjector;

import app.epg4.EpgActivityInjector;
import app.velmetec.VelmeTecActivityInjector;
import app.login.DeviceTypeChecker;
import app.startup2.CookiesRepository;
import app.web.WebActivityInjector;

import channels.ChannelsActivityInjector;

import deeplink.DeepLinkActivityInjector;

import di.DialogFactoryProvider;

import epgchannel.EpgChannelActivityInjector;

import dagger.hilt.internal.GeneratedComponent;

import notifications.NotificationsActivityInjector;

import onboarding.OnboardingActivityInjector;

import player.PlayerActivityInjector;

import program.ProgramActivityInjector;

import recordings.RecordingsActivityInjector;

import search.SearchActivityInjector;

import settings.SettingsActivityInjector;

import splash.SplashActivityInjector;

import subscription.SubscriptionActivityInjector;

import tvmain.TvMainActivityInjector;

/**
 * Order in the implements list has no meaning in Java, so new interfaces can go anywhere. Every
 * entry must be an interface, because a class can extend only one superclass.
 */
public abstract class ActivityComponent implements
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ActivityCreatorEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent,
        DialogFactoryProvider,
        LanguagePreferenceSource,
        LanguagePreferenceEntry,
        CookiesRepository,
        AccountActivityInjector,
        SearchActivityInjector,
        EpgActivityInjector,
        SettingsActivityInjector,
        VelmeTecActivityInjector,
        ChannelsActivityInjector,
        TvMainActivityInjector,
        RecordingsActivityInjector,
        VodPlaybackInjector,
        WelcomeActivityInjector,
        SplashActivityInjector,
        EpgChannelActivityInjector,
        PlayerActivityInjector,
        MainActivityInjector,
        NotificationsActivityInjector,
        SubscriptionActivityInjector,
        DeviceTypeChecker,
        OnboardingActivityInjector,
        ProgramActivityInjector,
        WebActivityInjector,
        DeepLinkActivityInjector {
}
