// Stand-in for Google Maps (play-services-maps): the real library needs Google Play services on a device, which Robolectric lacks.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import java.util.function.Function;

/** A camera move, worked out against the map it is applied to. */
public final class CameraUpdate {
  final Function<GoogleMap, CameraPosition> move;

  CameraUpdate(Function<GoogleMap, CameraPosition> move) {
    this.move = move;
  }
}
