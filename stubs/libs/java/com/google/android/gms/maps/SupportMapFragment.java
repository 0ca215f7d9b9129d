// Stand-in for Google Maps (play-services-maps): the real library needs Google Play services on a device, which Robolectric lacks.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

/** A fragment whose view shows an in-memory GoogleMap; drag pans it, a tap hits a marker or the map. */
public class SupportMapFragment extends Fragment {
  private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private GoogleMap map;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    MapSurface surface = new MapSurface(requireContext());
    map = surface.map;
    return surface;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    deliver();
  }

  @Override
  public void onDestroyView() {
    map = null;
    super.onDestroyView();
  }

  /** The callback gets the map on the main thread once this fragment's view exists. */
  public void getMapAsync(OnMapReadyCallback callback) {
    callbacks.add(callback);
    if (map != null) deliver();
  }

  private void deliver() {
    handler.post(() -> {
      while (map != null && !callbacks.isEmpty()) callbacks.remove(0).onMapReady(map);
    });
  }

  private static final class MapSurface extends View {
    final GoogleMap map = new GoogleMap(this);
    private final int slop;
    private float downX = Float.NaN, downY = Float.NaN, lastX, lastY;
    private boolean dragging;

    MapSurface(Context context) {
      super(context);
      slop = ViewConfiguration.get(context).getScaledTouchSlop();
      setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      float x = event.getX(), y = event.getY();
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          downX = lastX = x;
          downY = lastY = y;
          dragging = false;
          return true;
        case MotionEvent.ACTION_MOVE:
          dragging |= Math.hypot(x - downX, y - downY) > slop;
          if (dragging) map.panBy(lastX - x, lastY - y);
          lastX = x;
          lastY = y;
          return true;
        case MotionEvent.ACTION_UP:
          if (dragging) map.moveTo(map.getCameraPosition());
          else performClick();
          return true;
        default:
          return super.onTouchEvent(event);
      }
    }

    @Override
    public boolean performClick() {
      super.performClick();
      // A click with no touch before it (say, from a test) taps the middle of the map.
      if (Float.isNaN(downX)) map.tap(map.width() / 2, map.height() / 2);
      else map.tap(downX, downY);
      downX = downY = Float.NaN;
      return true;
    }
  }
}
