package app.recommendations;

import androidx.work.WorkManager;

import dagger.Lazy;
import pl.wp.qualano.viper.androidtv.recommendations.RecommendationsReceiver;

public final class RecommendationsReceiverModule {

    public static void injectWorkManager(RecommendationsReceiver instance, Lazy<WorkManager> workManagerProvider) {
        // Stores the Lazy itself, so the receiver obtains WorkManager lazily, not at injection
        // time.
        instance.workManager = workManagerProvider;
    }

}
