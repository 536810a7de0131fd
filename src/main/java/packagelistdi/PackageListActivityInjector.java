package packagelistdi;

import pl.wp.qualano.viper.androidtv.package_list.PackageListActivity;

/**
 * Component entry point that injects the TV package list activity.
 */
public interface PackageListActivityInjector {
   void injectPackageListActivity(PackageListActivity activity);
}
