package me.dravezo.core.presentation.global

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object ScrollUtils {
    /**
     * True when the last visible item is within threshold items of the list end. Only lists with a
     * LinearLayoutManager can report it.
     */
    fun isOnBottom(recyclerView: RecyclerView, threshold: Int): Boolean {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return false
        return layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1 - threshold
    }

    fun fullScrollToBottom(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        recyclerView.scrollToPosition(adapter.itemCount - 1)
    }
}
