/*
 * Binds a horizontal, snapping strip of reward cards inside one booking-list row and reports where
 * the user stops scrolling. bind builds four cells from reward and username. It adds the snap
 * helper, margin decoration, adapter and scroll listener only when they are missing, so rebinding
 * a recycled holder does not stack them. update pushes a new reward and username into the
 * installed RewardAdapter, so it has an effect only after bind has set an adapter.
 */
package me.dravezo.booking.presentation.newbooking.reward

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.databinding.ItemBookingRewardBinding
import me.dravezo.booking.domain.entity.ExtraRewardRule
import me.dravezo.booking.presentation.newbooking.adapter.BookingRecyclerAdapter
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.presentation.utils.StartEndMarginDecorator

class RewardViewHolder(
    view: View,
    val listener: BookingRecyclerAdapter.Listener
) : RecyclerView.ViewHolder(view) {

    private var extraRewardRule: ExtraRewardRule? = null
    private val binding = ItemBookingRewardBinding.bind(itemView)

    fun bind(
        extraRewardRule: ExtraRewardRule,
        reward: Int,
        username: String
    ) {
        this.extraRewardRule = extraRewardRule

        // LinearSnapHelper installs itself as the fling listener, so a non-null one means a helper
        // is already attached; attaching a second one would throw IllegalStateException.
        if (binding.recyclerBanners.onFlingListener == null) {
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(binding.recyclerBanners)
        }

        val items = arrayListOf<RewardCell>(
            RewardCell.MainCard(reward, username),
            RewardCell.ChoiceCard(username),
            RewardCell.GetCard,
            RewardCell.SpendCard
        )

        // A fresh adapter and item list are built on every call but installed only on the first
        // bind; later binds keep the old adapter, so new values must reach it through update.
        val adapter = RewardAdapter(items)
        binding.recyclerBanners.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()
            isNestedScrollingEnabled = true
            if (itemDecorationCount == 0) {
                val marginStart = dpToPixel(27, context).toInt()
                val marginEnd = dpToPixel(3, context).toInt()
                val marginDecorator = StartEndMarginDecorator(marginStart, marginEnd)
                addItemDecoration(marginDecorator)
            }
            val firstBind = this.adapter == null
            if (firstBind) {
                this.adapter = adapter
            }
            // When scrolling settles, reports the index of the first fully visible card, or -1
            // when no card is fully visible or the layout manager is not linear.
            if (firstBind) addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val firstVisiblePos =
                            (this@apply.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
                        listener.onRewardScroll(firstVisiblePos)
                    }
                }
            })
        }

        binding.indicator.attachToRecyclerView(binding.recyclerBanners)
    }

    fun update(
        reward: Int,
        username: String
    ) {
        val adapter = binding.recyclerBanners.adapter as? RewardAdapter
        adapter?.update(reward, username)
    }
}
