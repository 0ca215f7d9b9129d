// Stand-in for Google Maps (play-services-maps): the real library needs Google Play services on a device, which Robolectric lacks.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A map kept in memory: camera, markers and polylines, drawn flat (Web Mercator, 256 dp world at
 * zoom 0) on the view of its SupportMapFragment. Camera moves settle at once and report idle on the
 * next main-loop turn; taps hit markers (top z first) or else the map.
 */
public final class GoogleMap {
  public interface OnCameraIdleListener {
    void onCameraIdle();
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng point);
  }

  static final double TILE = 256;
  private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

  private final View view;
  private final List<Marker> markers = new ArrayList<>();
  private final List<Polyline> polylines = new ArrayList<>();
  private final UiSettings uiSettings = new UiSettings();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
  private MapStyleOptions style;
  private OnCameraIdleListener cameraIdleListener;
  private OnMarkerClickListener markerClickListener;
  private OnMapClickListener mapClickListener;
  private final Runnable idle = () -> {
    if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
  };

  GoogleMap(View view) {
    this.view = view;
  }

  public CameraPosition getCameraPosition() {
    return camera;
  }

  /**
   * Here the camera jumps straight to the target. The Google Maps library instead animates there
   * over time. So this stub reports no camera positions in between, and idle fires on the next
   * main-loop turn.
   */
  public void animateCamera(CameraUpdate update) {
    moveTo(update.move.apply(this));
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options, markers);
    markers.add(marker);
    view.invalidate();
    return marker;
  }

  public Polyline addPolyline(PolylineOptions options) {
    Polyline polyline = new Polyline(options, polylines);
    polylines.add(polyline);
    view.invalidate();
    return polyline;
  }

  public void clear() {
    markers.clear();
    polylines.clear();
    view.invalidate();
  }

  /**
   * The style is stored but never used when drawing, and every call returns true. The library
   * returns false when it cannot parse the style.
   */
  public boolean setMapStyle(MapStyleOptions style) {
    this.style = style;
    return true;
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public Projection getProjection() {
    return new Projection(this);
  }

  public void setOnCameraIdleListener(OnCameraIdleListener listener) {
    cameraIdleListener = listener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    mapClickListener = listener;
  }

  void moveTo(CameraPosition position) {
    float zoom = position.zoom >= MIN_ZOOM ? Math.min(position.zoom, MAX_ZOOM) : MIN_ZOOM;
    camera = new CameraPosition(position.target, zoom);
    view.invalidate();
    handler.removeCallbacks(idle);
    handler.post(idle);
  }

  /** Drags the map by a screen distance without settling (the view settles it on release). */
  void panBy(float dx, float dy) {
    camera = new CameraPosition(fromScreen(width() / 2 + dx, height() / 2 + dy), camera.zoom);
    view.invalidate();
  }

  void tap(float x, float y) {
    List<Marker> byZ = new ArrayList<>(markers);
    byZ.sort(Comparator.comparing(Marker::getZIndex));
    for (int i = byZ.size() - 1; i >= 0; i--) {
      Marker marker = byZ.get(i);
      float[] box = iconBox(marker);
      if (x >= box[0] && x <= box[2] && y >= box[1] && y <= box[3]) {
        // With no listener, or a listener that returns false, the camera only recentres on the
        // marker, at once. The library also animates there and opens the marker's info window if
        // it has one.
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
          moveTo(new CameraPosition(marker.getPosition(), camera.zoom));
        }
        return;
      }
    }
    if (mapClickListener != null) mapClickListener.onMapClick(fromScreen(x, y));
  }

  void draw(Canvas canvas) {
    canvas.drawColor(0xffe9e5dc);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    for (Polyline line : polylines) {
      if (!line.isVisible() || line.getPoints().isEmpty()) continue;
      Path path = new Path();
      for (int i = 0; i < line.getPoints().size(); i++) {
        float[] p = toScreen(line.getPoints().get(i));
        if (i == 0) path.moveTo(p[0], p[1]); else path.lineTo(p[0], p[1]);
      }
      paint.setColor(line.getColor());
      paint.setStrokeWidth(line.getWidth());
      canvas.drawPath(path, paint);
    }
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(0xffe53935);
    List<Marker> byZ = new ArrayList<>(markers);
    byZ.sort(Comparator.comparing(Marker::getZIndex));
    for (Marker marker : byZ) {
      float[] box = iconBox(marker);
      Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
      if (icon != null) canvas.drawBitmap(icon, box[0], box[1], null);
      else canvas.drawCircle((box[0] + box[2]) / 2, (box[1] + box[3]) / 2, (box[2] - box[0]) / 2, paint);
    }
  }

  /** left, top, right, bottom of a marker's icon, anchored at its bottom centre. */
  private float[] iconBox(Marker marker) {
    float[] p = toScreen(marker.getPosition());
    Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
    float w = icon != null ? icon.getWidth() : 24 * density(), h = icon != null ? icon.getHeight() : 24 * density();
    return new float[] {p[0] - w / 2, p[1] - h, p[0] + w / 2, p[1]};
  }

  float density() {
    return view.getResources().getDisplayMetrics().density;
  }

  float width() {
    return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
  }

  float height() {
    return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
  }

  private double scale() {
    return TILE * Math.pow(2, camera.zoom) * density();
  }

  float[] toScreen(LatLng point) {
    double s = scale();
    return new float[] {
      (float) (width() / 2 + (worldX(point.longitude) - worldX(camera.target.longitude)) * s),
      (float) (height() / 2 + (worldY(point.latitude) - worldY(camera.target.latitude)) * s)
    };
  }

  LatLng fromScreen(float x, float y) {
    double s = scale();
    return fromWorld(worldX(camera.target.longitude) + (x - width() / 2) / s, worldY(camera.target.latitude) + (y - height() / 2) / s);
  }

  /** Position across the world, 0 at 180 W to 1 at 180 E. */
  static double worldX(double longitude) {
    return (longitude + 180) / 360;
  }

  /** Mercator position down the world, 0 at the top, 1 at the bottom. */
  static double worldY(double latitude) {
    double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
    return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
  }

  static LatLng fromWorld(double x, double y) {
    return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
  }
}
