/*
 * Provides the CardVerificationDialogLauncher binding by passing a DeviceTypeChecker and two
 * InstanceProvider-wrapped starters to StarterSelector.selectStarter. The value it returns goes
 * back through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import cardnavigation.CardVerificationNavigatorStarter;
import app.cardverification2.CardVerificationDialogLauncher;
import cardverification.CardVerificationDialogLauncherStarter;
import app.core.DeviceTypeChecker;
import di.DaggerProvider;
import inject.InstanceProvider;

public final class SessionStoreFactory implements DaggerProvider<CardVerificationDialogLauncher> {
    public static CardVerificationDialogLauncher provide(
            DeviceTypeChecker deviceTypeChecker,
            InstanceProvider<CardVerificationNavigatorStarter> cardVerificationStarterProvider,
            InstanceProvider<CardVerificationDialogLauncherStarter> cardVerificationDialogLauncherProvider) {
        // Both starters are passed still wrapped in InstanceProvider. This method never unwraps
        // either one, so obtaining them is left to selectStarter.
        return provider(StarterSelector.Companion.selectStarter(
                deviceTypeChecker, cardVerificationStarterProvider, cardVerificationDialogLauncherProvider));
    }
}
