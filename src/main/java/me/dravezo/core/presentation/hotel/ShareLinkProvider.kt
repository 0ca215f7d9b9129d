/*
 * Builds shareable short links through the Branch SDK for five kinds of content: a hotel cart, a
 * staylist invite, a hotel, a staylist and a user referral. Every generator follows the same path.
 * It reads the current user and referral state from SSPreferencesManager, fills a
 * BranchUniversalObject with a canonical identifier and public indexing, and fills LinkProperties
 * with Open Graph tags and "ss_" control parameters for the receiving app. It then asks Branch for
 * a short URL asynchronously. The methods share no state except the injected preferences, so they
 * can be called in any order.
 */
package me.dravezo.core.presentation.hotel

import android.content.Context
import com.google.gson.Gson
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.ShareCartItem
import me.dravezo.core.extensions.formatForDeeplink
import me.dravezo.core.extensions.formatToRegularPrice

/**
 * Holds only injected collaborators and keeps no per-link state, so one instance can serve
 * concurrent share requests.
 */
class ShareLinkProvider(
    private val context: Context,
    private val gson: Gson,
    private val preferencesManager: SSPreferencesManager,
) {

    /**
     * The cart contents and destination come from the arguments, while dates, guest counts,
     * currency and language come from preferences. The link therefore reflects whatever search
     * settings are stored at call time. generateUrlCallback receives the short URL, or null if
     * Branch reports an error.
     */
    fun generateCartBranchLink(
        hotelId: String,
        hotelTitle: String,
        hotelImage: String,
        totalPrice: Int,
        destinationId: String,
        destinationType: String,
        destinationTitle: String,
        destinationLatitude: Double,
        destinationLongitude: Double,
        currencySymbol: String,
        items: List<ShareCartItem>,
        generateUrlCallback: (String?) -> Unit
    ) {

        val user = preferencesManager.user
        // Falls back to the device id when no user is stored. This id is used only inside the
        // canonical identifier; the referral parameter further down uses "non_auth" instead.
        val userId = user?.id?.toString()
            ?: preferencesManager.deviceId
        // Dates are read from preferences here rather than passed in. The same formatted strings
        // feed both the canonical identifier and the ss_sh_date_* parameters, so the two always
        // agree.
        val startDate = preferencesManager.startDate.formatForDeeplink()
        val endDate = preferencesManager.finishDate.formatForDeeplink()
        val description = "${currencySymbol}${totalPrice.formatToRegularPrice()} " +
                "order for ${hotelTitle}"

        val branchBuo = BranchUniversalObject().apply {
            // Joins user, hotel, price, dates, room ids and booking keys so that a different cart
            // yields a different identifier. For example, user "42", hotel "h7", price 350, dates
            // S and E, room ids 3 and 5, and keys "a" and "b" give "cart/42-h7-350-S-E-3,5-a,b".
            // An empty item list leaves the last two segments empty.
            setCanonicalIdentifier(
                "cart/${userId}-$hotelId-$totalPrice-$startDate-$endDate-${items.joinToString(",") { it.roomId.toString() }}-${
                    items.joinToString(",") { it.bookingKey }
                }"
            )
            setTitle("Roamly | The Next-Gen Booking App")
            setContentDescription(description)
            setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
        }

        val shareProperties = LinkProperties().apply {
            setChannel("Share")
            setFeature("Share cart")
            setCampaign("Share cart")
            setStage("Link shared")
            addControlParameter("og_title", "Roamly | The Next-Gen Booking App")
            addControlParameter("og_description", description)
            // Sets the image on the universal object from inside the LinkProperties block. This
            // still runs before generateShortUrl, so the image is part of the generated link.
            branchBuo.setContentImageUrl(hotelImage)
            addControlParameter("og_image", hotelImage)

            // From here on, the "ss_" parameters are the payload the receiving side reads to
            // rebuild the cart screen. ss_type selects the handler through the companion
            // constants.
            addControlParameter("ss_type", DEEP_LINK_TYPE_CART)
            addControlParameter("ss_object", "cart")
            addControlParameter("ss_sh_id", hotelId)
            addControlParameter("ss_sh_title", hotelTitle)
            addControlParameter("ss_sh_date_start", startDate)
            addControlParameter("ss_sh_date_end", endDate)
            addControlParameter("ss_sh_adults", preferencesManager.adults.toString())
            addControlParameter("ss_sh_children", preferencesManager.children.toString())
            addControlParameter("ss_sh_rooms", preferencesManager.rooms.toString())
            addControlParameter("ss_sh_currency_code", preferencesManager.currencyCode)
            addControlParameter("ss_sh_language_code", preferencesManager.languageCode)

            addControlParameter("ss_sh_destination_id", destinationId)
            addControlParameter("ss_sh_destination_title", destinationTitle)
            addControlParameter("ss_sh_destination_latitude", destinationLatitude.toString())
            addControlParameter("ss_sh_destination_longitude", destinationLongitude.toString())
            addControlParameter("ss_sh_destination_type", destinationType)


            // Serializes the whole item list with Gson into a single JSON array string, so the
            // receiver must parse this parameter back into ShareCartItem values.
            addControlParameter("ss_sh_cart_json", gson.toJson(items))


            // A signed-in user's id becomes the referrer; otherwise the literal "non_auth" is
            // sent. This block and the parent-referrer block below are repeated in every
            // generator.
            if (user != null)
                addControlParameter("ss_sh_ref_id", user.id.toString())
            else addControlParameter("ss_sh_ref_id", "non_auth")

            val initialReferrer = preferencesManager.initialReferrer
            // An empty stored initial referrer is sent as the literal "None" rather than an empty
            // value.
            if (initialReferrer.isNotEmpty()) {
                addControlParameter("ss_sh_parent_ref_id", initialReferrer)
            } else {
                addControlParameter("ss_sh_parent_ref_id", "None")
            }
            addControlParameter("ss_sh_ref_content_type", "HotelCart")
            addControlParameter("ss_sh_ref_content_id", hotelId)

        }

        // Branch calls back asynchronously. Any error maps to null, so callers see only a URL or
        // null and never the error itself.
        branchBuo.generateShortUrl(context, shareProperties) { url, error ->
            if (error == null) {
                generateUrlCallback.invoke(url)
            } else {
                generateUrlCallback.invoke(null)
            }
        }
    }

    /**
     * Produces an invite link for a staylist. The description is built from the owner name, and
     * the canonical identifier format is the same as in generateStaylistBranchLink. Only ss_type
     * and the feature and campaign labels tell the two apart.
     */
    fun generateStaylistInviteLink(
        staylistId: Int,
        staylistTitle: String,
        staylistImage: String,
        staylistOwner: String,
        generateUrlCallback: (String?) -> Unit
    ) {
        val user = preferencesManager.user
        val userId = user?.id?.toString()
            ?: preferencesManager.deviceId
        val description = "${staylistOwner} invites you to join a staylist on Roamly"

        val branchBuo = BranchUniversalObject().apply {
            // The image string is embedded as-is. An empty image gives an identifier such as
            // "staylist/12--42" for staylist 12 and user 42.
            setCanonicalIdentifier("staylist/${staylistId}-$staylistImage-$userId")
            setTitle(staylistTitle)
            setContentDescription(description)
            setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
        }

        val shareProperties = LinkProperties().apply {
            setChannel("Share")
            setFeature("Invite to staylist")
            setCampaign("Invite to staylist")
            setStage("Link shared")
            addControlParameter("og_title", staylistTitle)
            addControlParameter("og_description", description)
            // The og_image tag and content image are set only for a non-empty image, so a staylist
            // without a picture shares with no preview image.
            if (staylistImage.isNotEmpty()) {
                branchBuo.setContentImageUrl(staylistImage)
                addControlParameter("og_image", staylistImage)
            }

            addControlParameter("ss_type", DEEP_LINK_TYPE_STAYLIST_INVITE)
            addControlParameter("ss_object", "staylist")
            addControlParameter("ss_object_id", staylistId.toString())

            if (user != null) addControlParameter(
                "ss_sh_ref_id",
                user.id.toString()
            )
            else addControlParameter("ss_sh_ref_id", "non_auth")

            val initialReferrer = preferencesManager.initialReferrer
            if (initialReferrer.isNotEmpty()) {
                addControlParameter("ss_sh_parent_ref_id", initialReferrer)
            } else {
                addControlParameter("ss_sh_parent_ref_id", "None")
            }
            addControlParameter("ss_sh_ref_content_type", "Staylist")
            addControlParameter("ss_sh_ref_content_id", staylistId.toString())
        }

        branchBuo.generateShortUrl(context, shareProperties) { url, error ->
            if (error == null) {
                generateUrlCallback.invoke(url)
            } else {
                generateUrlCallback.invoke(null)
            }
        }
    }

    /**
     * Unlike the other generators, all trip parameters come from the arguments instead of
     * preferences. The method also returns a value synchronously, in addition to delivering the
     * URL through the callback.
     */
    fun generateHotelBranchLink(
        hotelId: String,
        hotelTitle: String?,
        description: String,
        hotelPhoto: String?,
        startDate: String,
        endDate: String,
        adults: Int,
        rooms: Int,
        destination: DestinationData,
        staylistId: Int?,
        generateUrlCallback: (String?) -> Unit
    ): String? {
        val user = preferencesManager.user
        val userId = user?.id?.toString()
            ?: preferencesManager.deviceId
        // The canonical identifier covers hotel, dates, adult count, room count and the user or
        // device id. Sharing the same hotel for a different stay therefore yields a different
        // identifier.
        val branchBuo = BranchUniversalObject().apply {
            setCanonicalIdentifier(
                "hotel/${hotelId}-$startDate-$endDate-$adults-$rooms-$userId"
            )
            setTitle(description)
            setContentDescription(description)
            setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
        }
        val shareProperties = LinkProperties().apply {
            setFeature("Share")
            setChannel("Share")
            setCampaign("Share")
            setStage("Share")
            addControlParameter("og_title", description)
            addControlParameter("og_description", description)
            // A null photo skips both the content image and og_image.
            hotelPhoto?.let {
                branchBuo.setContentImageUrl(it)
                addControlParameter("og_image", it)
            }

            addControlParameter("ss_type", DEEP_LINK_TYPE_HOTEL)
            addControlParameter("ss_sh_id", hotelId)
            // A null title is sent as an empty string so the parameter is always present.
            addControlParameter("ss_sh_title", hotelTitle ?: "")
            addControlParameter("ss_sh_date_start", startDate)
            addControlParameter("ss_sh_date_end", endDate)
            addControlParameter("ss_sh_adults", adults.toString())
            addControlParameter("ss_sh_rooms", rooms.toString())

            addControlParameter("ss_sh_destination_id", destination.id)
            addControlParameter("ss_sh_destination_title", destination.title)
            addControlParameter("ss_sh_destination_type", destination.type)
            addControlParameter("ss_sh_destination_longitude", destination.longitude.toString())
            addControlParameter("ss_sh_destination_latitude", destination.latitude.toString())

            // The staylist origin parameter is added only when a staylist id is given, so hotel
            // links shared from outside a staylist omit it.
            staylistId?.let {
                addControlParameter("ss_sh_from_staylist_id", staylistId.toString())
            }

            if (user != null) addControlParameter(
                "ss_sh_ref_id",
                user.id.toString()
            )
            else addControlParameter("ss_sh_ref_id", "non_auth")

            val initialReferrer = preferencesManager.initialReferrer
            if (initialReferrer.isNotEmpty()) {
                addControlParameter("ss_sh_parent_ref_id", initialReferrer)
            } else {
                addControlParameter("ss_sh_parent_ref_id", "None")
            }
            addControlParameter("ss_sh_ref_content_type", "Hotel")
            addControlParameter("ss_sh_ref_content_id", hotelId)
        }

        // The callback path and the returned value are independent. The callback may receive null
        // on error even when the returned value is non-null, and the reverse can also happen.
        branchBuo.generateShortUrl(context, shareProperties) { url, error ->
            if (error == null) {
                generateUrlCallback.invoke(url)
            } else {
                generateUrlCallback.invoke(null)
            }
        }

        // Builds a URL from the same universal object and properties through Branch's getShortUrl.
        // The result goes to the caller directly, separate from the callback above.
        return branchBuo.getShortUrl(context, shareProperties)
    }


    /**
     * Shares a staylist itself rather than an invitation to join it. The flow matches
     * generateStaylistInviteLink, except for the description text, ss_type, the feature and
     * campaign labels, and the extra ss_sh_title parameter.
     */
    fun generateStaylistBranchLink(
        staylistId: Int,
        staylistTitle: String,
        staylistImage: String,
        staylistOwner: String,
        generateUrlCallback: (String?) -> Unit
    ) {
        val user = preferencesManager.user
        val userId = user?.id?.toString()
            ?: preferencesManager.deviceId
        val description = "Check it out $staylistOwner's staylist on Roamly share.roamly.example"

        val branchBuo = BranchUniversalObject().apply {
            setCanonicalIdentifier("staylist/${staylistId}-$staylistImage-$userId")
            setTitle(staylistTitle)
            setContentDescription(description)
            setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
        }
        val shareProperties = LinkProperties().apply {
            setChannel("Share")
            setFeature("Share staylist")
            setCampaign("Share staylist")
            setStage("Link shared")
            addControlParameter("og_title", staylistTitle)
            addControlParameter("og_description", description)
            if (staylistImage.isNotEmpty()) {
                branchBuo.setContentImageUrl(staylistImage)
                addControlParameter("og_image", staylistImage)
            }

            addControlParameter("ss_type", DEEP_LINK_TYPE_STAYLIST)
            addControlParameter("ss_object", "staylist")
            addControlParameter("ss_object_id", staylistId.toString())
            addControlParameter("ss_sh_title", staylistTitle)

            if (user != null) addControlParameter(
                "ss_sh_ref_id",
                user.id.toString()
            )
            else addControlParameter("ss_sh_ref_id", "non_auth")

            val initialReferrer = preferencesManager.initialReferrer
            if (initialReferrer.isNotEmpty()) {
                addControlParameter("ss_sh_parent_ref_id", initialReferrer)
            } else {
                addControlParameter("ss_sh_parent_ref_id", "None")
            }
            addControlParameter("ss_sh_ref_content_type", "Staylist")
            addControlParameter("ss_sh_ref_content_id", staylistId.toString())
        }

        branchBuo.generateShortUrl(context, shareProperties) { url, error ->
            if (error == null) {
                generateUrlCallback.invoke(url)
            } else {
                generateUrlCallback.invoke(null)
            }
        }
    }

    /**
     * Precondition: a user must be stored in preferences. The non-null assertion throws
     * NullPointerException otherwise, before any Branch call is made.
     */
    fun generateReferralBranchLink(generateUrlCallback: (String?) -> Unit) {
        val user = preferencesManager.user!!
        val userId = user.id
        val userNick = user.username
        val userName = user.name

        // Uses the display name when it is neither null nor empty, and otherwise falls back to the
        // username.
        val description = "${if (!userName.isNullOrEmpty()) userName else userNick} invites you to get extra reward from your first booking.\nhttps://www.roamly.example"
        val branchBuo = BranchUniversalObject().apply {
            // The identifier depends only on the user's id and username. Repeated referral shares
            // by the same user therefore map to the same content.
            setCanonicalIdentifier("referral/$userId-$userNick")
            setTitle("Roamly | The Next-Gen Booking App")
            setContentDescription(description)
            setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
        }

        val shareProperties = LinkProperties().apply {
            setChannel("Share")
            setFeature("Share referral")
            setCampaign("Share referral")
            setStage("Link shared")
            addControlParameter("og_title", "Roamly | The Next-Gen Booking App")
            addControlParameter("og_description", description)
            // Uses the fixed SHARE_IMAGE_URL for every referral link instead of user-specific
            // artwork.
            branchBuo.setContentImageUrl(SHARE_IMAGE_URL)
            addControlParameter("og_image", SHARE_IMAGE_URL)

            addControlParameter("ss_type", DEEP_LINK_TYPE_REFERRAL)
            addControlParameter("ss_object", "user")
            addControlParameter("ss_object_id", userId.toString())
            addControlParameter("ss_sh_title", userNick)
            // A missing profile or image URL is sent as an empty string.
            addControlParameter("ss_sh_avatar", user.profile?.imageUrl ?: "")
            // Here the referrer is always the signed-in user's id, because the non-null assertion
            // above rules out the "non_auth" branch used elsewhere.
            addControlParameter("ss_sh_ref_id", userId.toString())
            val initialReferrer = preferencesManager.initialReferrer
            if (initialReferrer.isNotEmpty()) {
                addControlParameter("ss_sh_parent_ref_id", initialReferrer)
            } else {
                addControlParameter("ss_sh_parent_ref_id", "None")
            }
            addControlParameter("ss_sh_ref_content_type", "Invite")
            addControlParameter("ss_sh_ref_content_id", userId.toString())

        }

        branchBuo.generateShortUrl(context, shareProperties) { url, error ->
            if (error == null) {
                generateUrlCallback.invoke(url)
            } else {
                generateUrlCallback.invoke(null)
            }
        }
    }


    /**
     * Each ss_type value is unique to one generator, and the receiving app must map these same
     * strings back to link kinds. Changing one breaks links that have already been shared.
     */
    companion object {
        private const val DEEP_LINK_TYPE_HOTEL = "1"
        private const val DEEP_LINK_TYPE_CART = "8"
        private const val DEEP_LINK_TYPE_REFERRAL = "7"
        private const val DEEP_LINK_TYPE_STAYLIST_INVITE = "6"
        private const val DEEP_LINK_TYPE_STAYLIST = "5"
        private const val SHARE_IMAGE_URL =
            "https://webcdn.roamly.example/app-images/share-invite/invite.png"
    }
}
