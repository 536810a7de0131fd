package app.wiring;

import di.HttpClientProvider;

import generated.GeneratedComponent;

import managers.RetainedComponents;
import managers.ServiceComponents;

import pl.wp.qualano.config.ConfigProviderOwner;
import pl.wp.qualano.viper.androidtv.main.MainDependencies;

import app.recommendations.RecommendationsReceiverInjector;

import singletons.SingletonEntries;

/**
 * Top-level component. It builds the retained and service components and injects the application,
 * the recommendations receiver and the listed providers.
 */
public abstract class SingletonComponent implements
        SingletonEntries.EntryPoint,
        RetainedComponents.BuilderEntryPoint,
        ServiceComponents.BuilderEntryPoint,
        GeneratedComponent,
        AppInjector,
        ConfigProviderOwner,
        HttpClientProvider,
        MainDependencies,
        RecommendationsReceiverInjector {
}
