package di;

import pl.wp.qualano.superapp.ui.welcome_screen.SuperAppWelcomeScreenActivity;

/**
 * Component contract used by Hilt_SuperAppWelcomeScreenActivity.inject to fill the activity's fields.
 */
public interface ActivityInjector {

  void injectSuperAppWelcomeScreenActivity(SuperAppWelcomeScreenActivity activity);

}
