// Stand-in for Google Maps (play-services-maps): the real library needs Google Play services on a device, which Robolectric lacks.
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker on the map, held in the map's marker list until removed. */
public final class Marker {
  private final List<Marker> owner;
  private LatLng position;
  private BitmapDescriptor icon;
  private float zIndex;

  public Marker(MarkerOptions options, List<Marker> owner) {
    this.owner = owner;
    position = options.getPosition();
    icon = options.getIcon();
    zIndex = options.getZIndex();
  }

  public LatLng getPosition() {
    return position;
  }

  public void setPosition(LatLng position) {
    this.position = position;
  }

  public BitmapDescriptor getIcon() {
    return icon;
  }

  public void setIcon(BitmapDescriptor icon) {
    this.icon = icon;
  }

  public float getZIndex() {
    return zIndex;
  }

  public void setZIndex(float zIndex) {
    this.zIndex = zIndex;
  }

  public void remove() {
    owner.remove(this);
  }
}
