// Stand-in for Google Maps (play-services-maps): the real library needs Google Play services on a device, which Robolectric lacks.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
  private CameraUpdateFactory() {}

  public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
    return new CameraUpdate(map -> cameraPosition);
  }

  public static CameraUpdate newLatLng(LatLng latLng) {
    return new CameraUpdate(map -> new CameraPosition(latLng, map.getCameraPosition().zoom));
  }

  /** Centres the box and takes the highest zoom at which it fits inside the map less padding px per side. */
  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    return new CameraUpdate(map -> {
      double x1 = GoogleMap.worldX(bounds.southwest.longitude), x2 = GoogleMap.worldX(bounds.northeast.longitude);
      double y1 = GoogleMap.worldY(bounds.northeast.latitude), y2 = GoogleMap.worldY(bounds.southwest.latitude);
      double perWorld = GoogleMap.TILE * map.density();
      double fitX = (map.width() - 2.0 * padding) / ((x2 - x1) * perWorld);
      double fitY = (map.height() - 2.0 * padding) / ((y2 - y1) * perWorld);
      float zoom = (float) (Math.log(Math.min(fitX, fitY)) / Math.log(2));
      return new CameraPosition(GoogleMap.fromWorld((x1 + x2) / 2, (y1 + y2) / 2), zoom);
    });
  }
}
