// Stand-in for Google Maps (play-services-maps): the real library needs Google Play services on a device, which Robolectric lacks.
package com.google.android.gms.maps.model;

import android.content.Context;
import java.io.InputStream;
import java.util.Scanner;

/** A map style in JSON, kept as text. */
public final class MapStyleOptions {
  private final String json;

  public MapStyleOptions(String json) {
    this.json = json;
  }

  public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
    try (InputStream in = context.getResources().openRawResource(resourceId);
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
      return new MapStyleOptions(scanner.hasNext() ? scanner.next() : "");
    } catch (java.io.IOException e) {
      throw new android.content.res.Resources.NotFoundException("style " + resourceId);
    }
  }
}
