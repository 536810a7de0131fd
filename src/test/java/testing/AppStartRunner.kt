package testing

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric started as Android starts an app: the content providers of the manifest (Firebase's
 * and Facebook's initialisation, androidx.startup) are created before the application's onCreate,
 * which Robolectric leaves off unless asked. The app runs in a sandbox of its own, one a test class
 * ([OwnSandboxRunner]), since its start sets singletons (WorkManager, the consent page) that other tests,
 * and other app starts, set up themselves.
 */
class AppStartRunner(testClass: Class<*>) : OwnSandboxRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
