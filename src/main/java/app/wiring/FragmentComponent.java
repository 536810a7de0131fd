/*
 * Fragment-level component type that combines Hilt's fragment component, the Hilt entry points for
 * fragment view-model factories and for building view-with-fragment components, and one injector
 * interface for each of the app's fragment screens and dialogs. It declares no members of its own,
 * so everything it offers comes from these interfaces, and a concrete subclass must implement all
 * of them. Registering a new fragment means adding its injector here. Removing one takes its
 * inject method off the component, so code that calls that method on the component no longer
 * compiles.
 */
package app.wiring;

import pl.wp.qualano.viper.androidtv.welcome.WelcomeFragmentInjector;
import pl.wp.qualano.viper.chat.screen.ChatScreenInjector;

import app.epg4.EpgFragmentInjector;
import app.velmetec.VelmeTecFragmentInjector;
import app.seltano.SeltaNoFragmentInjector;
import app.openlicenses.OpenLicensesFragmentInjector;
import app.dalvalio.SelectPackageFragmentInjector;

import catalog.CatalogFragmentInjector;

import category.CategoryFragmentInjector;

import channellist.ChannelListFragmentInjector;

import channels.ChannelsFragmentInjector;

import consents.ConsentsFragmentInjector;

import devices.DevicesFragmentInjector;

import epgchannel.EpgChannelFragmentInjector;

import feedback.FeedbackFragmentInjector;

import dagger.hilt.internal.GeneratedComponent;

import help.HelpFragmentInjector;

import home.HomeFragmentInjector;

import news.NewsFragmentInjector;

import offers.OffersFragmentInjector;

import parental.ParentalFragmentInjector;

import payments.PaymentsFragmentInjector;

import podcasts.PodcastsFragmentInjector;

import profile.ProfileFragmentInjector;

import program.ProgramFragmentInjector;

import radio.RadioFragmentInjector;

import recordings.RecordingsFragmentInjector;

import reminders.RemindersFragmentInjector;

import sports.SportsFragmentInjector;

import tv.raldatra.SelectPackageAtvInjector;

import app.tvlogin.TvLoginFragmentInjector;

import vod.VodFragmentInjector;

/**
 * The listed interfaces must agree wherever they share a method signature. Two injectors whose
 * inject methods take the same parameter type but declare different return types could not both be
 * implemented here.
 */
public abstract class FragmentComponent implements
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent,
        HomeFragmentInjector,
        CatalogFragmentInjector,
        CategoryFragmentInjector,
        EpgFragmentInjector,
        VelmeTecFragmentInjector,
        TvLoginFragmentInjector,
        ProfileFragmentInjector,
        ChannelsFragmentInjector,
        RemindersFragmentInjector,
        RecordingsFragmentInjector,
        SelectPackageAtvInjector,
        WelcomeFragmentInjector,
        OffersFragmentInjector,
        PaymentsFragmentInjector,
        DevicesFragmentInjector,
        ParentalFragmentInjector,
        ChannelListFragmentInjector,
        VodFragmentInjector,
        ChatScreenInjector,
        EpgChannelFragmentInjector,
        NewsFragmentInjector,
        SportsFragmentInjector,
        RadioFragmentInjector,
        PodcastsFragmentInjector,
        OpenLicensesFragmentInjector,
        SeltaNoFragmentInjector,
        HelpFragmentInjector,
        SelectPackageFragmentInjector,
        ConsentsFragmentInjector,
        FeedbackFragmentInjector,
        ProgramFragmentInjector {
}
