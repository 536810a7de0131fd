/*
 * Single-method contract for injecting the application object; SingletonComponent implements it.
 */
package app.wiring;

import pl.wp.qualano.QualanoApp;

public interface AppInjector {
    void inject(QualanoApp app);
}
