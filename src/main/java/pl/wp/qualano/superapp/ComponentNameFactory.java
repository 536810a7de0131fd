/*
 * Builds a ComponentName for a Context through SuperAppModule.provideComponentName and returns
 * whatever aj.f_2.d yields for it.
 */
package pl.wp.qualano.superapp;

import android.content.ComponentName;
import android.content.Context;

public final class ComponentNameFactory implements aj.c_2<ComponentName> {
    public static ComponentName provideComponentName(SuperAppModule module, Context context) {
        return aj.f_2.d(module.provideComponentName(context));
    }
}
