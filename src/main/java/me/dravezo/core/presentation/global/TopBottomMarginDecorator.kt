/*
 * Computes per-item offsets that RecyclerView asks for on each child: only adapter position 0 gets
 * a top margin, so consecutive items are separated by exactly one bottom margin.
 */
package me.dravezo.core.presentation.global

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts topBottomMarginPx above the first item and below every item.
 */
class TopBottomMarginDecorator(private val topBottomMarginPx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = topBottomMarginPx
        outRect.bottom = topBottomMarginPx
    }
}
