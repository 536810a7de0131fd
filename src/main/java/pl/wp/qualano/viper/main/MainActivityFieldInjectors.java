/*
 * Static setters that each assign one dependency to one field of a MainActivity, so they need
 * those fields to be visible within this package. Each call overwrites the field with the value
 * passed, including null. There is no ordering between the setters, and none of them reads any
 * other field.
 */
package pl.wp.qualano.viper.main;

import android.content.Context;

import app.view2.Presenter;

import io.reactivex.Observable;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.flow.Flow;

import pl.wp.qualano.superapp.SuperAppConfig;
import pl.wp.qualano.superapp.ui.ComposeSuperApp;
import pl.wp.qualano.viper.buy_package.BuyPackageFragment;
import pl.wp.qualano.viper.chat.screen.ChatExpanded;
import pl.wp.qualano.viper.epg.EpgFragment;
import pl.wp.qualano.viper.library.LibraryFragment;
import pl.wp.qualano.viper.settings.SettingsFragment;
import pl.wp.qualano.viper.tv.TvFragment;

public final class MainActivityFieldInjectors {

  /**
   * Stores the provider itself rather than a fragment, so a BuyPackageFragment is obtained only
   * when the activity calls get on it.
   */
  public static void setBuyPackageFragmentProvider(MainActivity instance,
      Provider<BuyPackageFragment> p) {
    instance.buyPackageFragment = p;
  }

  /**
   * The flow is kept as given in chatScreenEvents; nothing is collected here.
   */
  public static void setChatScreenFlow(MainActivity instance,
      Flow<ChatExpanded> p) {
    instance.chatScreenEvents = p;
  }

  public static void setComposeSuperApp(MainActivity instance,
      ComposeSuperApp p) {
    instance.composeSuperApp = p;
  }

  /**
   * Saved in contextTasks: an observable whose items are functions that take a Context and return
   * Unit.
   */
  public static void setComposeContentFactory(MainActivity instance,
      Observable<Function1<Context, Unit>> p) {
    instance.contextTasks = p;
  }

  /**
   * The setter name and the target field name differ; the field receives the handler as given.
   */
  public static void setCoroutineScope(MainActivity instance,
      CoroutineExceptionHandler p) {
    instance.coroutineExceptionHandler = p;
  }

  /**
   * As with the other Provider setters, only the provider is stored, and no EpgFragment is created
   * here.
   */
  public static void setEpgFragmentProvider(MainActivity instance,
      Provider<EpgFragment> p) {
    instance.epgFragment = p;
  }

  public static void setLibraryFragmentProvider(MainActivity instance,
      Provider<LibraryFragment> p) {
    instance.libraryFragment = p;
  }

  /**
   * Takes the Presenter of MainScreenView and stores it in mainPresenter.
   */
  public static void setNavigationProvider(MainActivity instance,
      Presenter<MainScreenView> p) {
    instance.mainPresenter = p;
  }

  public static void setSettingsFragmentProvider(MainActivity instance,
      Provider<SettingsFragment> p) {
    instance.settingsFragment = p;
  }

  /**
   * The SuperAppConfig goes into superAppConfig, regardless of the setter's name.
   */
  public static void setSuperAppHost(MainActivity instance,
      SuperAppConfig p) {
    instance.superAppConfig = p;
  }

  public static void setTvFragmentProvider(MainActivity instance,
      Provider<TvFragment> p) {
    instance.tvFragment = p;
  }
}
