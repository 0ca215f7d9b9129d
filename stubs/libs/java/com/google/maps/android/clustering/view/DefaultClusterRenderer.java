// Stand-in for android-maps-utils clustering: it runs on Google Maps (play-services-maps), which needs Google Play services on a device, which Robolectric lacks.
package com.google.maps.android.clustering.view;

import android.content.Context;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Turns clusters into map markers: a cluster of four or more gets one marker, smaller ones a marker
 * per item. A marker already on the map for the same item (or a cluster at the same place and size)
 * is kept and passed to the *Updated hook; new ones go through the onBefore*Rendered hook first.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {
  private final GoogleMap map;
  private Map<T, Marker> itemMarkers = new IdentityHashMap<>();
  private Map<String, Marker> clusterMarkers = new HashMap<>();
  private final Map<Marker, T> markerItems = new HashMap<>();
  private final Map<Marker, Cluster<T>> markerClusters = new HashMap<>();

  public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
    this.map = map;
  }

  protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
    return cluster.getSize() > 3;
  }

  protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {}

  protected void onClusterItemUpdated(T item, Marker marker) {}

  protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {}

  protected void onClusterUpdated(Cluster<T> cluster, Marker marker) {}

  public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
    Map<T, Marker> oldItems = itemMarkers;
    Map<String, Marker> oldClusters = clusterMarkers;
    itemMarkers = new IdentityHashMap<>();
    clusterMarkers = new HashMap<>();
    markerItems.clear();
    markerClusters.clear();
    for (Cluster<T> cluster : clusters) {
      if (shouldRenderAsCluster(cluster)) {
        String key = cluster.getPosition() + "#" + cluster.getSize();
        Marker marker = oldClusters.remove(key);
        if (marker != null) {
          onClusterUpdated(cluster, marker);
        } else {
          MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
          onBeforeClusterRendered(cluster, options);
          marker = map.addMarker(options);
        }
        clusterMarkers.put(key, marker);
        markerClusters.put(marker, cluster);
      } else {
        for (T item : cluster.getItems()) {
          Marker marker = oldItems.remove(item);
          if (marker != null) {
            marker.setPosition(item.getPosition());
            onClusterItemUpdated(item, marker);
          } else {
            MarkerOptions options = new MarkerOptions().position(item.getPosition());
            onBeforeClusterItemRendered(item, options);
            marker = map.addMarker(options);
          }
          itemMarkers.put(item, marker);
          markerItems.put(marker, item);
        }
      }
    }
    for (Marker marker : oldItems.values()) marker.remove();
    for (Marker marker : oldClusters.values()) marker.remove();
  }

  /** Takes this renderer's markers off the map. */
  public void onRemove() {
    onClustersChanged(java.util.Collections.emptySet());
  }

  public Marker getMarker(T item) {
    return itemMarkers.get(item);
  }

  public T getClusterItem(Marker marker) {
    return markerItems.get(marker);
  }

  public Cluster<T> getCluster(Marker marker) {
    return markerClusters.get(marker);
  }
}
