package packagedetailsdi;

import pl.wp.qualano.viper.androidtv.package_details.PackageDetailsFragment;

/**
 * Component entry point that injects the TV package details fragment.
 */
public interface PackageDetailsFragmentInjector {
   void injectPackageDetailsFragment(PackageDetailsFragment fragment);
}
