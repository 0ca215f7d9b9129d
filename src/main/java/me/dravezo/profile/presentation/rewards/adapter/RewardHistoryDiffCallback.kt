/*
 * Tells DiffUtil how two reward cell lists differ: rows that appear once match by type alone, and
 * transactions match by hotel and payout time.
 */
package me.dravezo.profile.presentation.rewards.adapter

import androidx.recyclerview.widget.DiffUtil
import me.dravezo.profile.presentation.rewards.RewardHistoryCell

class RewardHistoryDiffCallback(
  private val oldList: List<RewardHistoryCell>,
  private val newList: List<RewardHistoryCell>
): DiffUtil.Callback() {
  override fun getOldListSize() = oldList.size

  override fun getNewListSize() = newList.size

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldCell = oldList[oldItemPosition]
    val newCell = newList[newItemPosition]

    return when {
      // Because these rows match by type alone, a new balance updates the header in place instead
      // of replacing it.
      oldCell is RewardHistoryCell.Balance && newCell is RewardHistoryCell.Balance -> true
      oldCell is RewardHistoryCell.History && newCell is RewardHistoryCell.History -> true
      oldCell is RewardHistoryCell.Skeleton && newCell is RewardHistoryCell.Skeleton -> true
      // For example, two payouts with the same payoutDate time but different hotels are separate
      // items. If both lack bookingInfo, the hotels compare equal as null == null.
      oldCell is RewardHistoryCell.Transaction && newCell is RewardHistoryCell.Transaction -> {
        // The same payouts could be found for different hotels.
        // Include hotel name to unique identification.
        oldCell.transaction.bookingInfo?.hotel == newCell.transaction.bookingInfo?.hotel &&
            oldCell.transaction.payoutDate.time == newCell.transaction.payoutDate.time
      }
      else -> oldCell == newCell
    }
  }

  /**
   * DiffUtil only asks this for pairs already matched by areItemsTheSame. For transactions, only
   * status and amount are compared, so changes to other fields do not trigger a rebind.
   */
  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
      when (val oldCell = oldList[oldItemPosition]) {
        is RewardHistoryCell.Transaction -> {
          val newCell = newList[newItemPosition]
          if (newCell is RewardHistoryCell.Transaction) {
            oldCell.transaction.status == newCell.transaction.status &&
                oldCell.transaction.amount == newCell.transaction.amount
          } else {
            oldCell == newCell
          }
        }
        else -> oldCell == newList[newItemPosition]
      }
}
