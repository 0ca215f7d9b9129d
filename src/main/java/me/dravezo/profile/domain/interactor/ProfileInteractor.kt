/*
 * Gathers profile, booking, reward, card, language, country and stay-amenity operations behind one
 * class that hands each call to ProfileRepository. Every method except getCountries is a suspend
 * function and needs a coroutine, while getCountries is called directly. updateUserProfile is the
 * only method that changes an argument before passing it on. Every other parameter, nullable ones
 * included, reaches the repository as given.
 */
package me.dravezo.profile.domain.interactor

import java.io.File
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.profile.data.repository.ProfileRepository

class ProfileInteractor(private val repository: ProfileRepository) {

    suspend fun getUser(userId: Int) = repository.getUser(userId)

    /**
     * For example, a name of "  x  " is sent as "x" and "   " is sent as null, while the other
     * fields are passed through without trimming, so an empty email or city stays an empty string.
     */
    suspend fun updateUserProfile(
        username: String?,
        name: String?,
        lang: String?,
        email: String?,
        city: String?,
        address: String?,
        avatar: File?
    ) = repository.updateUserProfile(
        username = username,
        // A blank name is sent as null, otherwise the trimmed name
        name = if (name?.trim().isNullOrEmpty()) null else name?.trim(),
        lang = lang,
        email = email,
        city = city,
        address = address,
        avatar = avatar,
    )

    suspend fun getStaylists(userId: Int) = repository.getStaylists(userId)
    /**
     * The repository's pair is returned unchanged, and the meaning of its Boolean is decided
     * there, not here.
     */
    suspend fun getBookings(): Pair<List<BookingOrder>, Boolean> {
        return repository.getBookings()
    }

    suspend fun getBookingsPast(): List<BookingOrder> {
        return repository.getBookingsPast()
    }

    fun getCountries() = repository.getCountries()
    suspend fun updateUserCountry(countryCode: String?) = repository.updateUserCountry(countryCode)

    suspend fun updateUserLang(lang: String?) = repository.updateUserLang(lang)
    suspend fun getLangs() = repository.getLangs()

    suspend fun checkAmenity(
        stayId: Int,
        amenityGroupId: Int,
        amenityId: Int,
        checked: Boolean
    ) = repository.checkAmenity(stayId, amenityGroupId, amenityId, checked)

    suspend fun getStayAmenities(stayId: Int) = repository.getStayAmenities(stayId)

    suspend fun getCancellationReasons() = repository.getCancellationReasons()

    /**
     * Both arguments may be null, and they are forwarded as they are, so any check for a missing
     * id or reason happens in the repository.
     */
    suspend fun cancelBooking(
        reservationId: String?,
        reason: String?
    ) = repository.cancelBooking(reservationId, reason)

    suspend fun getRewardData() = repository.getRewardData()

    suspend fun requestPayout() = repository.requestPayout()

    suspend fun getUserCards() = repository.getUserCards()

    suspend fun removeCard(cardId: Int) = repository.removeCard(cardId)

    suspend fun getReservation(reservationId: String?) = repository.getReservation(reservationId)
}
