/*
 * Contract for injecting a SelectPackageAtvDialog; FragmentComponent implements it.
 */
package tv.raldatra;

import pl.wp.qualano.viper.androidtv.select_package.SelectPackageAtvDialog;

public interface SelectPackageAtvInjector {
    void inject(SelectPackageAtvDialog target);
}
