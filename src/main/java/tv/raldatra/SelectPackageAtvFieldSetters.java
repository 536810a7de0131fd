/*
 * Static setter that stores a Presenter in the dialog's presenter field; that field must be public
 * for this cross-package assignment to compile.
 */
package tv.raldatra;

import app.view2.Presenter;

import app.dalvalio.SelectPackageView;

import pl.wp.qualano.viper.androidtv.select_package.SelectPackageAtvDialog;

public final class SelectPackageAtvFieldSetters {
    public static void setProvider(SelectPackageAtvDialog target,
            Presenter<SelectPackageView> value) {
        target.presenter =value;
    }
}
