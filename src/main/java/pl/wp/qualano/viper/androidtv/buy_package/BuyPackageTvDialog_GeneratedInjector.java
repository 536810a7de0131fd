package pl.wp.qualano.viper.androidtv.buy_package;

/**
 * Component entry point that injects the TV buy-package dialog.
 */
public interface BuyPackageTvDialog_GeneratedInjector {
  void injectBuyPackageTvDialog(BuyPackageTvDialog dialog);
}
