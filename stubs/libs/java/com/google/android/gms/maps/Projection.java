// Stand-in for Google Maps (play-services-maps): the real library needs Google Play services on a device, which Robolectric lacks.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/** Screen corners of the map at its current camera. */
public final class Projection {
  private final GoogleMap map;

  Projection(GoogleMap map) {
    this.map = map;
  }

  public VisibleRegion getVisibleRegion() {
    float w = map.width(), h = map.height();
    LatLng farLeft = map.fromScreen(0, 0), farRight = map.fromScreen(w, 0);
    LatLng nearLeft = map.fromScreen(0, h), nearRight = map.fromScreen(w, h);
    return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
  }
}
