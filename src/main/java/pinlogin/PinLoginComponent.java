package pinlogin;

import pl.wp.qualano.viper.pin_login_package.PinLoginActivity;

/**
 * Injector of the PIN login screen, implemented by the activity component.
 */
public interface PinLoginComponent {
    void inject(PinLoginActivity activity);
}
