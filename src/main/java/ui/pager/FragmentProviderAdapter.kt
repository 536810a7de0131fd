package ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import w6.a_2

/**
 * Each page's fragment comes from fragmentProvider, so the provider must accept every position
 * from 0 to fragmentCount - 1.
 */
class FragmentProviderAdapter(
    activity: FragmentActivity,
    private val fragmentCount: Int,
    private val fragmentProvider: (Int) -> Fragment
) : a_2(activity) {

    override fun getItemCount(): Int {
        return fragmentCount
    }

    /**
     * Called for each position; the provider should return a new fragment each time rather than
     * reuse one.
     */
    override fun f(position: Int): Fragment {
        return fragmentProvider.invoke(position)
    }
}
