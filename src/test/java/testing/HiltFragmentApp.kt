package testing

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

/** The application as Hilt's generated fragments ask it (only their getContext() flag). */
class HiltFragmentApp : Application(), GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
}

/** A component manager that hands the fragment the test's component. */
fun Fragment.componentManagerWith(component: Any) = object : FragmentComponentManager(this) {
    override fun generatedComponent(): Any = component
}

/** Runs [block] on each fragment before it is attached, that is before a Hilt fragment injects itself. */
fun FragmentManager.beforeAttach(block: (Fragment) -> Unit) = registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) = block(f)
}, false)
