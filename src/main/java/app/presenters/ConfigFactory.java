/*
 * Supplies the SearchResultsAdapter binding from ProgramGridModule.createProgramGridAdapter,
 * called with the injected ImageLoader, and returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import app.image.ImageLoader;
import app.search.adapter.SearchResultsAdapter;

public final class ConfigFactory implements DaggerProvider<SearchResultsAdapter> {
    public static SearchResultsAdapter provide(ImageLoader imageLoader) {
        return provider(ProgramGridModule.Companion.createProgramGridAdapter(imageLoader));
    }
}
