package app.recommendations;

import androidx.work.WorkManager;

import deferred.Deferred;
import pl.wp.qualano.viper.androidtv.recommendations.RecommendationsReceiver;

public final class RecommendationsReceiverModule {

    public static void injectWorkManager(RecommendationsReceiver instance, Deferred<WorkManager> workManagerProvider) {
        // Stores the Deferred itself, so the receiver obtains WorkManager lazily, not at injection
        // time.
        instance.workManager = workManagerProvider;
    }

}
