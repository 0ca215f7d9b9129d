/*
 * Fills the rewards balance header row from a HeaderData: pending and current amounts, a get-card
 * button that calls the adapter's Listener, and a hint message shown only when there is nothing to
 * withdraw.
 */
package me.dravezo.profile.presentation.rewards.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.formatToRegularPrice
import me.dravezo.core.extensions.roundTopCorners
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setDollars
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ItemRewardsBalanceBinding
import me.dravezo.profile.presentation.rewards.HeaderData

class BalanceViewHolder(view: View): RecyclerView.ViewHolder(view) {

  private val binding = ItemRewardsBalanceBinding.bind(view)

  fun bind(headerData: HeaderData, listener: RewardHistoryAdapter.Listener) {
    if (headerData.pending > 0) {
      binding.pendingBalance.text = "(+$${headerData.pending.formatToRegularPrice()})"
    }

    binding.balance.setDollars(headerData.balance)

    binding.getCardBtn.text = itemView.context.getString(
        R.string.profile_rewards_get_card,
        headerData.balance.formatToRegularPrice())
    // Both conditions must hold, so a balance of 0.0 with canWithdraw true still leaves the button
    // disabled.
    binding.getCardBtn.isEnabled = headerData.canWithdraw && headerData.balance > 0.0
    binding.getCardBtn.setDebounceClickListener {
      listener.onGetCardClick()
    }
    // A zero or negative balance shows a hint, chosen by whether the history is empty; any
    // positive balance hides it.
    if (headerData.balance <= 0.0) {
      binding.message.setText(
          if (headerData.emptyHistory) R.string.profile_rewards_no_rewards_yet
          else R.string.profile_rewards_activate_after_checkout)
      binding.message.visibility = View.VISIBLE
    } else {
      binding.message.visibility = View.GONE
    }

    binding.layout.roundTopCorners(dpToPixel(30, itemView.context))
  }

  /**
   * Exposes the same layout whose top corners are rounded in bind.
   */
  fun getBottomArea() = binding.layout
}
