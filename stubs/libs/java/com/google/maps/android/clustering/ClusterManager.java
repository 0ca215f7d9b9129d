// Stand-in for android-maps-utils clustering: it runs on Google Maps (play-services-maps), which needs Google Play services on a device, which Robolectric lacks.
package com.google.maps.android.clustering;

import android.content.Context;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups items that fall in the same 100 dp square of the world at the current (whole) zoom; from
 * zoom 20 on every item stands alone. The renderer turns the groups into markers, and marker taps
 * go to the cluster or item click listener.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
  public interface OnClusterClickListener<T extends ClusterItem> {
    boolean onClusterClick(Cluster<T> cluster);
  }

  public interface OnClusterItemClickListener<T extends ClusterItem> {
    boolean onClusterItemClick(T item);
  }

  private static final double CELL_DP = 100;
  private static final float SINGLE_ZOOM = 20f;

  private final GoogleMap map;
  private final List<T> items = new ArrayList<>();
  private DefaultClusterRenderer<T> renderer;
  private OnClusterClickListener<T> clusterClickListener;
  private OnClusterItemClickListener<T> clusterItemClickListener;
  private float clusteredZoom = Float.NaN;

  public ClusterManager(Context context, GoogleMap map) {
    this.map = map;
    renderer = new DefaultClusterRenderer<>(context, map, this);
  }

  public DefaultClusterRenderer<T> getRenderer() {
    return renderer;
  }

  public void setRenderer(DefaultClusterRenderer<T> renderer) {
    this.renderer.onRemove();
    this.renderer = renderer;
  }

  public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
    clusterClickListener = listener;
  }

  public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
    clusterItemClickListener = listener;
  }

  public void addItems(Collection<T> items) {
    this.items.addAll(items);
  }

  public void clearItems() {
    items.clear();
  }

  /** Puts the item back in place of its old self, to be drawn anew by the next cluster(). */
  public boolean updateItem(T item) {
    int index = items.indexOf(item);
    if (index < 0) return false;
    items.set(index, item);
    return true;
  }

  public void cluster() {
    float zoom = map.getCameraPosition().zoom;
    clusteredZoom = zoom;
    double cell = CELL_DP / (256 * Math.pow(2, Math.floor(zoom)));
    Map<Object, List<T>> cells = new LinkedHashMap<>();
    for (T item : items) {
      LatLng p = item.getPosition();
      Object key = zoom >= SINGLE_ZOOM ? new Object()
          : (long) Math.floor((p.longitude + 180) / 360 / cell) + ":" + (long) Math.floor(mercatorY(p.latitude) / cell);
      cells.computeIfAbsent(key, k -> new ArrayList<>()).add(item);
    }
    Set<Cluster<T>> clusters = new LinkedHashSet<>();
    for (List<T> group : cells.values()) clusters.add(new Group<>(group));
    renderer.onClustersChanged(clusters);
  }

  @Override
  public void onCameraIdle() {
    if (map.getCameraPosition().zoom != clusteredZoom) cluster();
  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    Cluster<T> cluster = renderer.getCluster(marker);
    if (cluster != null) return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    T item = renderer.getClusterItem(marker);
    return item != null && clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
  }

  private static double mercatorY(double latitude) {
    double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
    return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
  }

  /** A group of items at the mean of their positions. */
  private static final class Group<T extends ClusterItem> implements Cluster<T> {
    private final List<T> items;
    private final LatLng position;

    Group(List<T> items) {
      this.items = items;
      double lat = 0, lng = 0;
      for (T item : items) {
        lat += item.getPosition().latitude;
        lng += item.getPosition().longitude;
      }
      position = new LatLng(lat / items.size(), lng / items.size());
    }

    @Override
    public LatLng getPosition() {
      return position;
    }

    @Override
    public Collection<T> getItems() {
      return items;
    }

    @Override
    public int getSize() {
      return items.size();
    }
  }
}
