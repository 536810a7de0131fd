package testing

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric in a sandbox of the test class's own (a class name that no class has keeps its configuration apart from the
 * others'), so that the singletons that earlier tests of the run set (the presenter bus, the player's, the stand-in
 * server's streams) are not in it.
 */
open class OwnSandboxRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquireClass("sandbox-of-${testClass.name}").build()
}
