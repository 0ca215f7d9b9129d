/*
 * Draws the map's hotel markers and clusters for a ClusterManager. Single hotels get an icon built
 * from their preview in MapViewModel and their selected flag. Clusters get a background drawable
 * with a count. The "before rendered" hooks fill MarkerOptions for new markers, while the
 * "updated" hooks change existing Marker objects, so each pair has to apply the same rules.
 * Selected items are raised to z-index 1 so they draw above unselected ones at 0.
 */
package me.dravezo.destination_new.presentation.map

import android.content.Context

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

import me.dravezo.core.extensions.getClusterWithAmount
import me.dravezo.core.extensions.getMarkerBitmap
import me.dravezo.destination_new.R

class PlaceClusterRenderer(
  private val context: Context,
  private val viewModel: MapViewModel,
  map: GoogleMap,
  manager: ClusterManager<PlaceClusterItem>,
) : DefaultClusterRenderer<PlaceClusterItem>(context, map, manager) {

  override fun onBeforeClusterItemRendered(item: PlaceClusterItem, markerOptions: MarkerOptions) {
    // If the view model has no preview for this hotel id, no icon is set here.
    viewModel.getHotelPreviewById(item.hotelId)?.let {
      markerOptions.icon(context.getMarkerBitmap(it, item.selected))
    }
    if (item.selected)
      markerOptions.zIndex(1f)
    else
      markerOptions.zIndex(0f)
  }

  override fun onClusterItemUpdated(item: PlaceClusterItem, marker: Marker) {
    // Without a preview, the existing marker keeps whatever icon it already had, even if the
    // selected flag changed.
    viewModel.getHotelPreviewById(item.hotelId)?.let {
      marker.setIcon(context.getMarkerBitmap(it, item.selected))
    }
    if (item.selected)
      marker.zIndex = 1f
    else
      marker.zIndex = 0f
  }

  override fun onBeforeClusterRendered(cluster: Cluster<PlaceClusterItem>, markerOptions: MarkerOptions) {
    // Counts above 99 share one label. For example, size 150 shows "99+", while size 42 shows
    // "42". The 50 by 50 figures go to getClusterWithAmount as given.
    val amount = if (cluster.size > 99) "99+" else cluster.size.toString()
    markerOptions
      .icon(context.getClusterWithAmount(R.drawable.ic_map_cluster_bg, 50, 50, amount))
  }

  override fun onClusterUpdated(cluster: Cluster<PlaceClusterItem>, marker: Marker) {
    // This must match onBeforeClusterRendered so a cluster looks the same after its size changes.
    val amount = if (cluster.size > 99) "99+" else cluster.size.toString()
    marker.setIcon(context.getClusterWithAmount(R.drawable.ic_map_cluster_bg, 50, 50, amount))
  }

}
