/*
 * Provides an IsReleaseBuildUseCase built from a fixed numeric constant.
 */
package modules

import pl.wp.qualano.usecase.IsReleaseBuildUseCase

internal class ConfigModule {

    fun provideConfig(): IsReleaseBuildUseCase = IsReleaseBuildUseCase(1723089852)
}
