package pl.wp.qualano.viper.agreements_blockade;

/**
 * Injector of the agreements blockade screen, implemented by the activity component.
 */
public interface AgreementsBlockadeActivityInjector {
    void injectAgreementsBlockadeActivity(AgreementsBlockadeActivity activity);
}
