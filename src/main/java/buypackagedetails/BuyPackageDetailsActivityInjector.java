package buypackagedetails;

import pl.wp.qualano.viper.buy_package_details.BuyPackageDetailsActivity;

/** Hilt's injector of the package details screen. */
public interface BuyPackageDetailsActivityInjector {
    void injectBuyPackageDetailsActivity(BuyPackageDetailsActivity activity);
}
