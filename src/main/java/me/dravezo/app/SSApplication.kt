/*
 * Sets up the app process and serves as its single navigation router. onCreate must start Koin
 * first, because the lazily resolved preferences manager is read both by the install-attribution
 * listener and by the device-id step. Every screen switch goes through replaceFragment, which uses
 * the fragment's class simple name as both its tag and its back-stack entry name.
 * popBackStackToProfile and hotelFragmentName depend on that naming. Transactions are committed
 * only while the FragmentManager has not saved its state, so a navigation request that arrives
 * after that point is dropped.
 */
package me.dravezo.app

import android.app.Application
import android.util.Log
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import io.branch.referral.Branch
import me.dravezo.app.di.appModule
import me.dravezo.app.di.networkingModule
import me.dravezo.app.di.screenModule
import me.dravezo.booking.presentation.newbooking.NewBookingFragment
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.domain.entity.PaymentRules
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.entity.User
import me.dravezo.core.domain.entity.cart.SavedCartItem
import me.dravezo.core.presentation.VersionHolder
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.auth.phone.PhoneSignInFragment
import me.dravezo.core.presentation.global.Router
import me.dravezo.destination_new.presentation.destination.NewDestinationFragment
import me.dravezo.hotel.presentation.hotel.HotelFragment
import me.dravezo.main.presentation.notifications.NotificationCenterFragment
import me.dravezo.profile.presentation.country.EditCountryFragment
import me.dravezo.profile.presentation.profile.ProfileFragment
import me.dravezo.profile.presentation.profile.bookings.details.BookingDetailsFragment
import me.dravezo.profile.presentation.rewards.RewardHistoryFragment
import me.dravezo.search.presentation.SearchFragment
import me.dravezo.staylist.presentation.staylist.StaylistFragment
import org.json.JSONObject
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import java.util.UUID

class SSApplication : Application(), Router, VersionHolder {

    /**
     * Resolved from Koin on first access, not at construction, so it only works once initKoin has
     * run. NONE skips synchronisation, so the first read is not guarded against concurrent
     * initialisation.
     */
    private val preferencesManager: SSPreferencesManager by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    override fun onCreate() {
        super.onCreate()

        initKoin()

        // Runs after initKoin, because the conversion listener writes into preferencesManager.
        initAppsflyer()
        initEmoji()
        // Must also follow initKoin; this is the first place onCreate itself reads
        // preferencesManager.
        generateDeviceIdIfNeed()
        // The link service's address is a setting: the string resource, or the system property.
        Branch.setAPIUrl(System.getProperty("app.link_api_base_url") ?: getString(R.string.link_api_base_url))
        // Runs after setAPIUrl, so the configured address is already in place when the shared
        // instance is created.
        Branch.getAutoInstance(this)
    }

    private fun initKoin() {
        // Koin's global context outlives an Application instance (e.g. one per Robolectric test).
        stopKoin()
        startKoin {
            androidContext(this@SSApplication)
            modules(
                listOf(
                    appModule,
                    networkingModule,
                    screenModule
                )
            )
        }
    }

