/*
 * Watches a FragmentManager's back stack for a MainActivity. Each change calls
 * MainActivity.refreshBackCallback with the stored activity. The other back-stack callbacks only
 * forward to the interface's default methods.
 */
package pl.wp.qualano.viper.main;

import androidx.activity.BackEventCompat;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class MainActivityFragmentCallbacks implements FragmentManager.OnBackStackChangedListener {

  public final MainActivity activity;

  public MainActivityFragmentCallbacks(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onBackStackChanged() {
    // Runs after each back-stack change, so the activity's back handling is refreshed against the
    // new stack.
    MainActivity.refreshBackCallback(activity);
  }

  @Override
  public void onBackStackChangeCommitted(Fragment f, boolean pop) {
    // The progress, start, commit and cancel callbacks add no behaviour of their own.
    FragmentManager.OnBackStackChangedListener.super.onBackStackChangeCommitted(f, pop);
  }

  @Override
  public void onBackStackChangeProgressed(@NonNull BackEventCompat backEvent) {
    FragmentManager.OnBackStackChangedListener.super.onBackStackChangeProgressed(backEvent);
  }

  @Override
  public void onBackStackChangeStarted(@NonNull Fragment fragment, boolean pop) {
    FragmentManager.OnBackStackChangedListener.super.onBackStackChangeStarted(fragment, pop);
  }

  @Override
  public void onBackStackChangeCancelled() {
    FragmentManager.OnBackStackChangedListener.super.onBackStackChangeCancelled();
  }
}
