package pl.wp.qualano.viper.agreements_edition;

/**
 * Injector of the agreements edition screen, implemented by the activity component.
 */
public interface AgreementsEditionActivityInjector {
    void injectAgreementsEditionActivity(AgreementsEditionActivity activity);
}