    private fun initAppsflyer() {
        val conversionListener = object : AppsFlyerConversionListener {
            override fun onAppOpenAttribution(conversionData: MutableMap<String, String>) {}
            override fun onConversionDataFail(errorMessage: String) {}
            override fun onAttributionFailure(errorMessage: String) {}

            // Copies only nine known attribution keys into a fresh JSON object; keys absent from
            // the map are left out. Each success callback replaces the whole stored object rather
            // than merging into it. For example, a map holding only media_source and af_status is
            // stored as a two-key object, and any earlier campaign value is lost.
            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>) {
                val propsJson = JSONObject()

                if (conversionData.containsKey("campaign_id")) {
                    // JSONObject.wrap turns maps and collections into JSON objects and arrays, and
                    // a null value into JSONObject.NULL. A value it cannot wrap comes back as
                    // null, and put then removes that key instead of storing it.
                    propsJson.put("campaign_id", JSONObject.wrap(conversionData["campaign_id"]))
                }
                if (conversionData.containsKey("media_source")) {
                    propsJson.put("media_source", JSONObject.wrap(conversionData["media_source"]))
                }
                if (conversionData.containsKey("campaign")) {
                    propsJson.put("campaign", JSONObject.wrap(conversionData["campaign"]))
                }
                if (conversionData.containsKey("af_status")) {
                    propsJson.put("af_status", JSONObject.wrap(conversionData["af_status"]))
                }
                if (conversionData.containsKey("af_sub1")) {
                    propsJson.put("af_sub1", JSONObject.wrap(conversionData["af_sub1"]))
                }
                if (conversionData.containsKey("is_first_launch")) {
                    propsJson.put("is_first_launch", JSONObject.wrap(conversionData["is_first_launch"]))
                }
                if (conversionData.containsKey("adset")) {
                    propsJson.put("adset", JSONObject.wrap(conversionData["adset"]))
                }
                if (conversionData.containsKey("af_channel")) {
                    propsJson.put("af_channel", JSONObject.wrap(conversionData["af_channel"]))
                }
                if (conversionData.containsKey("adgroup")) {
                    propsJson.put("adgroup", JSONObject.wrap(conversionData["adgroup"]))
                }

                preferencesManager.appsflyerProperties = propsJson
            }
        }

