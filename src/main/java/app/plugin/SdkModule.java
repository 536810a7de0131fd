/*
 * Contract for a pluggable module with an identifier, a configuration and an initialization hook.
 */
package app.plugin;

import app.config.ModuleConfig;

public interface SdkModule {
    String getIdentifier();

    ModuleConfig getConfig();

    void initialize();
}
