/*
 * Creates fragments from injected providers keyed by fragment class, falling back to
 * FragmentFactory's default reflective creation when no provider matches.
 */
package app.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import javax.inject.Provider

class ProviderFragmentFactory(private val providers: Map<Class<out Fragment>, Provider<Fragment>>) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        providers[loadFragmentClass(classLoader, className)]?.get()?.let { return it }

        return super.instantiate(classLoader, className)
    }
}
