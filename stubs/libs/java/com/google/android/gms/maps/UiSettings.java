// Stand-in for Google Maps (play-services-maps): the real library needs Google Play services on a device, which Robolectric lacks.
package com.google.android.gms.maps;

/** The map's gesture and control switches, kept as set. */
public final class UiSettings {
  private boolean tiltGestures = true, rotateGestures = true, mapToolbar = true, zoomControls, indoorLevelPicker = true;

  public boolean isTiltGesturesEnabled() { return tiltGestures; }
  public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
  public boolean isRotateGesturesEnabled() { return rotateGestures; }
  public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
  public boolean isMapToolbarEnabled() { return mapToolbar; }
  public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
  public boolean isZoomControlsEnabled() { return zoomControls; }
  public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
  public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }
  public void setIndoorLevelPickerEnabled(boolean enabled) { indoorLevelPicker = enabled; }
}
