/*
 * Puts staylist operations behind one class, with each call going unchanged to one of four
 * repositories. StaylistRepository handles membership, hotel lists, prices, details and share
 * tracking. HotelInfoRepository handles single-hotel data, ShareRepository builds links, and
 * StaylistsRepository adds a place to staylists. The class holds no state beyond these references
 * and never combines or reorders results, so results and errors come straight from the
 * repositories. The link methods are not suspend functions and pass generateUrlCallback on to
 * ShareRepository.
 */
package me.dravezo.staylist.domain.interactor

import me.dravezo.core.data.repository.HotelInfoRepository
import me.dravezo.core.data.repository.ShareRepository
import me.dravezo.core.data.repository.StaylistsRepository
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.HotelPrice
import me.dravezo.core.domain.entity.StaticMap
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.staylist.data.repository.StaylistRepository

class StaylistInteractor(
    private val repository: StaylistRepository,
    private val hotelInfoRepository: HotelInfoRepository,
    private val shareRepository: ShareRepository,
    private val staylistsRepository: StaylistsRepository
) {
    suspend fun joinStaylist(staylist: Int) = repository.joinStaylist(staylist)

    suspend fun leaveStaylist(staylist: Int) =
        repository.leaveStaylist(staylist)

    /**
     * offset goes to the repository unchanged; no paging logic is applied here.
     */
    suspend fun getStaylistHotels(staylistId: Int, offset: Int) =
        repository.getStaylistHotels(staylistId, offset)

    suspend fun getStaylistInfo(staylistId: Int) = repository.getStaylistInfo(staylistId)

    suspend fun removeFriendFromStaylist(staylist: Int, friendId: Int) =
        repository.removeFriendFromStaylist(staylist, friendId)

    suspend fun stopCollaboration(staylistId: Int) = repository.stopCollaboration(staylistId)

    suspend fun getHotelPrices(hotelIds: List<String>) = repository.getHotelPrices(hotelIds)

    suspend fun getHotelDetails(
        hotelIds: List<String>,
        staylistId: Int
    ) = repository.getHotelDetails(hotelIds, staylistId)

    /**
     * This goes to HotelInfoRepository rather than StaylistRepository, even though it also takes a
     * staylistId.
     */
    suspend fun getHotel(hotelId: String, staylistId: Int) =
        hotelInfoRepository.getHotel(hotelId, staylistId)

    suspend fun getStaticMap(hotelId: String, origin: String?) =
        hotelInfoRepository.getStaticMap(hotelId, origin)

    suspend fun getYoutubeVideoIds(hotelId: String) =
        hotelInfoRepository.getYoutubeVideoIds(hotelId)

    /**
     * Unlike the staylist link methods, this returns ShareRepository's String directly and also
     * passes the callback through; null title, null photo and null staylistId are forwarded
     * without defaults.
     */
    fun getHotelShareLink(
        hotelId: String, hotelTitle: String?, hotelPhoto: String?,
        startDate: String, finishDate: String, destinationData: DestinationData,
        staylistId: Int?, generateUrlCallback: (String) -> Unit
    ): String = shareRepository.getHotelShareLink(
        hotelId = hotelId,
        hotelTitle = hotelTitle,
        hotelPhoto = hotelPhoto,
        startDate = startDate,
        finishDate = finishDate,
        destinationData = destinationData,
        staylistId = staylistId,
        generateUrlCallback = generateUrlCallback
    )

    /**
     * Unpacks the Staylist into its id, title, share image, author username and code; this returns
     * Unit, so the link is available only through generateUrlCallback.
     */
    fun getStaylistShareLink(
        staylist: Staylist,
        generateUrlCallback: (String) -> Unit
    ) {
        shareRepository.getStaylistShareLink(
            staylistId = staylist.id,
            staylistTitle = staylist.title,
            staylistImage = staylist.shareImage,
            staylistOwner = staylist.author.username,
            staylistCode = staylist.code,
            generateUrlCallback = generateUrlCallback
        )
    }

    /**
     * Sends the same fields as getStaylistShareLink except staylist.code, which is not passed for
     * an invite link.
     */
    fun getStaylistInviteLink(
        staylist: Staylist,
        generateUrlCallback: (String) -> Unit
    ) {
        shareRepository.getStaylistInviteLink(
            staylistId = staylist.id,
            staylistTitle = staylist.title,
            staylistImage = staylist.shareImage,
            staylistOwner = staylist.author.username,
            generateUrlCallback = generateUrlCallback
        )
    }

    /**
     * The Int and Boolean pairs are forwarded as given, and an empty list is still passed to the
     * repository.
     */
    suspend fun addPlaceToStaylists(hotelId: String, staylists: List<Pair<Int, Boolean>>) {
        staylistsRepository.addPlaceToStaylists(hotelId, staylists)
    }

    suspend fun trackShareStaylist(staylistId: Int) {
        repository.trackShareStaylist(staylistId)
    }
}
