package web;

import pl.wp.qualano.viper.web.WebActivity;

/**
 * Member injection for the web screen, offered by the activity component.
 */
public interface WebActivityInjector {
    void inject(WebActivity activity);
}
