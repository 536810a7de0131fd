package pl.wp.qualano.viper.main;

import android.content.Context;

import kotlinx.coroutines.flow.d_2;
import kotlinx.coroutines.l0_2;

import nl.a_2;

import ol.v_2;

import pl.wp.qualano.superapp.SuperAppConfig;
import pl.wp.qualano.superapp.ui.ComposeSuperApp;
import pl.wp.qualano.viper.buy_package.BuyPackageFragment;
import pl.wp.qualano.viper.chat.screen.ChatExpanded;
import pl.wp.qualano.viper.epg.EpgFragment;
import pl.wp.qualano.viper.library.LibraryFragment;
import pl.wp.qualano.viper.settings.SettingsFragment;
import pl.wp.qualano.viper.tv.TvFragment;

import xk.o_2;

/**
 * Static setters that assign injected values straight into MainActivity fields; each call
 * overwrites the previous value.
 */
public final class MainActivityFieldInjectors {

  /**
   * The fragment fields hold providers, not instances, so each screen fragment can be obtained
   * when needed.
   */
  public static void setBuyPackageFragmentProvider(MainActivity instance,
      a_2<BuyPackageFragment> p) {
    instance.buyPackageFragment = p;
  }

  public static void setChatScreenFlow(MainActivity instance,
      d_2<ChatExpanded> p) {
    instance.chatScreenEvents = p;
  }

  public static void setComposeSuperApp(MainActivity instance,
      ComposeSuperApp p) {
    instance.composeSuperApp = p;
  }

  public static void setComposeContentFactory(MainActivity instance,
      o_2<em.l_2<Context, v_2>> p) {
    instance.contextTasks = p;
  }

  /**
   * The setter name and the target field name differ; the field receives the l0_2 value as given.
   */
  public static void setCoroutineScope(MainActivity instance,
      l0_2 p) {
    instance.coroutineExceptionHandler = p;
  }

  public static void setEpgFragmentProvider(MainActivity instance,
      a_2<EpgFragment> p) {
    instance.epgFragment = p;
  }

  public static void setLibraryFragmentProvider(MainActivity instance,
      a_2<LibraryFragment> p) {
    instance.libraryFragment = p;
  }

  /**
   * Takes a ge.a_2 of MainScreenView and stores it in mainPresenter.
   */
  public static void setNavigationProvider(MainActivity instance,
      ge.a_2<MainScreenView> p) {
    instance.mainPresenter = p;
  }

  public static void setSettingsFragmentProvider(MainActivity instance,
      a_2<SettingsFragment> p) {
    instance.settingsFragment = p;
  }

  public static void setSuperAppHost(MainActivity instance,
      SuperAppConfig p) {
    instance.superAppConfig = p;
  }

  public static void setTvFragmentProvider(MainActivity instance,
      a_2<TvFragment> p) {
    instance.tvFragment = p;
  }
}
