package me.dravezo.core.presentation.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * For horizontal lists: distance before the first and after the last item, between in front of
 * every other item.
 */
class StartEndMarginDecorator(private val distance: Int, private val between: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) distance else between
        if (position == state.itemCount - 1) outRect.right = distance
    }
}
