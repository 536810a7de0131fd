package cardverification;

import pl.wp.qualano.viper.card_verification.CardVerificationDialog;

/**
 * Hilt's injector for CardVerificationDialog, implemented by the fragment component.
 */
public interface CardVerificationDialogInjector {

  void injectCardVerificationDialog(CardVerificationDialog dialog);

}
