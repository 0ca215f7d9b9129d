// Stand-in for android-maps-utils clustering: it runs on Google Maps (play-services-maps), which needs Google Play services on a device, which Robolectric lacks.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/** A point the ClusterManager groups. */
public interface ClusterItem {
  LatLng getPosition();

  default String getTitle() {
    return null;
  }

  default String getSnippet() {
    return null;
  }
}
