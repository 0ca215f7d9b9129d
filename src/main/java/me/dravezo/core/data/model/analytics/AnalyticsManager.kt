/*
 * Sends app activity to a Segment analytics client, which has Firebase, Flurry and Mixpanel
 * integrations, as named track events with key/value properties. Most public log methods build a
 * Properties map with the companion params helper and pass it, with an Event, to the private log
 * method. log copies that map, adds referrer fields and the stored AppsFlyer attributes read from
 * SSPreferencesManager, and then calls track. Identity calls (setUser, setAnonymousId,
 * createAlias, reset) and setScreen go straight to the client and get none of these extra fields.
 * The client is built lazily on first use, so no setup call has to come before logging.
 */
package me.dravezo.core.data.model.analytics

import android.content.Context
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import com.segment.analytics.android.integrations.firebase.FirebaseIntegration
import com.segment.analytics.android.integrations.flurry.FlurryIntegration
import com.segment.analytics.android.integrations.mixpanel.MixpanelIntegration
import me.dravezo.core.data.model.analytics.Event.*
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.User
import me.dravezo.core.extensions.formatForAnalytics
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Boolean flags are sent as these words rather than as true/false. Most yes/no properties below
 * use them, but the note events send the strings "True"/"False" instead.
 */
private const val YES = "Yes"
private const val NO = "No"

/**
 * Its only state is the lazy client. The current user, referrers, start date and AppsFlyer
 * attributes are read from the preferences manager each time an event is logged, so every event
 * carries the values stored at that moment, not the ones present at construction.
 */
