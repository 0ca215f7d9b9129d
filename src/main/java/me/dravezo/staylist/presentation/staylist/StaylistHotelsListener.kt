/*
 * Extends the shared hotels listener with one extra callback for referral banner clicks.
 */
package me.dravezo.staylist.presentation.staylist

import me.dravezo.core.presentation.hotel.HotelsListener

interface StaylistHotelsListener : HotelsListener {

    fun onReferralBannerClick()

}
