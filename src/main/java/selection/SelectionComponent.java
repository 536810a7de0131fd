package selection;

import pl.wp.qualano.viper.selection.SelectionActivity;

/**
 * Injector of the login/register method selection screen, implemented by the activity component.
 */
public interface SelectionComponent {
    void inject(SelectionActivity activity);
}