class AnalyticsManager(
    private val context: Context,
    private val preferencesManager: SSPreferencesManager
) {

    /**
     * The client is built the first time any method touches it. Kotlin's default lazy is
     * synchronized, so two threads making the first call still build only one client. Application
     * lifecycle events are tracked automatically, and each use() registers an integration factory
     * with the builder before build() runs.
     */
    private val analytics by lazy {
        Analytics.Builder(context, "YOUR_SEGMENT_WRITE_KEY")
            .trackApplicationLifecycleEvents()
            .use(FirebaseIntegration.FACTORY)
            .use(FlurryIntegration.FACTORY)
            .use(MixpanelIntegration.FACTORY)
            .build()
    }

    /**
     * Asks the client to send the events it has queued now, rather than waiting for its own
     * batching schedule.
     */
    fun flush() {
        analytics.flush()
    }

    /**
     * Passes the numeric id as a string, the same string form setUser hands to identify, so the
     * aliased id and the identified id match for one user.
     */
    fun createAlias(userId: Int) {
        analytics.alias(userId.toString())
    }

    /**
     * Identifies the user by their id as a string. Username and name go in as standard traits, and
     * the stored device id is added as a custom "anonymousId" trait, so analytics can tie the
     * device to the account. A null options argument means the client's defaults apply.
     */
    fun setUser(user: User) {
        val traits = Traits()
            .putUsername(user.username)
            .putName(user.name)
            .apply {
                putValue("anonymousId", preferencesManager.deviceId)
            }

        // The user id is converted with toString, so an id of 42 is identified as "42".
        // createAlias uses the same form.
        analytics.identify(user.id.toString(), traits, null)
    }

    /**
     * Calls identify with no user id, so only traits are attached. The one trait is the device id
     * under "anonymousId", the same key setUser sends, so anonymous and signed-in traits share
     * that field.
     */
    fun setAnonymousId() {
        val traits = Traits()
            .apply {
                putValue("anonymousId", preferencesManager.deviceId)
            }

        analytics.identify(null, traits, null)
    }

    /**
     * Clears the identity the client holds. Events after this point are not tied to the previous
     * user until setUser or setAnonymousId runs again.
     */
    fun reset() {
        analytics.reset()
    }

    /**
     * Records a screen view under the screen's screenName. Unlike log, it adds no referrer or
     * AppsFlyer fields, so screen calls carry only the name.
     */
    fun setScreen(screen: Screen) {
        analytics.screen(screen.screenName)
    }

    // Every event also carries the referrer info and the stored AppsFlyer properties
    private fun log(event: Event, params: Properties? = null) {
        // A new map is filled so that the fields added below never change the caller's params
        // object. A null params argument gives an event that carries only the shared fields.
        val eventParams = Properties()
        params?.let { eventParams.putAll(it) }

        // Read again on every call, so each event shows the referrer values stored at the moment
        // it is logged.
        val initialReferrer = preferencesManager.initialReferrer
        val referrer = preferencesManager.lastReferrer
        val refContentType = preferencesManager.refContentType
        val refContentId = preferencesManager.refContentId

        // Empty referrer strings are replaced with "None", so both referrer keys are present on
        // every event. For example, an empty lastReferrer yields last_referrer = "None".
        if (initialReferrer.isNotEmpty()) {
            eventParams.put("initial_referrer", initialReferrer)
        } else {
            eventParams.put("initial_referrer", "None")
        }
        if (referrer.isNotEmpty()) {
            eventParams.put("last_referrer", referrer)
        } else {
            eventParams.put("last_referrer", "None")
        }
        // Unlike the two referrers, these two values are nullable. When a value is null its key is
        // left out entirely; when it is an empty string it is sent as "None". So a null
        // refContentId adds no ref_content_id key, while "" adds ref_content_id = "None".
        refContentType?.let {
            val type = if (it.isNotEmpty()) {
                it
            } else {
                "None"
            }
            eventParams.put("ref_content_type", type)
        }
        refContentId?.let {
            val id = if (it.isNotEmpty()) {
                it
            } else {
                "None"
            }
            eventParams.put("ref_content_id", id)
        }
        // Merged last, so an AppsFlyer key with the same name as an earlier key (a caller param or
        // a referrer field) replaces that value. Precedence runs: caller params, then referrer
        // fields, then AppsFlyer attributes, with later ones winning.
        eventParams.putAll(preferencesManager.appsflyerProperties.toMap())
        // The event's eventName becomes the track name, and the merged map is sent as its
        // properties.
        analytics.track(event.eventName, eventParams)
    }

    /**
     * Makes a shallow copy of each top-level entry. Nested objects and arrays stay as JSON types,
     * and explicit JSON nulls come through as JSONObject.NULL rather than being dropped. An empty
     * object gives an empty map, which adds nothing to the event.
     */
    private fun JSONObject.toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // keys() returns an Iterator, which is walked with Kotlin's Iterator.forEach extension.
        keys().forEach { key ->
            try {
                map[key] = get(key)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return map
    }

    /**
     * Sends no properties of its own, only the shared referrer and AppsFlyer fields that log adds.
     */
    fun logProfileClick() {
        log(ProfileClick)
    }

    fun logOpenProfile(creatorId: Int) {
        // UserId is the stored user's id, or 0 when no user is stored. The key is therefore always
        // present, and 0 marks a signed-out viewer.
        val params = params {
            put("Creator_id", creatorId)
            put("UserId", preferencesManager.user?.id ?: 0)
        }

        log(OpenProfile, params)
    }

    fun logShareProfile(profileId: Int) {
        val params = params {
            put("Profile_id", profileId)
            put("UserId", preferencesManager.user?.id ?: 0)
        }

        log(ShareProfile, params)
    }

    /**
     * Sends the phone number exactly as given, together with the origin taken from from.from.
     */
    fun logSignIn(phone: String, from: AnalyticsFrom) {
        val params = params {
            put("PhoneNumber", phone)
            put("From", from.from)
        }

        log(SignIn, params)
    }

    /**
     * From records which screen asked for the SMS to be resent, in the same form as the From key
     * of logSignIn.
     */
    fun logSmsResend(from: AnalyticsFrom) {
        val params = params {
            put("From", from.from)
        }

        log(SmsResend, params)
    }

    /**
     * Time is passed through unchanged. Its unit is whatever the caller measured.
     */
    fun logLoginSmsTime(time: Long) {
        val params = params {
            put("Time", time)
        }

        log(LoginSmsTime, params)
    }

    /**
     * CheckinDate is not a parameter. It is read from the stored start date at call time and
     * formatted with formatForAnalytics. The event sent is Like.
     */
    fun logAddToStaylist(hotelName: String, from: AnalyticsFrom) {
        val params = params {
            put("HotelName", hotelName)
            // If the stored start date changes between two calls, the two events carry different
            // check-in dates even for the same hotel.
            put("CheckinDate", preferencesManager.startDate.formatForAnalytics())
            put("From", from.from)
        }

        log(Like, params)
    }

    /**
     * Sends the Unlike event with only the hotel name. Unlike logAddToStaylist, it carries no
     * check-in date or origin.
     */
    fun logRemoveFromStaylist(hotelName: String) {
        val params = params {
            put("HotelName", hotelName)
        }

        log(Unlike, params)
    }

    fun logAddHotel(hotelName: String) {
        val params = params {
            put("HotelName", hotelName)
        }

        log(AddHotel, params)
    }

    /**
     * Check and uncheck share the "Amenity" key and differ only in their event, so the two can be
     * paired per amenity.
     */
    fun logCheckAmenity(amenity: String) {
        val params = params {
            put("Amenity", amenity)
        }
        log(CheckAmenity, params)
    }

    fun logUncheckAmenity(amenity: String) {
        val params = params {
            put("Amenity", amenity)
        }
        log(UncheckAmenity, params)
    }

    fun logNewStoryCamera() {
        log(NewStoryCamera)
    }

    fun logNewStoryGallery() {
        log(NewStoryGallery)
    }

    /**
     * Destination is sent exactly as the caller passes it.
     */
    fun logSearchDestination(destination: String) {
        val params = params {
            put("Destination", destination)
        }
        log(SearchDestination, params)
    }

    fun logSearchClick() {
        log(SearchClick)
    }

    /**
     * Success is mapped to Yes/No. For example, a query that matched nothing, logged with success
     * = false, gives Text = the query and Success = No.
     */
    fun logEnterDestination(query: String, success: Boolean) {
        val params = params {
            put("Text", query)
            put("Success", if (success) YES else NO)
        }
        log(EnterDestination, params)
    }

    /**
     * Sends the key "CheckInDate" with a capital I. Other methods here send "CheckinDate", and the
     * two are separate keys in the properties.
     */
    fun logDestinationClick(
        destination: String,
        rooms: Int,
        guests: Int,
        nights: Int,
        bookingWindow: Int,
        checkInDate: String
    ) {
        // Rooms, guests, nights and booking window are sent as integers, while the check-in date
        // is a string the caller has already formatted.
        val params = params {
            put("Destination", destination)
            put("Rooms", rooms)
            put("Guests", guests)
            put("Nights", nights)
            put("BookingWindow", bookingWindow)
            put("CheckInDate", checkInDate)
        }
        log(Event.DestinationClick, params)
    }

    fun logAskQuestion() {
        log(AskQuestion)
    }

    fun logOpenChatMainScreen() {
        log(OpenChatMainScreen)
    }

    /**
     * Type and From are sent as given, and Success is mapped to Yes/No.
     */
    fun logMessengerClick(type: String, success: Boolean, from: AnalyticsFrom) {
        val params = params {
            put("Type", type)
            put("Success", if (success) YES else NO)
            put("From", from.from)
        }
        log(MessengerClick, params)
    }

    fun logSortBy(type: String) {
        val params = params {
            put("Type", type)
        }
        log(Event.SortBy, params)
    }

    /**
     * From is the only property, so map clicks from different screens can be told apart.
     */
    fun logMapClick(from: AnalyticsFrom) {
        val params = params {
            put("From", from.from)
        }
        log(MapClick, params)
    }

    fun logMarkerClick() {
        log(MarkerClick)
    }

    /**
     * Uses the same "Amenity" key as the check and uncheck events, but sends a different event.
     */
    fun logChooseAmenityFilter(amenity: String) {
        val params = params {
            put("Amenity", amenity)
        }
        log(ChooseAmenityFilter, params)
    }

    fun logTopShitDates() {
        log(TopShitDates)
    }

    fun logChangeDestinationClick() {
        log(ChangeDestinationClick)
    }

    fun logChangeGuestsClick() {
        log(ChangeGuestsClick)
    }

    /**
     * The three counts are sent separately, not as a total. For example, rooms = 1, adults = 2,
     * children = 1 gives three keys.
     */
    fun logApplyChangeGuests(rooms: Int, adults: Int, children: Int) {
        val params = params {
            put("Rooms", rooms)
            put("Adults", adults)
            put("Children", children)
        }
        log(ApplyChangeGuests, params)
    }

    fun logChangeDatesClick() {
        log(ChangeDatesClick)
    }

    /**
     * Sends the stay dates in two forms. CheckinDate is the start date formatted with
     * formatForAnalytics. Dates is both dates written as day.month.year and joined by a single
     * hyphen. Both use the device's default time zone.
     */
    fun logApplyChangeDates(startDate: Date, finishDate: Date) {
        val params = params {
            // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
            // thread-safe, is shared. The English locale keeps the digits and layout the same
            // whatever the device language.
            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)
            val dateString1: String = dateFormat.format(startDate)
            val dateString2: String = dateFormat.format(finishDate)

            put("CheckinDate", startDate.formatForAnalytics())
            // The dd.MM.yyyy pattern contains no hyphen, so the one hyphen in Dates always
            // separates the start date from the end date.
            put("Dates", "$dateString1-$dateString2")
        }
        log(ApplyChangeDates, params)
    }

    /**
     * Same Text/Success/From shape as logEnterDestination and logMessengerClick, with Success
     * mapped to Yes/No.
     */
    fun logEnterAmenity(text: String, success: Boolean, from: AnalyticsFrom) {
        val params = params {
            put("Text", text)
            put("Success", if (success) YES else NO)
            put("From", from.from)
        }
        log(EnterAmenity, params)
    }

    /**
     * LastCategoryClick is sent as the caller passes it. The From origin is added next to the stay
     * details.
     */
    fun logReserveRoom(
        roomsQuantity: Int,
        from: AnalyticsFrom,
        checkInDate: String,
        nights: Int,
        bookingWindow: Int,
        lastCategoryClick: String
    ) {
        val params = params {
            put("RoomsQuantity", roomsQuantity)
            put("From", from.from)
            put("CheckinDate", checkInDate)
            put("Nights", nights)
            put("BookingWindow", bookingWindow)
            put("LastCategoryClick", lastCategoryClick)
        }
        log(ReserveRoom, params)
    }

    fun logSettingsProfile() {
        log(SettingsProfile)
    }

    fun logEditAccount() {
        log(EditAccount)
    }

    /**
     * The two flags are mapped to Yes/No independently. For example, changing only the avatar
     * gives ChangeAvatar = Yes and ChangeName = No.
     */
    fun logSaveEditAccount(changeAvatar: Boolean, changeName: Boolean) {
        val params = params {
            put("ChangeAvatar", if (changeAvatar) YES else NO)
            put("ChangeName", if (changeName) YES else NO)
        }
        log(SaveEditAccount, params)
    }

    fun logSaveManageAccount() {
        log(SaveManageAccount)
    }

    /**
     * StarRating and PropertyType are added only when not null; an empty string is still sent.
     * Amenities is sent as the single string given, and PropertiesQuantity is the count passed in.
     */
    fun logApplyAmenityFilter(propertiesCount: Int, amenities: String, stars: String?, types: String?) {
        val params = params {
            put("PropertiesQuantity", propertiesCount)
            put("Amenities", amenities)
            stars?.let { put("StarRating", it) }
            types?.let { put("PropertyType", it) }
        }
        log(ApplyAmenityFilter, params)
    }

    fun logLanguageYouSpeak() {
        log(LanguageYouSpeak)
    }

    fun logSaveLanguageYouSpeak() {
        log(SaveLanguageYouSpeak)
    }

    fun logTerms() {
        log(Terms)
    }

    fun logPrivacy() {
        log(Privacy)
    }

    fun logLogout() {
        log(LogOut)
    }

    /**
     * Marks the start of a load. The screen is identified through from.from, under the same
     * "Screen" key that logScreenLoadTime uses.
     */
    fun logStartScreenLoadTime(from: AnalyticsFrom) {
        val params = params {
            put("Screen", from.from)
        }
        log(StartScreenLoadTime, params)
    }

    /**
     * LoadTime is the Long passed as loadTile, sent unchanged. Screen uses the same key as
     * logStartScreenLoadTime, so the two events can be matched by screen.
     */
    fun logScreenLoadTime(loadTile: Long, from: AnalyticsFrom) {
        val params = params {
            put("LoadTime", loadTile)
            put("Screen", from.from)
        }
        log(ScreenLoadTime, params)
    }

    /**
     * Flattens one booking into thirty properties. Three booleans are mapped: payNow to "PayNow"
     * or "PayAtTheProperty", cancellation to RefundOption Yes/No, and firstBooking to FirstBooking
     * Yes/No. Personal and contact fields (names, phone, email, country) are sent as given.
     */
    fun logBooking(
        propertyId: String,
        hotelName: String,
        reservationId: String,
        sumValue: Int,
        price: Double,
        payNow: Boolean,
        rooms: Int,
        dates: String,
        firstName: String,
        lastName: String,
        country: String,
        phoneNumber: String,
        email: String,
        guests: Int,
        guestsFilled: Int,
        propertyType: String,
        reward: Int,
        meal: List<String>,
        cancellation: Boolean,
        currencyCode: String,
        nights: Int,
        bookingWindow: Int,
        lastCategoryClick: String,
        firstAppEnter: String,
        paymentReferrerId: Int?,
        fromStaylistId: Int,
        staylistCreatorId: Int,
        staylistCreatorUsername: String,
        staylistName: String,
        firstBooking: Boolean
    ) {
        val params = params {
            put("PropertyID", propertyId)
            put("ReservationID", reservationId)
            put("HotelName", hotelName)
            put("SumValue", sumValue)
            put("Price", price)
            // Payment names the payment mode rather than using Yes/No. For example, payNow = false
            // gives "PayAtTheProperty".
            put("Payment", if (payNow) "PayNow" else "PayAtTheProperty")
            put("RoomsQuantity", rooms)
            put("Dates", dates)
            put("FirstName", firstName)
            put("LastName", lastName)
            put("Country", country)
            put("PhoneNumber", phoneNumber)
            put("Email", email)
            put("Guests", guests)
            put("GuestsFilled", guestsFilled)
            put("PropertyType", propertyType)
            put("Reward", reward)
            // Meal options are joined with ", ". For example, listOf("Breakfast", "Dinner") gives
            // "Breakfast, Dinner", and an empty list gives an empty string, not a missing key.
            put("MealOption", meal.joinToString())
            put("RefundOption", if (cancellation) YES else NO)
            put("Currency", currencyCode)
            put("Nights", nights)
            put("BookingWindow", bookingWindow)
            put("LastCategoryClick", lastCategoryClick)
            put("AppFirstTimeOpened", firstAppEnter)
            // A null referrer id is sent as 0, so the key is always present.
            put("Payment_Referrer_ID", paymentReferrerId ?: 0)
            put("StayList_id_from", fromStaylistId)
            put("Creator_id", staylistCreatorId)
            put("Creator_nickname", staylistCreatorUsername)
            put("Staylist_name", staylistName)
            put("FirstBooking", if (firstBooking) YES else NO)
        }
        log(Booking, params)
    }

    /**
     * The events from here to logBookingsTab carry no properties of their own beyond the shared
     * fields that log adds.
     */
    fun logCopyOrderId() {
        log(CopyOrderID)
    }

    fun logMyBookingClick() {
        log(MyBookingClick)
    }

    fun logGoToMyBookings() {
        log(GoToMyBookings)
    }

    fun logCompletedCancelledTripsClick() {
        log(CompletedCancelledTrips)
    }

    fun logBookingAddToCalendar() {
        log(AddToCalendar)
    }

    fun logBookingGetDirection() {
        log(GetDirection)
    }

    fun logWishListTab() {
        log(WishListTab)
    }

    fun logBookingsTab() {
        log(BookingsTab)
    }

    fun logStaylistClick(name: String) {
        val params = params {
            put("Name", name)
        }
        log(StaylistClick, params)
    }

    /**
     * Stay details are included, but no staylist name yet. The name and id arrive later with
     * logDoneCreateStaylist.
     */
    fun logCreateNewStaylist(nights: Int, bookingWindow: Int, checkInDate: String) {
        val params = params {
            put("CheckinDate", checkInDate)
            put("Nights", nights)
            put("BookingWindow", bookingWindow)
        }
        log(CreateNewStaylist, params)
    }

    fun logEnterStaylistName() {
        log(EnterStaylistName)
    }

    fun logAddStaylistEmoji() {
        log(AddStaylistEmoji)
    }

    /**
     * Sends the new staylist's id and name together with the stored user's id, which is 0 when
     * signed out, and the stay details.
     */
    fun logDoneCreateStaylist(staylistId: Int, name: String, nights: Int, bookingWindow: Int, checkInDate: String) {
        val params = params {
            put("UserId", preferencesManager.user?.id ?: 0)
            put("Staylist_id", staylistId)
            put("Name", name)
            put("CheckinDate", checkInDate)
            put("Nights", nights)
            put("BookingWindow", bookingWindow)
        }
        log(DoneCreateStaylist, params)
    }

    /**
     * From records where the language and currency settings were opened.
     */
    fun logLanguageCurrencyClick(from: AnalyticsFrom) {
        val params = params {
            put("From", from.from)
        }
        log(LanguageCurrencyClick, params)
    }

    fun logLanguageChangeClick() {
        log(LanguageChangeClick)
    }

    fun logCurrencyChangeClick() {
        log(CurrencyChangeClick)
    }

    /**
     * The code is sent as passed, with no mapping to a display name.
     */
    fun logDoneLanguageChange(languageCode: String) {
        val params = params {
            put("Language", languageCode)
        }
        log(DoneLanguageChange, params)
    }

    fun logDoneCurrencyChange(currencyCode: String) {
        val params = params {
            put("Currency", currencyCode)
        }
        log(DoneCurrencyChange, params)
    }

    fun logTopShitDatesApply() {
        log(TopShitDatesApply)
    }

    /**
     * More and less share the keys From and RoomType, so the two events can be paired by room
     * type.
     */
    fun logMoreRooms(from: AnalyticsFrom, roomType: String) {
        val params = params {
            put("From", from.from)
            put("RoomType", roomType)
        }
        log(MoreRooms, params)
    }

    fun logLessRooms(from: AnalyticsFrom, roomType: String) {
        val params = params {
            put("From", from.from)
            put("RoomType", roomType)
        }
        log(LessRooms, params)
    }

    /**
     * Null account or tags become empty strings rather than missing keys. Tags are joined with ",
     * ", so listOf("a", "b") becomes "a, b".
     */
    fun logDoneAddInstagram(account: String?, tags: List<String>?) {
        val params = params {
            put("Account", account ?: "")
            put("Hashtags", tags?.joinToString() ?: "")
        }
        log(DoneAddInstagram, params)
    }

    fun logYoutubeVideoClick() {
        log(YoutubeVideoClick)
    }

    fun logInfoStoryClick() {
        log(InfoStoryClick)
    }

    fun logInfoStoryNextClick() {
        log(InfoStoryNextClick)
    }

    fun logInfoStoryPreviousClick() {
        log(InfoStoryPreviousClick)
    }

    fun logInfoStoryView() {
        log(InfoStoryView)
    }

    fun logExitInfoStory() {
        log(ExitInfoStory)
    }

    fun logPayNow() {
        log(PayNow)
    }

    fun logPayAtProperty() {
        log(PayAtTheProperty)
    }

    fun logFreeTransferSwitchOn() {
        log(FreeTransferSwitchOn)
    }

    fun logFreeTransferSwitchOf() {
        log(FreeTransferSwitchOf)
    }

    /**
     * The amenity title is sent under the "Type" key for both the add and remove events.
     */
    fun logAddFreeAmenity(title: String) {
        val params = params {
            put("Type", title)
        }
        log(AddFreeAmenity, params)
    }

    fun logRemoveFreeAmenity(title: String) {
        val params = params {
            put("Type", title)
        }
        log(RemoveFreeAmenity, params)
    }

    fun logTransferClickBookingScreen() {
        log(TransferClickBookingScreen)
    }

    fun logComfortKitClickBookingScreen() {
        log(ComfortKitClickBookingScreen)
    }

    fun logViewConfirmationMainScreen() {
        log(ViewConfirmationMainScreen)
    }

    fun logBenefitsSwipe() {
        log(BenefitsSwipe)
    }

    /**
     * Shares a hotel and records from.from as the origin.
     */
    fun logShareHotel(hotelName: String, from: AnalyticsFrom) {
        val params = params {
            put("HotelName", hotelName)
            put("From", from.from)
        }
        log(ShareHotel, params)
    }

    /**
     * Dates here use year-month-day, unlike logApplyChangeDates. The hyphen that joins the two
     * dates therefore sits among the hyphens inside each date, giving the form
     * yyyy-MM-dd-yyyy-MM-dd.
     */
    fun logManageBookingClick(hotel: String, dateStart: Date, dateEnd: Date) {
        val params = params {
            // A new English-locale formatter is made per call, as in logApplyChangeDates, so no
            // shared SimpleDateFormat instance is used.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val dates = "${dateFormat.format(dateStart)}-${dateFormat.format(dateEnd)}"
            put("HotelName", hotel)
            put("Dates", dates)
        }
        log(ManageBooking, params)
    }

    fun logCancelEntireBookingClick() {
        log(CancelEntireBooking)
    }

    fun logCancelReasonClick() {
        log(CancelReasonClick)
    }

    /**
     * Same Dates layout as logManageBookingClick, plus the cancellation reason as given.
     */
    fun logCancellation(reason: String, hotel: String, dateStart: Date, dateEnd: Date) {
        val params = params {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val dates = "${dateFormat.format(dateStart)}-${dateFormat.format(dateEnd)}"
            put("Reason", reason)
            put("HotelName", hotel)
            put("Dates", dates)
        }
        log(Cancellation, params)
    }

    fun logMyRewardsClick() {
        log(MyRewardsClick)
    }

    fun logGetRewardCardClick() {
        log(GetRewardCardClick)
    }

    fun logActivateNowRewardCard() {
        log(ActivateNowRewardCard)
    }

    fun logActivateLaterRewardCard() {
        log(ActivateLaterRewardCard)
    }

    fun logOkRewardCardInstruction() {
        log(GetRewardCardClick)
    }

    fun logAddCardBooking() {
        log(AddCardBooking)
    }

    fun logAddNewCard() {
        log(AddNewCard)
    }

    fun logAddCardProfile() {
        log(AddCardProfile)
    }

    /**
     * Category is sent as given, so tab clicks and logSwipeHotelCategory use the same "Category"
     * key.
     */
    fun logCategoryTabClick(category: String) {
        val params = params {
            put("Category", category)
        }
        log(CategoryTabClick, params)
    }

    fun logSwipeHotelCategory(category: String, hotelName: String) {
        val params = params {
            put("Category", category)
            put("HotelName", hotelName)
        }
        log(SwipeHotelCategory, params)
    }

    /**
     * The night parameter is sent under "Nights", matching the key that the other stay events use.
     */
    fun logHotelTap(
        from: AnalyticsFrom,
        category: String,
        hotelName: String,
        night: Int,
        bookingWindow: Int,
        checkInDate: String
    ) {
        val params = params {
            put("From", from.from)
            put("Category", category)
            put("HotelName", hotelName)
            put("Nights", night)
            put("BookingWindow", bookingWindow)
            put("CheckinDate", checkInDate)
        }
        log(HotelTap, params)
    }

    /**
     * All four values are free strings from the caller. They describe a route search from a
     * departure point to the hotel.
     */
    fun logMapDepartureSearch(departure: String, hotelName: String, city: String, transport: String) {
        val params = params {
            put("Departure", departure)
            put("HotelName", hotelName)
            put("City", city)
            put("Transport", transport)
        }
        log(MapDepartureSearch, params)
    }

    fun logAirportClick(airport: String, hotelName: String, city: String) {
        val params = params {
            put("Airport", airport)
            put("HotelName", hotelName)
            put("City", city)
        }
        log(AirportClick, params)
    }

    fun logTransportMapClick(transport: String, departure: String, hotelName: String, city: String) {
        val params = params {
            put("Transport", transport)
            put("Departure", departure)
            put("HotelName", hotelName)
            put("City", city)
        }
        log(TransportMapClick, params)
    }

    fun logSelectRoomTap(hotelName: String) {
        val params = params {
            put("HotelName", hotelName)
        }
        log(SelectRoomTap, params)
    }

    /**
     * hotelName and roomType default to empty strings, so callers may omit them; the keys are then
     * sent empty rather than left out. The category goes under "LastCategoryClick".
     */
    fun logSelectRoom(
        hotelName: String = "",
        roomType: String = "",
        checkInDate: String,
        nights: Int,
        bookingWindow: Int,
        category: String
    ) {
        val params = params {
            put("HotelName", hotelName)
            put("RoomName", roomType)
            put("CheckinDate", checkInDate)
            put("Nights", nights)
            put("BookingWindow", bookingWindow)
            put("LastCategoryClick", category)
        }
        log(SelectRoom, params)
    }

    fun logRoomTabClick(category: String) {
        val params = params {
            put("Category", category)
        }
        log(RoomTabClick, params)
    }

    /**
     * Sends the category under "LastCategoryClick", the same key that logReserveRoom and
     * logBooking use.
     */
    fun logSelectRoomClick(category: String) {
        val params = params {
            put("LastCategoryClick", category)
        }
        log(SelectRoomClick, params)
    }

    /**
     * Save is mapped to Yes/No.
     */
    fun logSaveCard(save: Boolean) {
        val params = params {
            put("Save", if (save) YES else NO)
        }
        log(SaveCard, params)
    }

    fun logDeleteCard() {
        log(DeleteCard)
    }

    fun logSearchHotelClick(hotelName: String, checkInDate: String, nights: Int, bookingWindow: Int) {
        val params = params {
            put("HotelName", hotelName)
            put("CheckinDate", checkInDate)
            put("Nights", nights)
            put("BookingWindow", bookingWindow)
        }
        log(SearchHotelClick, params)
    }

    fun logSwipeRoomCategory(category: String) {
        val params = params {
            put("Category", category)
        }
        log(SwipeRoomCategory, params)
    }

    fun logLoadHotelLocation() {
        log(LoadHotelLocation)
    }

    /**
     * Sends the same nine keys as logSaveEditRoom. Only the event differs, so adding a room and
     * saving an edit can be compared field by field.
     */
    fun logAddToCartRoom(
        hotelName: String,
        room: String,
        adults: Int,
        children: Int,
        mealOption: String,
        refundOption: String,
        bedOption: String,
        checkInDate: String,
        bookingWindow: Int
    ) {
        val params = params {
            put("HotelName", hotelName)
            put("Room", room)
            put("Adults", adults)
            put("Children", children)
            put("MealOption", mealOption)
            put("RefundOption", refundOption)
            put("BedOption", bedOption)
            put("CheckinDate", checkInDate)
            put("BookingWindow", bookingWindow)
        }
        log(AddToCartRoom, params)
    }

    /**
     * Same keys as logAddToCartRoom. Options arrive as already-chosen strings and are not mapped
     * here.
     */
    fun logSaveEditRoom(
        hotelName: String,
        room: String,
        adults: Int,
        children: Int,
        mealOption: String,
        refundOption: String,
        bedOption: String,
        checkInDate: String,
        bookingWindow: Int
    ) {
        val params = params {
            put("HotelName", hotelName)
            put("Room", room)
            put("Adults", adults)
            put("Children", children)
            put("MealOption", mealOption)
            put("RefundOption", refundOption)
            put("BedOption", bedOption)
            put("CheckinDate", checkInDate)
            put("BookingWindow", bookingWindow)
        }
        log(SaveEditRoom, params)
    }

    fun logAddAdult() {
        log(AddAdult)
    }

    fun logRemoveAdult() {
        log(RemoveAdult)
    }

    fun logAddChild() {
        log(AddChild)
    }

    fun logRemoveChild() {
        log(RemoveChild)
    }

    fun logChildAgeClick() {
        log(ChildAgeClick)
    }

    /**
     * The age is sent as an integer under "Age".
     */
    fun logChildAgeSelect(age: Int) {
        val params = params {
            put("Age", age)
        }
        log(ChildAgeSelect, params)
    }

    /**
     * The three option clicks each use the same key that logAddToCartRoom uses for that option.
     */
    fun logOnRefundOptionClick(name: String) {
        val params = params {
            put("RefundOption", name)
        }
        log(RefundOptionClick, params)
    }

    fun logOnMealOptionClick(name: String) {
        val params = params {
            put("MealOption", name)
        }
        log(MealOptionClick, params)
    }

    fun logOnBedOptionClick(name: String) {
        val params = params {
            put("BedOption", name)
        }
        log(BedOptionClick, params)
    }

    /**
     * The four room actions from here on all send Room and From, so a room can be followed from
     * edit or remove through to complete or revert.
     */
    fun logRemoveRoom(room: String, from: AnalyticsFrom) {
        val params = params {
            put("Room", room)
            put("From", from.from)
        }
        log(RemoveRoom, params)
    }

    fun logRevertRoom(room: String, from: AnalyticsFrom) {
        val params = params {
            put("Room", room)
            put("From", from.from)
        }
        log(RevertRoom, params)
    }

    fun logEditRoom(room: String, from: AnalyticsFrom) {
        val params = params {
            put("Room", room)
            put("From", from.from)
        }
        log(EditRoom, params)
    }

    fun logRemoveRoomComplete(room: String, from: AnalyticsFrom) {
        val params = params {
            put("Room", room)
            put("From", from.from)
        }
        log(RemoveRoomComplete, params)
    }

    fun logOpenSubtotalClick() {
        log(OpenSubtotalClick)
    }

    /**
     * Click and done share the keys StayListName and HotelName, so each pair describes one move.
     * logChangeListSelect sends only the staylist name.
     */
    fun logChangelistClick(staylistName: String, hotelName: String) {
        val params = params {
            put("StayListName", staylistName)
            put("HotelName", hotelName)
        }
        log(ChangelistClick, params)
    }

    fun logChangeListDone(staylistName: String, hotelName: String) {
        val params = params {
            put("StayListName", staylistName)
            put("HotelName", hotelName)
        }
        log(ChangeListDone, params)
    }

    fun logChangeListSelect(staylistTitle: String) {
        val params = params {
            put("StayListName", staylistTitle)
        }
        log(ChangeListSelect, params)
    }

    fun logMetricChangeClick() {
        log(MetricChangeClick)
    }

    /**
     * The chosen metric's name is sent as given.
     */
    fun logDoneMetricChange(name: String) {
        val params = params {
            put("Metric", name)
        }
        log(DoneMetricChange, params)
    }

    fun logTimeChangeClick() {
        log(TimeChangeClick)
    }

    /**
     * The time setting is sent as the string given, under "Time", the same key logLoginSmsTime
     * uses for a number.
     */
    fun logDoneTimeChange(time: String) {
        val params = params {
            put("Time", time)
        }
        log(DoneTimeChange, params)
    }

    /**
     * Search and save send the same three keys; note the spelling "StaylistName" here, while the
     * change-list events use "StayListName".
     */
    fun logSearchStaylistClick(staylistName: String, bookingWindow: Int, checkInDate: String) {
        val params = params {
            put("StaylistName", staylistName)
            put("CheckinDate", checkInDate)
            put("BookingWindow", bookingWindow)
        }
        log(SearchStaylistClick, params)
    }

    fun logSaveStaylistClick(staylistName: String, bookingWindow: Int, checkInDate: String) {
        val params = params {
            put("StaylistName", staylistName)
            put("CheckinDate", checkInDate)
            put("BookingWindow", bookingWindow)
        }
        log(SaveStaylistClick, params)
    }

    /**
     * The origin staylist and creator come from the caller, while UserId is the stored user's id,
     * with 0 when signed out.
     */
    fun logSaveStaylistComplete(originStaylistId: Int, creatorId: Int, staylistName: String, bookingWindow: Int, checkInDate: String) {
        val params = params {
            put("Origin_StayList_Id", originStaylistId)
            put("Creator_id", creatorId)
            put("UserId", preferencesManager.user?.id ?: 0)
            put("StaylistName", staylistName)
            put("CheckinDate", checkInDate)
            put("BookingWindow", bookingWindow)
        }
        log(SaveStaylistComplete, params)
    }

    /**
     * Dates joins the caller's two strings with a hyphen and does not reformat them. Createdby is
     * the creator's numeric id.
     */
    fun logShareStaylistClick(
        staylistName: String,
        createdBy: Int,
        dateStart: String,
        dateEnd: String,
        nights: Int,
        guests: Int
    ) {
        val params = params {
            put("StaylistName", staylistName)
            put("Createdby", createdBy)
            put("Dates", "$dateStart-$dateEnd")
            put("Guests", guests)
            put("Nights", nights)
        }
        log(ShareStaylistClick, params)
    }

    /**
     * Same keys as logShareStaylistClick, plus the share Type and the creator's Nickname.
     */
    fun logShareStaylist(
        staylistName: String,
        username: String,
        createdBy: Int,
        dateStart: String,
        dateEnd: String,
        nights: Int,
        guests: Int,
        type: String
    ) {
        val params = params {
            put("StaylistName", staylistName)
            put("Createdby", createdBy)
            put("Dates", "$dateStart-$dateEnd")
            put("Guests", guests)
            put("Nights", nights)
            put("Type", type)
            put("Nickname", username)
        }
        log(ShareStaylist, params)
    }

    /**
     * Sends DeleteStaylist with the title under "Name". The Int overload below sends the same
     * event with "Staylist_id" instead, so which keys appear depends on which overload is called.
     */
    fun logDeleteStaylist(staylistTitle: String) {
        val params = params {
            put("Name", staylistTitle)
        }
        log(DeleteStaylist, params)
    }

    fun logSaveStaylistEdit(staylistTitle: String) {
        val params = params {
            put("Name", staylistTitle)
        }
        log(SaveStaylistEdit, params)
    }

    fun logChangeNameStaylist() {
        log(ChangeNameStaylist)
    }

    fun logChangeEmojiStaylist() {
        log(ChangeEmojiStaylist)
    }

    fun logSettingsStaylistClick() {
        log(SettingsStaylistClick)
    }

    fun logAvatarChange(type: String) {
        val params = params {
            put("Type", type)
        }
        log(AvatarChange, params)
    }

    fun logSwipeHotelPic(hotel: String) {
        val params = params {
            put("HotelName", hotel)
        }
        log(SwipeHotelPic, params)
    }

    fun logSwipeRoomPic(room: String) {
        val params = params {
            put("RoomName", room)
        }
        log(SwipeRoomPic, params)
    }

    /**
     * Owner is sent as "True"/"False", not the Yes/No of YES and NO. The note text goes out as
     * written.
     */
    fun logSaveNote(hotelName: String, staylistName: String, text: String, owner: Boolean) {
        val params = params {
            put("HotelName", hotelName)
            put("Name", staylistName)
            put("Text", text)
            put("Owner", if (owner) "True" else "False")
        }
        log(Event.SaveNote, params)
    }

    /**
     * The note events that follow without a text parameter send only HotelName and Name, where
     * Name is the staylist's name.
     */
    fun logAddYourNote(hotelName: String, staylistName: String) {
        val params = params {
            put("HotelName", hotelName)
            put("Name", staylistName)
        }
        log(AddYourNote, params)
    }

    fun logNewNote(hotelName: String, staylistName: String) {
        val params = params {
            put("HotelName", hotelName)
            put("Name", staylistName)
        }
        log(NewNote, params)
    }

    /**
     * Same keys and Owner mapping as logSaveNote, with the EditNote event.
     */
    fun logEditNote(hotelName: String, staylistName: String, text: String, owner: Boolean) {
        val params = params {
            put("HotelName", hotelName)
            put("Name", staylistName)
            put("Text", text)
            put("Owner", if (owner) "True" else "False")
        }
        log(EditNote, params)
    }

    fun logEditNoteSave(hotelName: String, staylistName: String) {
        val params = params {
            put("HotelName", hotelName)
            put("Name", staylistName)
        }
        log(EditNoteSave, params)
    }

    fun logDeleteNoteClick(hotelName: String, staylistName: String) {
        val params = params {
            put("HotelName", hotelName)
            put("Name", staylistName)
        }
        log(DeleteNoteClick, params)
    }

    fun logDeleteNoteSuccess(hotelName: String, staylistName: String) {
        val params = params {
            put("HotelName", hotelName)
            put("Name", staylistName)
        }
        log(DeleteNoteSuccess, params)
    }

    fun logDeleteNoteCancel(hotelName: String, staylistName: String) {
        val params = params {
            put("HotelName", hotelName)
            put("Name", staylistName)
        }
        log(DeleteNoteCancel, params)
    }

    fun logOpenNote(hotelName: String, staylistName: String) {
        val params = params {
            put("HotelName", hotelName)
            put("Name", staylistName)
        }
        log(OpenNote, params)
    }

    fun logSwipeHotelNote() {
        log(SwipeHotelNote)
    }

    fun logAddNoteCancel(hotelName: String, staylistName: String) {
        val params = params {
            put("HotelName", hotelName)
            put("Name", staylistName)
        }
        log(AddNoteCancel, params)
    }

    fun logAddHotelStayList(hotelName: String, staylistName: String) {
        val params = params {
            put("HotelName", hotelName)
            put("Name", staylistName)
        }
        log(AddHotelStayList, params)
    }

    /**
     * Same four keys and "True"/"False" Owner mapping as logSaveNote.
     */
    fun logAddNoteFromLike(hotelName: String, staylistName: String, text: String, owner: Boolean) {
        val params = params {
            put("HotelName", hotelName)
            put("Name", staylistName)
            put("Text", text)
            put("Owner", if (owner) "True" else "False")
        }
        log(AddNoteFromLike, params)
    }

    fun logPullToRefreshStaylist() {
        log(PullToRefreshStaylist)
    }

    /**
     * Uses the keys "ID" and "Nickname" rather than "UserId".
     */
    fun logAddPersonalInfoClick(userId: Int, username: String) {
        val params = params {
            put("ID", userId)
            put("Nickname", username)
        }
        log(AddPersonalInfoClick, params)
    }

    /**
     * LastPic records the picture the swipe ended on, sent as a string.
     */
    fun logSwipeRewardPic(last: String) {
        val params = params {
            put("LastPic", last)
        }
        log(SwipeRewardPic, params)
    }

    /**
     * Both ids are sent as strings here, while the other staylist events send Staylist_id as an
     * Int. Creator_id is left out when creatorId is null.
     */
    fun logOpenStaylist(staylistId: String, creatorId: String?) {
        val params = params {
            put("Staylist_id", staylistId)
            creatorId?.let { put("Creator_id", it) }
        }
        log(OpenStaylist, params)
    }

    /**
     * The invite, join, delete, stop-collab and leave events below all key on Staylist_id. Each
     * action has a click, a confirm and a cancel event that share that key.
     */
    fun logInviteFriendsClick(staylistId: Int, userId: Int, ownerId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
            put("ID", userId)
            put("Owner_id", ownerId)
        }
        log(InviteFriendsClick, params)
    }

    fun logJoinStaylistClick(staylistId: Int, ownerId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
            put("Owner_id", ownerId)
        }
        log(JoinStaylistClick, params)
    }

    fun logJoinStaylist(staylistId: Int, userId: Int, ownerId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
            put("ID", userId)
            put("Owner_id", ownerId)
        }
        log(JoinStaylist, params)
    }

    fun logDeleteStaylistClick(staylistId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
        }
        log(DeleteStaylistClick, params)
    }

    /**
     * Overload of the title-based logDeleteStaylist above. It emits the same DeleteStaylist event
     * but keyed by id.
     */
    fun logDeleteStaylist(staylistId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
        }
        log(DeleteStaylist, params)
    }

    fun logCancelDeleteStaylist(staylistId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
        }
        log(CancelDeleteStaylist, params)
    }

    fun logStopCollabClick(staylistId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
        }
        log(StopCollabClick, params)
    }

    fun logStopCollab(staylistId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
        }
        log(StopCollab, params)
    }

    fun logCancelStopCollab(staylistId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
        }
        log(CancelStopCollab, params)
    }

    fun logDeleteFriendClick(staylistId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
        }
        log(DeleteFriendClick, params)
    }

    /**
     * The only friend-removal event with no Staylist_id; it carries just the shared fields.
     */
    fun logDeleteFriend() {
        log(DeleteFriend)
    }

    fun logLeaveStaylistClick(staylistId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
        }
        log(LeaveStaylistClick, params)
    }

    fun logLeaveStaylist(staylistId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
        }
        log(LeaveStaylist, params)
    }

    fun logCancelLeaveStaylist(staylistId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
        }
        log(CancelLeaveStaylist, params)
    }

    /**
     * Sends the AddInstagramProperty event. The three Instagram events that follow all key on
     * HotelName.
     */
    fun logAddInstagramClick(hotelName: String) {
        val params = params {
            put("HotelName", hotelName)
        }
        log(AddInstagramProperty, params)
    }

    fun logSaveInstagram(hotelName: String) {
        val params = params {
            put("HotelName", hotelName)
        }
        log(SaveInstagram, params)
    }

    fun logAddInstagramSuccess(hotelName: String) {
        val params = params {
            put("HotelName", hotelName)
        }
        log(AddInstagramSuccess, params)
    }

    /**
     * UserId comes from the caller here, not from the stored user.
     */
    fun logSaveStaylistFromInvite(staylistId: Int, userId: Int, creatorId: Int) {
        val params = params {
            put("Staylist_id", staylistId)
            put("UserId", userId)
            put("Creator_id", creatorId)
        }
        log(SaveStaylistFromInvite, params)
    }

    fun logLoadYTReviews(hotelName: String) {
        val params = params {
            put("HotelName", hotelName)
        }
        log(LoadYTReviews, params)
    }

    /**
     * All three values are passed in. The stored user is not read.
     */
    fun logShareClick(shared: String, type: String, userId: Int) {
        val params = params {
            put("Shared", shared)
            put("Type", type)
            put("UserId", userId)
        }
        log(ShareClick, params)
    }

    /**
     * UserId is added only when it is not null, so anonymous swipes carry just LastPic.
     */
    fun logSwipeReferralPic(last: String, userId: Int?) {
        val params = params {
            put("LastPic", last)
            userId?.let { put("UserId", it) }
        }
        log(SwipeReferralPic, params)
    }

    fun logGoToStayListClick(from: AnalyticsFrom, userId: Int) {
        val params = params {
            put("From", from.from)
            put("UserId", userId)
        }
        log(GoToStayListClick, params)
    }

    /**
     * A signed-in user gives Type = "Registered"; otherwise Type = "SignIn".
     */
    fun logInvitePopUpEvent(isSignedIn: Boolean) {
        val params = params {
            val type = if (isSignedIn) "Registered" else "SignIn"
            put("Type", type)
        }
        log(InvitePopUpEvent, params)
    }

    /**
     * The popup events from here to logSaveCartPopupClose all send the stored user's id, or 0 when
     * signed out, read at the moment of logging.
     */
    fun logPriceChangedPopup() {
        val params = params {
            put("UserId", preferencesManager.user?.id ?: 0)
        }
        log(PriceChangedPopup, params)
    }

    fun logOkPriceChangedPopup() {
        val params = params {
            put("UserId", preferencesManager.user?.id ?: 0)
        }
        log(OkPriceChangedPopup, params)
    }

    fun logClosePriceChangedPopup() {
        val params = params {
            put("UserId", preferencesManager.user?.id ?: 0)
        }
        log(ClosePriceChangedPopup, params)
    }

    /**
     * cartAvailable = true gives Type = "Some"; false gives "Selected".
     */
    fun logRoomsUnavailablePopup(cartAvailable: Boolean) {
        val params = params {
            put("UserId", preferencesManager.user?.id ?: 0)
            val type = if (cartAvailable) "Some" else "Selected"
            put("Type", type)
        }
        log(RoomsUnavailablePopup, params)
    }

    fun logOkRoomsUnavailablePopup() {
        val params = params {
            put("UserId", preferencesManager.user?.id ?: 0)
        }
        log(OkRoomsUnavailablePopup, params)
    }

    fun logCloseRoomsUnavailablePopup() {
        val params = params {
            put("UserId", preferencesManager.user?.id ?: 0)
        }
        log(CloseRoomsUnavailablePopup, params)
    }

    fun logSaveCartPopup() {
        val params = params {
            put("UserId", preferencesManager.user?.id ?: 0)
        }
        log(SaveCartPopup, params)
    }

    fun logSaveCartPopupMakeCopy() {
        val params = params {
            put("UserId", preferencesManager.user?.id ?: 0)
        }
        log(SaveCartPopupMakeCopy, params)
    }

    fun logSaveCartPopupSave() {
        val params = params {
            put("UserId", preferencesManager.user?.id ?: 0)
        }
        log(SaveCartPopupSave, params)
    }

    fun logSaveCartPopupClose() {
        val params = params {
            put("UserId", preferencesManager.user?.id ?: 0)
        }
        log(SaveCartPopupClose, params)
    }

    /**
     * The error type and hotel name are sent as given, with the user id passed in.
     */
    fun logErrorCartClick(errorType: String, hotelName: String, userId: Int) {
        val params = params {
            put("ErrorType", errorType)
            put("HotelName", hotelName)
            put("UserId", userId)
        }
        log(ErrorCartClick, params)
    }

    /**
     * The four cart share/save events send identical keys. Dates joins the two given strings with
     * a hyphen and does not reformat them.
     */
    fun logShareCart(destination: String, userId: Int, dateStart: String, dateFinish: String, from: AnalyticsFrom) {
        val params = params {
            put("Destination", destination)
            put("UserId", userId)
            put("Dates", "$dateStart-$dateFinish")
            put("From", from.from)
        }
        log(ShareCart, params)
    }

    fun logSaveCartClick(destination: String, userId: Int, dateStart: String, dateFinish: String, from: AnalyticsFrom) {
        val params = params {
            put("Destination", destination)
            put("UserId", userId)
            put("Dates", "$dateStart-$dateFinish")
            put("From", from.from)
        }
        log(SaveCartClick, params)
    }

    fun logSaveCart(destination: String, userId: Int, dateStart: String, dateFinish: String, from: AnalyticsFrom) {
        val params = params {
            put("Destination", destination)
            put("UserId", userId)
            put("Dates", "$dateStart-$dateFinish")
            put("From", from.from)
        }
        log(SaveCart, params)
    }

    fun logUnSaveCart(destination: String, userId: Int, dateStart: String, dateFinish: String, from: AnalyticsFrom) {
        val params = params {
            put("Destination", destination)
            put("UserId", userId)
            put("Dates", "$dateStart-$dateFinish")
            put("From", from.from)
        }
        log(UnSaveCart, params)
    }

    /**
     * The cart list events use the caller's userId and not the stored user, and they add CartId as
     * a string where a cart is involved.
     */
    fun logCartsTab(userId: Int) {
        val params = params {
            put("UserId", userId)
        }
        log(CartsTab, params)
    }

    fun logCartClick(userId: Int, cartId: String) {
        val params = params {
            put("UserId", userId)
            put("CartId", cartId)
        }
        log(CartClick, params)
    }

    fun logRevertCart(userId: Int, cartId: String) {
        val params = params {
            put("UserId", userId)
            put("CartId", cartId)
        }
        log(RevertCart, params)
    }

    fun logDeleteCart(userId: Int, cartId: String) {
        val params = params {
            put("UserId", userId)
            put("CartId", cartId)
        }
        log(DeleteCart, params)
    }

    companion object {

        /**
         * Creates a new Properties map and runs the builder with that map as receiver, so each put
         * inside a params block writes into it. The map is returned for log to copy. Lambdas
         * written in instance methods can still read preferencesManager because they capture it,
         * even though this helper sits in the companion.
         */
        private fun params(builder: Properties.() -> Unit): Properties = Properties().apply { builder() }
    }
}
