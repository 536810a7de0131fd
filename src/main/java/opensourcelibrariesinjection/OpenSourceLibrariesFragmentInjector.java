package opensourcelibrariesinjection;

import pl.wp.qualano.viper.open_source_libraries.OpenSourceLibrariesFragment;

/**
 * Component entry point that injects the open source libraries screen.
 */
public interface OpenSourceLibrariesFragmentInjector {
   void injectOpenSourceLibrariesFragment(OpenSourceLibrariesFragment fragment);
}
