/*
 * Returns the zo.a_2 value from SuperAppModule.provideSuperAppService, routed through aj.f_2.d.
 */
package pl.wp.qualano.superapp;

public final class SuperAppServiceFactory implements aj.c_2<zo.a_2> {
    public static zo.a_2 provideSuperAppService(SuperAppModule module) {
        return aj.f_2.d(module.provideSuperAppService());
    }
}
