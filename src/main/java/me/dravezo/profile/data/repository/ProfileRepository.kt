/*
 * Loads and updates profile data by calling three network APIs, unwrapping each response's data
 * and mapping it into domain entities, plus one local read of a bundled country list. When getUser
 * fetches the signed-in user's own record, or when the profile, country or language is updated,
 * the fresh user is first written to preferencesManager.user and then mapped. isMyUser compares a
 * requested id with that stored user to choose between the own-user and public endpoints. Profile
 * edits are sent as multipart parts built by prepareImage and prepareStringParam, and a null input
 * becomes a null part.
 */
package me.dravezo.profile.data.repository

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.InputStreamReader

import me.dravezo.core.data.networking.BComApi
import me.dravezo.core.data.networking.StaylistApi
import me.dravezo.core.data.networking.UserApi
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.AmenityCategory
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.domain.entity.CountryInfo
import me.dravezo.core.domain.entity.Lang
import me.dravezo.core.domain.entity.RewardData
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.entity.User
import me.dravezo.core.domain.entity.UserCard
import me.dravezo.profile.R

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import me.dravezo.core.data.model.response.CountryInfo as CountryInfoResponse

class ProfileRepository(private val staylistApi: StaylistApi,
                        private val userApi: UserApi,
                        private val bComApi: BComApi,
                        private val preferencesManager: SSPreferencesManager,
                        private val context: Context,
                        private val gson: Gson) {


    companion object {
        private const val STAYS_COUNT = 5
    }

    @Throws
    suspend fun getUser(userId: Int): User {
        // With no stored user, the null id never equals userId, so the public getUser endpoint is
        // used.
        return if (isMyUser(userId)) {
            val user = userApi.getMyUser().data
            // Storing the full response keeps later isMyUser checks and other readers of the
            // preferences in step with the server.
            preferencesManager.user = user
            user.mapToDomain()
        } else {
            userApi.getUser(userId).data.mapToDomain()
        }
    }

    @Throws
    suspend fun updateUserProfile(username: String?,
                                  name: String?,
                                  lang: String?,
                                  email: String?,
                                  city: String?,
                                  address: String?,
                                  avatar: File?): User {

        // A null avatar yields a null part, and likewise for each null string below.
        val avatarPart = prepareImage(avatar?.path)
        val jobTitlePart = prepareStringParam(username)
        val nicknamePart = prepareStringParam(name)
        val langPart = prepareStringParam(lang)
        val emailPart = prepareStringParam(email)
        val cityPart = prepareStringParam(city)
        val addressPart = prepareStringParam(address)

        // The parts are passed by position, so this order must match the parameter order of
        // UserApi.updateProfile.
        val user = userApi.updateProfile(avatarPart,
                jobTitlePart,
                nicknamePart,
                langPart,
                emailPart,
                cityPart,
                addressPart)
                .data

        // The cached user is replaced only after the call succeeds; if it throws, the old cached
        // user stays.
        preferencesManager.user = user

        return user.mapToDomain()
    }

    @Throws
    suspend fun getStaylists(userId: Int): List<Staylist> {
        val response = if (!isMyUser(userId)) {
            staylistApi.getUserStaylists(userId)
        } else {
            staylistApi.getMyStaylists(null)
        }
        return response.data.map { it.mapToDomain() }
    }

    @Throws
    suspend fun getBookings(): Pair<List<BookingOrder>, Boolean> {
        val response = userApi.getBookings().data

        // A missing items list maps to an empty list, and a missing havePast flag counts as false.
        val bookingOrders = response.items?.map { it.mapToDomain() } ?: listOf()

        return bookingOrders to (response.havePast ?: false)
    }

    @Throws
    suspend fun getBookingsPast(): List<BookingOrder> =
            userApi.getBookingsPast().data.items?.map { it.mapToDomain() } ?: listOf()

    fun getCountries(): List<CountryInfo> {
        // use closes the raw stream even though the return happens inside the lambda.
        context.resources.openRawResource(R.raw.country_codes).use { inputStream ->
            val inputStreamReader = InputStreamReader(inputStream)
            // The anonymous TypeToken subclass keeps the element type that erasure would lose, so
            // Gson builds CountryInfoResponse objects instead of maps.
            val turnsType = object : TypeToken<List<CountryInfoResponse>>() {}.type
            val list = gson.fromJson<List<CountryInfoResponse>>(inputStreamReader, turnsType)
            // Sorting is by name with case-sensitive String ordering, before mapping to domain
            // CountryInfo(name, dialCode, code).
            return list.sortedBy { it.name }.map { CountryInfo(it.name, it.dialCode, it.code) }
        }
    }

    @Throws
    suspend fun updateUserCountry(countryCode: String?): User {
        val user = userApi.updateUserCountry(countryCode).data
        preferencesManager.user = user
        return user.mapToDomain()
    }

    @Throws
    suspend fun updateUserLang(lang: String?): User {
        val user = userApi.updateUserLanguage(lang).data
        preferencesManager.user = user
        return user.mapToDomain()
    }

    @Throws
    suspend fun checkAmenity(stayId: Int, amenityGroupId: Int, amenityId: Int, checked: Boolean): Boolean {
        // The Boolean is sent as 1 or 0, and the result is the checked state the server returns,
        // not the requested one.
        return staylistApi.checkAmenity(stayId, amenityGroupId, amenityId, if (checked) 1 else 0).data.checked
    }

    @Throws
    suspend fun getStayAmenities(stayId: Int): List<AmenityCategory> {
        return staylistApi.getStayAmenities(stayId).data.map { it.mapToDomain() }
    }

    @Throws
    suspend fun getLangs(): List<Lang> = userApi.getLangs().data.map { it.mapToDomain() }

    /**
     * Returns false whenever no user is stored.
     */
    private fun isMyUser(userId: Int) = preferencesManager.user?.id == userId

    private fun prepareImage(path: String?): MultipartBody.Part? {
        if (path == null) {
            return null
        }
        val file = File(path)
        // The file is wrapped as the request body, and its contents are read when the request is
        // written, not here.
        val requestFile = RequestBody.create(
                MediaType.parse("multipart/form-data"), file
        )
        // The file goes in the form field "image" and keeps its own file name, for example
        // "avatar.jpg" for a path ending in that name.
        return MultipartBody.Part.createFormData("image", file.name, requestFile)
    }

    private fun prepareStringParam(param: String?): RequestBody? {
        if (param == null) {
            return null
        }
        return RequestBody.create(MediaType.parse("multipart/form-data"), param)
    }

    @Throws
    suspend fun getCancellationReasons(): List<String> = userApi.getCancellationReasons().data

    @Throws
    suspend fun cancelBooking(reservationId: String?, reason: String?): BookingOrder =
            bComApi.cancelBooking(reservationId, reason).data.mapToDomain()

    @Throws
    suspend fun getRewardData(): RewardData = userApi.getRewardHistory().data.mapToDomain()

    /**
     * A missing link becomes an empty string, so callers get a non-null String alongside the
     * status.
     */
    @Throws
    suspend fun requestPayout(): Pair<Boolean, String> = userApi.requestPayout().data.let { data ->
        data.status to (data.link ?: "")
    }

    @Throws
    suspend fun getUserCards(): List<UserCard> = userApi.getUserCards().data.map { it.mapToDomain() }

    /**
     * A null status from the server is reported as false.
     */
    @Throws
    suspend fun removeCard(cardId: Int): Boolean = userApi.removeCard(cardId).data.status ?: false

    @Throws
    suspend fun getReservation(reservationId: String?): BookingOrder =
            userApi.getReservation(reservationId).data.mapToDomain()

}
