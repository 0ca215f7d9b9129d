// Stand-in for android-maps-utils clustering: it runs on Google Maps (play-services-maps), which needs Google Play services on a device, which Robolectric lacks.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;
import java.util.Collection;

/** Items drawn together as one marker. */
public interface Cluster<T extends ClusterItem> {
  LatLng getPosition();

  Collection<T> getItems();

  int getSize();
}
