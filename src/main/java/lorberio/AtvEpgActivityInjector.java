package lorberio;

import pl.wp.qualano.viper.androidtv.epg.AtvEpgActivity;

/**
 * Component entry point that injects the TV guide activity.
 */
public interface AtvEpgActivityInjector {
   void injectAtvEpgActivity(AtvEpgActivity activity);
}
