/*
 * Holds one hotel as Gson reads it from a JSON response, each property filled from the key named
 * in its @SerializedName annotation and left null when that key is absent. mapToDomain turns this
 * into the domain Hotel by putting a default in place of every null. Nested response objects and
 * list items are converted through their own mapToDomain calls. Only the rooms receive the night
 * count that the caller supplies.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName
import me.dravezo.core.domain.entity.PaymentType

/**
 * Every property is nullable, so a partial or empty JSON object still deserializes, and null
 * handling happens only later, inside mapToDomain.
 */
data class Hotel(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("is_staylisted")
    val isStaylisted: Boolean?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("important_notes")
    val importantNotes: String?,
    @SerializedName("checkin_checkout_times")
    val checkinCheckoutTimes: CheckinCheckoutTimes?,
    @SerializedName("reviews_count")
    val reviewsCount: Int?,
    @SerializedName("reviews_score")
    val reviewsScore: Double?,
    @SerializedName("zip")
    val zip: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("country")
    val country: HotelCountry?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("max_rooms_in_reservation")
    val maxRoomsInReservation: Int?,
    @SerializedName("photos")
    val photos: List<String>?,
    @SerializedName("policies")
    val policies: List<Policy>?,
    @SerializedName("services_available")
    val servicesAvailable: Boolean?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("stars")
    val stars: Int?,
    @SerializedName("additional_policies")
    val additionalPolicies: AdditionalPolicies?,
    @SerializedName("payment_types")
    val paymentTypes: List<PaymentType>?,
    @SerializedName("mini_map")
    val miniMap: String?,
    @SerializedName("dark_mini_map")
    val darkMiniMap: String?,
    @SerializedName("facility_types")
    val facilityTypes: List<FacilityGroup>?,
    @SerializedName("rooms")
    val rooms: List<HotelRoom>?,
    @SerializedName("nearest_airports")
    val nearestAirports: List<Airport>?,
    @SerializedName("instagram")
    val instagram: List<InstagramPost>?,
    @SerializedName("notes")
    val notes: List<Note>?,
    @SerializedName("story_categories")
    val storyCategories: List<StoryCategory>?,
    @SerializedName("destination_id")
    val destinationId: String?,
    @SerializedName("destination_title")
    val destinationTitle: String?,
    @SerializedName("destination_type")
    val destinationType: String?
) {
    // Builds the domain Hotel one field at a time. Null strings become "", numbers become 0 or
    // 0.0, booleans become false, and lists become empty. A missing country becomes
    // HotelCountry("", "", ""), and missing additional policies become
    // AdditionalPolicies(emptyList(), 0, false). For example, if reviews_score is absent the
    // result has reviewsScore 0.0, and if latitude and longitude are absent the result has the
    // position 0.0, 0.0, so the domain object cannot tell these apart from real zeros. The nights
    // value is passed only to each room's mapToDomain. paymentTypes already uses the domain
    // PaymentType and is copied through as a list.
    fun mapToDomain(nights: Int): me.dravezo.core.domain.entity.Hotel {
        // The domain types are written with full package names because this package has response
        // classes with the same simple names, such as Hotel, HotelCountry and
        // CheckinCheckoutTimes, which an unqualified name would resolve to.
        return me.dravezo.core.domain.entity.Hotel(
            id = id.orEmpty(),
            title = title.orEmpty(),
            isStaylisted = isStaylisted ?: false,
            description = description.orEmpty(),
            importantNotes = importantNotes.orEmpty(),
            checkinCheckoutTimes = checkinCheckoutTimes?.mapToDomain()
                ?: me.dravezo.core.domain.entity.CheckinCheckoutTimes(),
            reviewsCount = reviewsCount ?: 0,
            reviewsScore = reviewsScore ?: 0.0,
            zip = zip.orEmpty(),
            address = address.orEmpty(),
            city = city.orEmpty(),
            country = country?.mapToDomain() ?: me.dravezo.core.domain.entity.HotelCountry("", "", ""),
            latitude = latitude ?: 0.0,
            longitude = longitude ?: 0.0,
            maxRoomsInReservation = maxRoomsInReservation ?: 0,
            photos = photos.orEmpty(),
            policies = policies?.map { it.mapToDomain() } ?: emptyList(),
            servicesAvailable = servicesAvailable ?: false,
            type = type.orEmpty(),
            stars = stars ?: 0,
            additionalPolicies = additionalPolicies?.mapToDomain()
                ?: me.dravezo.core.domain.entity.AdditionalPolicies(emptyList(), 0, false),
            paymentTypes = paymentTypes.orEmpty(),
            facilityTypes = facilityTypes?.map { it.mapToDomain() } ?: emptyList(),
            rooms = rooms?.map { it.mapToDomain(nights) } ?: emptyList(),
            nearestAirports = nearestAirports?.map { it.mapToDomain() } ?: emptyList(),
            instagram = instagram?.map { it.mapToDomain() } ?: emptyList(),
            notes = notes?.map { it.mapToDomain() } ?: emptyList(),
            storyCategories = storyCategories?.map { it.mapToDomain() } ?: emptyList(),
            destinationId = destinationId.orEmpty(),
            destinationTitle = destinationTitle.orEmpty(),
            destinationType = destinationType.orEmpty()
        )
    }
}
