/*
 * Declares the navigation contract that screens use to open hotels, destinations, auth, search,
 * country choice, notifications, booking, profiles, rewards and staylists, and to unwind the back
 * stack. The interface holds no logic, so every behaviour comes from the class that implements it.
 * Each method gets the FragmentManager to act on. Most also take a containerViewId for the view
 * that hosts the new screen, but the hotel, booking, booking-details, staylist and pop methods
 * don't. Overloads differ in how the target is identified: by plain ids and titles, or by an
 * entity that is already loaded.
 */
package me.dravezo.core.presentation.global

import androidx.fragment.app.FragmentManager
import java.util.ArrayList
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.domain.entity.PaymentRules
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.entity.User
import me.dravezo.core.domain.entity.cart.SavedCartItem
import me.dravezo.core.presentation.auth.AuthMode

interface Router {
    /**
     * staylistId defaults to null, so callers outside a staylist can leave it out. Implementations
     * inherit this default and can't redeclare it.
     */
    fun openHotel(
        hotelId: String,
        hotelTitle: String,
        destinationData: DestinationData,
        destinationTabCategory: String,
        fragmentManager: FragmentManager,
        staylistId: Int? = null
    )

    /**
     * This version carries a SavedCartItem instead of a destination tab category and a staylist
     * id.
     */
    fun openHotel(
        hotelId: String,
        hotelTitle: String,
        destinationData: DestinationData,
        cart: SavedCartItem,
        fragmentManager: FragmentManager
    )

    fun openDestination(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        id: String,
        title: String,
        latitude: Double,
        longitude: Double,
        searchType: SearchType
    )

    /**
     * Takes the same destination fields as openDestination, plus the id and title of one hotel.
     */
    fun openDestinationWithHotel(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        id: String,
        title: String,
        latitude: Double,
        longitude: Double,
        firstHotelId: String,
        firstHotelTitle: String,
        searchType: SearchType
    )

    fun openAuth(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        mode: AuthMode,
        from: AnalyticsFrom
    )

    /**
     * The openAuth overloads differ only in the extra context they pass: none, a staylist id, or a
     * nullable property id and title. openAuthInvite adds an inviter user id.
     */
    fun openAuth(
            containerViewId: Int,
            fragmentManager: FragmentManager,
            mode: AuthMode,
            from: AnalyticsFrom,
            staylistId: Int
    )

    fun openAuth(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        mode: AuthMode,
        from: AnalyticsFrom,
        propertyId: String?,
        propertyTitle: String?
    )

    fun openAuthInvite(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        mode: AuthMode,
        from: AnalyticsFrom,
        inviterUserId: Int
    )

    fun openSearch(
        containerViewId: Int,
        fragmentManager: FragmentManager
    )

    fun openCountryChooser(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        requestCode: Int
    )

    fun openNotifications(
        containerViewId: Int,
        fragmentManager: FragmentManager
    )

    /**
     * cartItems is typed as java.util.ArrayList, not List, so callers must hand over that concrete
     * type. staylistId may be null, while cartKey is always required.
     */
    fun openBooking(
        hotel: Hotel,
        destinationData: DestinationData,
        cartItems: ArrayList<LocalCartItem>,
        destinationTabCategory: String,
        paymentRules: PaymentRules,
        fragmentManager: FragmentManager,
        staylistId: Int?,
        cartKey: String
    )

    fun openBookingDetails(
        reservationId: String,
        fragmentManager: FragmentManager
    )

    /**
     * This is the overload for a BookingOrder that is already loaded; the one above only needs a
     * reservationId.
     */
    fun openBookingDetails(
        order: BookingOrder,
        fragmentManager: FragmentManager
    )

    fun openProfileFragment(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        userId: Int
    )

    /**
     * The profile can be opened from a bare userId or from a loaded User. The Stories and
     * Staylists variants below accept only a User.
     */
    fun openProfileFragment(
            containerViewId: Int,
            fragmentManager: FragmentManager,
            user: User
    )

    fun openProfileFragmentStories(
            containerViewId: Int,
            fragmentManager: FragmentManager,
            user: User
    )

    fun openProfileFragmentStaylists(
            containerViewId: Int,
            fragmentManager: FragmentManager,
            user: User
    )

    fun openRewardsFragment(
        containerViewId: Int,
        fragmentManager: FragmentManager
    )

    fun openStaylistFragment(
            fragmentManager: FragmentManager,
            authorId: Int,
            staylistId: Int,
            staylistTitle: String,
            staylistEmoji: String
    )

    /**
     * Takes a whole Staylist, while the overload above needs each identifying field passed
     * separately.
     */
    fun openStaylistFragment(
            fragmentManager: FragmentManager,
            staylist: Staylist
    )

    fun popBackStackToProfile(
            fragmentManager: FragmentManager
    )

    fun popBackStackTo(
            fragmentManager: FragmentManager,
            name: String
    )

    /**
     * A read-only String that every implementation must provide; the interface does not fix its
     * value.
     */
    val hotelFragmentName: String
}
