package me.dravezo.destination_new.presentation.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * A hotel marker on the clustered map. The renderer reads the selection as selected.
 */
class PlaceClusterItem(val hotelId: String, lat: Double, lng: Double, var isSelected: Boolean) : ClusterItem {
    private val position = LatLng(lat, lng)
    val selected get() = isSelected

    override fun getPosition() = position

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null
}
