/*
 * Shows a list of RewardHistoryCell values in a RecyclerView, with one row kind per cell subtype.
 * getItemViewType maps each cell to a constant, onCreateViewHolder inflates the layout for that
 * constant, and onBindViewHolder casts the cell back to the subtype its holder expects, so these
 * three must stay in step. setData swaps in new cells and runs a DiffUtil pass only when both the
 * old and new lists are non-empty.
 */
package me.dravezo.profile.presentation.rewards.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ItemRewardsSkeletonBinding
import me.dravezo.profile.presentation.rewards.RewardHistoryCell

class RewardHistoryAdapter(private val listener: Listener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Current rows; this same list object is also passed to the diff callback as its old list.
   */
  private val cells = ArrayList<RewardHistoryCell>()

  fun setData(newCells: List<RewardHistoryCell>) {
    // An empty old or new list skips diffing and redraws everything.
    if (cells.isEmpty()) {
      cells.addAll(newCells)
      notifyDataSetChanged()
    } else if (newCells.isEmpty()) {
      cells.clear()
      notifyDataSetChanged()
    } else {
      // The callback reads cells directly, so the diff must be computed before cells is cleared.
      // Because detectMoves is false, reordered rows come out as removes and inserts.
      val result = DiffUtil.calculateDiff(RewardHistoryDiffCallback(cells, newCells), false)
      result.dispatchUpdatesTo(this)
      cells.clear()
      cells.addAll(newCells)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)

    return when(viewType) {
      VIEW_TYPE_BALANCE -> BalanceViewHolder(inflater.inflate(R.layout.item_rewards_balance, parent, false))
      VIEW_TYPE_HISTORY_LABEL -> HistoryViewHolder(inflater.inflate(R.layout.item_rewards_history, parent, false))
      VIEW_TYPE_TRANSACTION -> TransactionViewHolder(inflater.inflate(R.layout.item_rewards_transaction, parent, false))
      VIEW_TYPE_SKELETON -> SkeletonViewHolder(inflater.inflate(R.layout.item_rewards_skeleton, parent, false))
      VIEW_TYPE_EMPTY -> EmptyViewHolder(inflater.inflate(R.layout.item_rewards_empty, parent, false))
      VIEW_TYPE_WATERMARK -> WatermarkViewHolder(inflater.inflate(R.layout.item_rewards_watermark, parent, false))
      // Card rows reuse the bindingless EmptyViewHolder class with their own layout.
      VIEW_TYPE_CARD -> EmptyViewHolder(inflater.inflate(R.layout.item_rewards_card, parent, false))
      else -> throw IllegalArgumentException("Unknown viewType $viewType")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Holders not listed here have static layouts and need no binding.
    when (holder) {
      is TransactionViewHolder -> {
        val cell = cells[position] as RewardHistoryCell.Transaction
        holder.bind(cell.transaction)
      }
      is BalanceViewHolder -> {
        val cell = cells[position] as RewardHistoryCell.Balance
        holder.bind(cell.headerData, listener)
      }
      is SkeletonViewHolder -> {
        holder.bind()
      }
    }
  }

  override fun getItemCount() = cells.size

  /**
   * This when is an expression with no else, so each new cell subtype needs a branch here.
   */
  override fun getItemViewType(position: Int) = when (val cell =  cells[position]) {
    is RewardHistoryCell.Transaction -> VIEW_TYPE_TRANSACTION
    is RewardHistoryCell.Balance -> VIEW_TYPE_BALANCE
    is RewardHistoryCell.History -> VIEW_TYPE_HISTORY_LABEL
    is RewardHistoryCell.Skeleton -> VIEW_TYPE_SKELETON
    is RewardHistoryCell.Empty -> VIEW_TYPE_EMPTY
    is RewardHistoryCell.Card -> VIEW_TYPE_CARD
    is RewardHistoryCell.Watermark -> VIEW_TYPE_WATERMARK
  }

  class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view)

  class SkeletonViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = ItemRewardsSkeletonBinding.bind(view)

    fun bind() {
      // The rotation is reloaded and restarted on every bind, so a recycled skeleton row spins
      // again.
      val circleRotate = AnimationUtils.loadAnimation(itemView.context, R.anim.progress_rotate)
      binding.progressCircle.startAnimation(circleRotate)
    }
  }

  class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

  class WatermarkViewHolder(view: View) : RecyclerView.ViewHolder(view)

  class ReferralBannerViewHolder(view: View) : RecyclerView.ViewHolder(view)

  interface Listener {

    fun onGetCardClick()
  }

  companion object {
    /**
     * The values only need to be distinct. An unmapped value makes onCreateViewHolder throw.
     */
    private const val VIEW_TYPE_TRANSACTION = 1
    private const val VIEW_TYPE_BALANCE = 2
    private const val VIEW_TYPE_HISTORY_LABEL = 3
    private const val VIEW_TYPE_SKELETON = 4
    private const val VIEW_TYPE_EMPTY = 5
    private const val VIEW_TYPE_CARD = 6
    private const val VIEW_TYPE_WATERMARK = 7
  }
}
