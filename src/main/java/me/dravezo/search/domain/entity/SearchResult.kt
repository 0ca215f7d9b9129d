/*
 * Holds one search hit with its place, coordinates and hotel count; type sets its kind, and
 * destinationData or staylistData, which defaults to null, carry extra details.
 */
package me.dravezo.search.domain.entity

import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.SearchType

data class SearchResult(
    val id: String,
    val title: String,
    val subtitle: String,
    val country: String,
    val region: String,
    val city: String,
    val hotelsCount: Int,
    val type: SearchType,
    val latitude: Double,
    val longitude: Double,

    val destinationData: DestinationData?,
    val staylistData: StaylistData? = null,
)
