/*
 * Entry point looked up through EntryPointAccessors to obtain the ConfigProvider.
 */
package pl.wp.qualano.config

interface ConfigProviderOwner {
  fun getConfigProvider(): ConfigProvider
}
