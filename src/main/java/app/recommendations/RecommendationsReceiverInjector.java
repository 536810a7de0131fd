/*
 * Declares one method that takes a RecommendationsReceiver instance to inject its dependencies
 * into.
 */
package app.recommendations;

import pl.wp.qualano.viper.androidtv.recommendations.RecommendationsReceiver;

public interface RecommendationsReceiverInjector {
    void injectReceiver(RecommendationsReceiver instance);
}
