package register;

import pl.wp.qualano.viper.register.RegisterActivity;

/**
 * Injector of the register screen, implemented by the activity component.
 */
public interface RegisterComponent {
    void inject(RegisterActivity activity);
}
