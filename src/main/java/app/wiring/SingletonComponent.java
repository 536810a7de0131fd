/*
 * Top-level component type that combines Hilt's singleton component, the entry points Hilt uses to
 * build activity-retained and service components, and app-wide interfaces, including AppInjector
 * for the application object. It declares nothing itself; every method comes from these
 * interfaces.
 */
package app.wiring;

import di.HttpClientProvider;

import dagger.hilt.internal.GeneratedComponent;

import pl.wp.qualano.config.ConfigProviderOwner;
import pl.wp.qualano.viper.androidtv.main.MainDependencies;

import app.recommendations.RecommendationsReceiverInjector;

public abstract class SingletonComponent implements
        dagger.hilt.components.SingletonComponent,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        GeneratedComponent,
        AppInjector,
        ConfigProviderOwner,
        HttpClientProvider,
        MainDependencies,
        RecommendationsReceiverInjector {
}
