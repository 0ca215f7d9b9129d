// Stand-in for Google Maps (play-services-maps): the real library needs Google Play services on a device, which Robolectric lacks.
package com.google.android.gms.maps.model;

import java.util.List;

/** A line on the map, held in the map's polyline list until removed. */
public final class Polyline {
  private final PolylineOptions options;
  private final List<Polyline> owner;

  public Polyline(PolylineOptions options, List<Polyline> owner) {
    this.options = options;
    this.owner = owner;
  }

  public List<LatLng> getPoints() {
    return options.getPoints();
  }

  public int getColor() {
    return options.getColor();
  }

  public float getWidth() {
    return options.getWidth();
  }

  public boolean isVisible() {
    return options.isVisible();
  }

  public void remove() {
    owner.remove(this);
  }
}
