/*
 * Calls paginateAction on each scroll callback while ScrollUtils reports the list within
 * loadingTriggerThreshold of its bottom, so repeated calls can happen while it stays there.
 */
package me.dravezo.core.presentation.global

import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener(
        private val loadingTriggerThreshold: Int,
        private val paginateAction: () -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (ScrollUtils.isOnBottom(recyclerView, loadingTriggerThreshold)) paginateAction()
    }
}
