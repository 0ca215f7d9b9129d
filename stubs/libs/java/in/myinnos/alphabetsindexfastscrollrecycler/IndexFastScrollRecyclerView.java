// Stand-in for alphabetsindexfastscrollrecycler (in.myinnos): not served by the package registry here.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

/** A plain RecyclerView that keeps the index bar settings it is given; no index bar is drawn. */
public class IndexFastScrollRecyclerView extends RecyclerView {
  public float mIndexbarWidth = 20f;
  private int indexBarColor, indexBarTextColor;
  private boolean indexBarStrokeVisible = true;

  public IndexFastScrollRecyclerView(Context context) {
    super(context);
  }

  public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public IndexFastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /** color is a colour resource id. */
  public void setIndexBarColor(int color) {
    indexBarColor = color;
  }

  /** color is a colour resource id. */
  public void setIndexBarTextColor(int color) {
    indexBarTextColor = color;
  }

  public void setIndexBarStrokeVisibility(boolean shown) {
    indexBarStrokeVisible = shown;
  }
}
