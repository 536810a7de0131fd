package packagelistdi;

import pl.wp.qualano.viper.androidtv.package_list.PackageListFragment;

/**
 * Component entry point that injects the TV package list fragment.
 */
public interface PackageListFragmentInjector {
   void injectPackageListFragment(PackageListFragment fragment);
}
