/*
 * Builds share and invite links for hotels, staylists, referrals and carts by forwarding the
 * arguments to a link provider. Most methods wrap the caller's callback so that a null URL from
 * the provider is dropped and only non-null links reach the caller. The referral method instead
 * hands the callback straight through. The hotel link also adds a localized description and the
 * stored adult and room counts from preferences.
 */
package me.dravezo.core.data.repository

import me.dravezo.core.R
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.ShareCartItem
import me.dravezo.core.presentation.hotel.ShareLinkProvider
import me.dravezo.core.system.ResourceManager

class ShareRepository(
        private val linkProvider: ShareLinkProvider,
        private val resourceManager: ResourceManager,
        private val preferenceManager: SSPreferencesManager
) {

    /**
     * The provider's return value is passed back, with "" for no link. The generated URL is also
     * delivered through the callback; the provider's null (a failed link) is not passed on.
     */
    fun getHotelShareLink(
            hotelId: String,
            hotelTitle: String?,
            hotelPhoto: String?,
            startDate: String,
            finishDate: String,
            destinationData: DestinationData,
            staylistId: Int?,
            generateUrlCallback: (String) -> Unit
    ): String {

        // A null title becomes an empty string only inside the description text; the provider
        // still receives the original nullable hotelTitle.
        val description = resourceManager.getString(R.string.core_share_hotel_title, hotelTitle ?: "")

        // Adult and room counts are read from preferences at call time, so the link reflects
        // whatever the user last saved there rather than values passed in.
        return linkProvider.generateHotelBranchLink(
                hotelId,
                hotelTitle,
                description,
                hotelPhoto,
                startDate,
                finishDate,
                preferenceManager.adults,
                preferenceManager.rooms,
                destinationData,
                staylistId,
                { url -> url?.let(generateUrlCallback) }
        ) ?: ""
    }

    fun getStaylistShareLink(
            staylistId: Int,
            staylistTitle: String,
            staylistImage: String,
            staylistOwner: String,
            staylistCode: String,
            generateUrlCallback: (String) -> Unit
    ) {
        linkProvider.generateStaylistBranchLink(
                staylistId,
                staylistTitle,
                staylistImage,
                staylistOwner,
                { url -> url?.let(generateUrlCallback) }
        )
    }

    fun getStaylistInviteLink(
            staylistId: Int,
            staylistTitle: String,
            staylistImage: String,
            staylistOwner: String,
            generateUrlCallback: (String) -> Unit
    ) {
        // This uses the same null-dropping wrapper as the staylist share link, so a failed
        // generation never invokes generateUrlCallback.
        linkProvider.generateStaylistInviteLink(staylistId, staylistTitle, staylistImage, staylistOwner) { url -> url?.let(generateUrlCallback) }
    }

    fun generateReferralBranchLink(generateUrlCallback: (String?) -> Unit) {
        // Here the callback is passed unwrapped, so the caller receives null when the provider
        // reports no link and must handle it.
        linkProvider.generateReferralBranchLink(generateUrlCallback)
    }

    fun generateCartBranchLink(
            hotelId: String, hotelTitle: String, hotelImage: String, totalPrice: Int,
            destinationId: String, destinationType: String, destinationTitle: String,
            destinationLatitude: Double, destinationLongitude: Double, currencySymbol: String,
            items: List<ShareCartItem>, generateUrlCallback: (String) -> Unit
    ) {
        linkProvider.generateCartBranchLink(
                hotelId, hotelTitle, hotelImage, totalPrice,
                destinationId, destinationType, destinationTitle,
                destinationLatitude, destinationLongitude, currencySymbol,
                items
        ) { url -> url?.let(generateUrlCallback) }
    }
}
