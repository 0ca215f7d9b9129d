/*
 * Supplies the profile pager's tabs. The user's own profile gets three pages (bookings, staylists
 * and carts), and another user's profile gets only staylists. getItem, getCount and getPageTitle
 * must agree on one position mapping: staylists sits at position 1 on the user's own profile and
 * at position 0 otherwise. setPrimaryItem records the page on screen in currentFragment so callers
 * can reach it. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only that page is resumed.
 */
package me.dravezo.profile.presentation.profile

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import me.dravezo.profile.R
import me.dravezo.profile.presentation.profile.bookings.list.MyBookingsPagerFragment
import me.dravezo.profile.presentation.profile.carts.MyCartsPagerFragment
import me.dravezo.profile.presentation.profile.staylists.MyStaylistsPagerFragment

@Suppress("DEPRECATION")
class ProfileAdapter(
    private val context: Context,
    private val userId: Int,
    private val isMyProfile: Boolean,
    manager: FragmentManager
) : FragmentStatePagerAdapter(
    manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    var currentFragment: Fragment? = null

    /**
     * A position outside the branches throws instead of returning a placeholder; for example,
     * position 1 on another user's profile throws.
     */
    override fun getItem(position: Int): Fragment {
        return if (isMyProfile) {
            when (position) {
                // Bookings and carts take no id; only the staylists page is scoped to userId.
                0 -> MyBookingsPagerFragment.newInstance()
                1 -> MyStaylistsPagerFragment.newInstance(userId)
                2 -> MyCartsPagerFragment.newInstance()
                else -> throw IllegalArgumentException("Unknown position $position for isMyProfile true")
            }
        } else {
            when (position) {
                0 -> MyStaylistsPagerFragment.newInstance(userId)
                else -> throw IllegalArgumentException("Unknown position $position for isMyProfile false")
            }
        }
    }

    /**
     * Must match the when branches in getItem; raising a count without adding a branch makes
     * getItem throw for the new position.
     */
    override fun getCount(): Int {
        return if (isMyProfile) {
            3
        } else {
            1
        }
    }

    /**
     * Unlike getItem, an unknown position yields a null title instead of throwing.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (isMyProfile) {
            when (position) {
                0 -> context.getString(R.string.profile_tab_bookigs)
                1 -> context.getString(R.string.profile_tab_staylists)
                2 -> context.getString(R.string.profile_tab_carts)

                else -> null
            }
        } else {
            when (position) {
                0 -> context.getString(R.string.profile_tab_staylists)
                else -> null
            }
        }
    }

    /**
     * The cast relies on getItem returning only Fragments. super runs on every call, so the base
     * adapter's own primary-item handling still takes place when the page is unchanged.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        if (currentFragment != `object`) {
            currentFragment = `object` as Fragment
        }
        super.setPrimaryItem(container, position, `object`)
    }
}