        // init registers the listener before start, so the first attribution result is delivered
        // to it.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, applicationContext)
        AppsFlyerLib.getInstance().start(this)
    }

    private fun initEmoji() {
        // Requests the emoji font by name from the downloadable-fonts provider. The provider's
        // signing certificates come from the array resource.
        val queryRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )

        val config = FontRequestEmojiCompatConfig(applicationContext, queryRequest)

        // setReplaceAll(true) makes EmojiCompat render every emoji it recognises with the
        // downloaded font, not only the ones the system font lacks. Loading runs asynchronously,
        // and both callbacks only write to the log. On failure, nothing here retries or provides a
        // fallback.
        EmojiCompat.init(config
            .setReplaceAll(true)
            .registerInitCallback(object : EmojiCompat.InitCallback() {
                override fun onInitialized() {
                    Log.i("SSApplication", "EmojiCompat initialized")
                }

                override fun onFailed(throwable: Throwable?) {
                    Log.e("SSApplication", "EmojiCompat initialization failed", throwable)
                }
            }))
    }

    /**
     * Creates a random UUID only while the stored id is empty. Once an id is set, later launches
     * leave it unchanged.
     */
    private fun generateDeviceIdIfNeed() {
        if (preferencesManager.deviceId.isEmpty()) {
            val id = UUID.randomUUID().toString()
            preferencesManager.deviceId = id
        }
    }

    /**
     * Shared by every navigation method except openCountryChooser, which builds the same
     * transaction inline. Using the class simple name as the back-stack name is what lets
     * popBackStackTo(name) find these entries. If the same fragment class is pushed twice, both
     * entries carry the same name.
     */
    private fun replaceFragment(containerViewId: Int, fragmentManager: FragmentManager, fragment: Fragment) {
        val transaction = fragmentManager
            .beginTransaction()
            .replace(containerViewId, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

        // A commit after the state has been saved would throw IllegalStateException, so the
        // transaction is discarded instead.
        if (!fragmentManager.isStateSaved) {
            transaction.commit()
        }
    }

    override fun openAuth(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        mode: AuthMode,
        from: AnalyticsFrom
    ) {
        // Delegates to the six-argument overload with no property id or title.
        openAuth(containerViewId, fragmentManager, mode, from, null, null)
    }

    /**
     * Builds the sign-in screen through newInstance; the invite and staylist overloads below use
     * other factories on the same fragment.
     */
    override fun openAuth(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        mode: AuthMode,
        from: AnalyticsFrom,
        propertyId: String?,
        propertyTitle: String?
    ) {
        replaceFragment(
            R.id.container,
            fragmentManager,
            PhoneSignInFragment.newInstance(mode, from, propertyId, propertyTitle)
        )
    }

    override fun openAuthInvite(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        mode: AuthMode,
        from: AnalyticsFrom,
        inviterUserId: Int
    ) {
        replaceFragment(
            R.id.container,
            fragmentManager,
            PhoneSignInFragment.inviteInstance(mode, from, inviterUserId)
        )
    }

    override fun openAuth(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        mode: AuthMode,
        from: AnalyticsFrom,
        staylistId: Int
    ) {
        replaceFragment(
            R.id.container,
            fragmentManager,
            PhoneSignInFragment.newInstance(mode, from, staylistId)
        )
    }

    override fun openSearch(containerViewId: Int, fragmentManager: FragmentManager) {
        replaceFragment(R.id.container, fragmentManager, SearchFragment.newInstance())
    }

    override fun openProfileFragment(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        user: User
    ) {
        // Both this and the userId overload end in ProfileFragment.newInstance with a single id;
        // this one only takes the id out of the User.
        replaceFragment(containerViewId, fragmentManager, ProfileFragment.newInstance(user.id))
    }

    override fun openProfileFragmentStories(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        user: User
    ) {
        replaceFragment(containerViewId, fragmentManager, ProfileFragment.newInstance(user.id, true))
    }

    override fun openProfileFragment(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        userId: Int
    ) {
        replaceFragment(containerViewId, fragmentManager, ProfileFragment.newInstance(userId))
    }

    override fun openProfileFragmentStaylists(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        user: User
    ) {
        replaceFragment(containerViewId, fragmentManager, ProfileFragment.newStaylistsInstance(user.id))
    }

    override fun openNotifications(containerViewId: Int, fragmentManager: FragmentManager) {
        replaceFragment(containerViewId, fragmentManager, NotificationCenterFragment.newInstance())
    }

    override fun openRewardsFragment(containerViewId: Int, fragmentManager: FragmentManager) {
        replaceFragment(containerViewId, fragmentManager, RewardHistoryFragment.newInstance())
    }

    override fun openDestination(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        id: String,
        title: String,
        latitude: Double,
        longitude: Double,
        searchType: SearchType
    ) {
        replaceFragment(
            containerViewId,
            fragmentManager,
            NewDestinationFragment.newInstance(
                id,
                title,
                latitude,
                longitude,
                null,
                null,
                searchType,
                null
            )
        )
    }

    override fun openDestinationWithHotel(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        id: String,
        title: String,
        latitude: Double,
        longitude: Double,
        firstHotelId: String,
        firstHotelTitle: String,
        searchType: SearchType
    ) {
        replaceFragment(
            containerViewId,
            fragmentManager,
            NewDestinationFragment.newInstance(
                id,
                title,
                latitude,
                longitude,
                firstHotelId,
                firstHotelTitle,
                searchType,
                null
            )
        )
    }

    override fun popBackStackToProfile(fragmentManager: FragmentManager) {
        // Flag 0 pops every entry above the most recent one named ProfileFragment and keeps that
        // entry itself. This relies on replaceFragment naming entries by class simple name.
        fragmentManager.popBackStack("ProfileFragment", 0)
    }

    override fun popBackStackTo(fragmentManager: FragmentManager, name: String) {
        // Like popBackStackToProfile but with any name. The name has to match a fragment class
        // simple name as recorded by replaceFragment or openCountryChooser.
        fragmentManager.popBackStack(name, 0)
    }

    override fun openCountryChooser(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        requestCode: Int
    ) {
        // Matches replaceFragment step for step: the same fade transition, the same
        // class-simple-name tag and back-stack name, and the same skip when the state is already
        // saved.
        val transaction = fragmentManager
            .beginTransaction()
            .replace(
                containerViewId,
                EditCountryFragment.newChooserInstance(requestCode),
                EditCountryFragment::class.java.simpleName
            )
            .addToBackStack(EditCountryFragment::class.java.simpleName)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

        if (!fragmentManager.isStateSaved) {
            transaction.commit()
        }
    }

    /**
     * Collects the hotel's policies, payment types and country code, plus a currency, into one
     * NewBookingFragment.
     */
    override fun openBooking(
        hotel: Hotel,
        destinationData: DestinationData,
        cartItems: ArrayList<LocalCartItem>,
        destinationTabCategory: String,
        paymentRules: PaymentRules,
        fragmentManager: FragmentManager,
        staylistId: Int?,
        cartKey: String
    ) {
        val checkinCheckoutTimes = hotel.checkinCheckoutTimes
        val additionalPolicies = hotel.additionalPolicies
        val paymentTypes = hotel.paymentTypes
        val countryCode = hotel.country.getCode()

        // Takes the currency from the first room that has booking data. A hotel with no such room,
        // or whose first such room has no currency, yields null.
        val bookingCurrency = hotel
            .rooms
            .firstOrNull { it.bookingData != null }
            ?.bookingData
            ?.currency

        // Falls back to US dollars. For example, rooms with bookingData = [null, null] give null
        // here, and the booking then shows "$" / USD.
        val currency = if (null != bookingCurrency) bookingCurrency else {
            Currency("$", "USD", "USD")
        }

        replaceFragment(
            R.id.container,
            fragmentManager,
            NewBookingFragment.newInstance(
                hotel.id,
                hotel.title,
                hotel.photos.firstOrNull() ?: "",
                destinationData,
                checkinCheckoutTimes,
                destinationTabCategory,
                cartItems,
                additionalPolicies,
                paymentTypes,
                hotel.type,
                paymentRules,
                currency,
                countryCode,
                staylistId,
                cartKey
            )
        )
    }

    override fun openBookingDetails(
        order: BookingOrder,
        fragmentManager: FragmentManager
    ) {
        // This overload hands over an already loaded order; the next one passes only the
        // reservation id to BookingDetailsFragment.
        replaceFragment(R.id.container, fragmentManager, BookingDetailsFragment.newInstance(order))
    }

    override fun openBookingDetails(reservationId: String, fragmentManager: FragmentManager) {
        replaceFragment(R.id.container, fragmentManager, BookingDetailsFragment.newInstance(reservationId))
    }

    override fun openStaylistFragment(fragmentManager: FragmentManager, staylist: Staylist) {
        replaceFragment(R.id.container, fragmentManager, StaylistFragment.newInstance(staylist))
    }

    override fun openStaylistFragment(
        fragmentManager: FragmentManager,
        authorId: Int,
        staylistId: Int,
        staylistTitle: String,
        staylistEmoji: String,
    ) {
        // The factory takes the author id last, in a different argument order from this method.
        replaceFragment(R.id.container, fragmentManager, StaylistFragment.newInstance(staylistId, staylistTitle, staylistEmoji, authorId))
    }

    override fun openHotel(
        hotelId: String,
        hotelTitle: String,
        destinationData: DestinationData,
        destinationTabCategory: String,
        fragmentManager: FragmentManager,
        staylistId: Int?
    ) {
        // Opens the hotel from a destination, with an optional staylist. The overload below opens
        // it from a saved cart item instead.
        replaceFragment(
            R.id.container,
            fragmentManager,
            HotelFragment.newInstance(hotelId, hotelTitle, destinationData, destinationTabCategory, staylistId)
        )
    }

    override fun openHotel(
        hotelId: String,
        hotelTitle: String,
        destinationData: DestinationData,
        cart: SavedCartItem,
        fragmentManager: FragmentManager
    ) {
        replaceFragment(
            R.id.container,
            fragmentManager,
            HotelFragment.newInstance(hotelId, hotelTitle, destinationData, cart)
        )
    }

    /**
     * Matches the tag and back-stack name that replaceFragment gives HotelFragment, so callers can
     * pass it to popBackStackTo.
     */
    override val hotelFragmentName: String get() = HotelFragment::class.java.simpleName

    override val versionName: String
        get() = "6.3.1"
}
