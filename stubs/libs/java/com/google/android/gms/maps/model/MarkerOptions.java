// Stand-in for Google Maps (play-services-maps): the real library needs Google Play services on a device, which Robolectric lacks.
package com.google.android.gms.maps.model;

/** What a new marker looks like and where it stands. */
public final class MarkerOptions {
  private LatLng position;
  private BitmapDescriptor icon;
  private float zIndex;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  public MarkerOptions zIndex(float zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  public LatLng getPosition() {
    return position;
  }

  public BitmapDescriptor getIcon() {
    return icon;
  }

  public float getZIndex() {
    return zIndex;
  }
}
