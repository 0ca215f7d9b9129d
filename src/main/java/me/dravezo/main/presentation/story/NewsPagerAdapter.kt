/*
 * Supplies one StoryNewsFragment per NewsGroup to the pager and remembers the fragment the pager
 * last made primary. Only that fragment is resumed.
 */
package me.dravezo.main.presentation.story

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import me.dravezo.core.domain.entity.NewsGroup

class NewsPagerAdapter(
    private val groups: ArrayList<NewsGroup>,
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var currentFragment: Fragment? = null

    fun getCurrentFragment() = currentFragment

    override fun getItem(position: Int): Fragment {
        val group = groups[position]
        return StoryNewsFragment.newInstance(group)
    }

    override fun getCount(): Int = groups.size

    /**
     * The pager calls this when the shown page changes, so getCurrentFragment returns null until
     * the first call.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is Fragment) {
            currentFragment = obj
        }
        super.setPrimaryItem(container, position, obj)
    }
}
