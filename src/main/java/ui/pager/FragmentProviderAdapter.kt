/*
 * ViewPager2 adapter with a fixed page count that builds each page on demand by passing its
 * position to the supplied provider.
 */
package ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentProviderAdapter(
    activity: FragmentActivity,
    private val fragmentCount: Int,
    private val fragmentProvider: (Int) -> Fragment
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return fragmentCount
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentProvider.invoke(position)
    }
}
