/*
 * Renders one reward transaction as a list row. `bind` fills the row in two passes. The first pass
 * sets the icon, title and date line from the transaction's direction and source. The second pass
 * sets the amount text and the status message from the transaction's status. The first pass writes
 * only `icon`, `title` and `date`, and the second writes only `amount` and `message`, so their
 * order inside `bind` does not matter.
 */
package me.dravezo.profile.presentation.rewards.adapter

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import me.dravezo.core.domain.entity.BookingInfo
import me.dravezo.core.domain.entity.RewardTransaction
import me.dravezo.core.extensions.formatAsMonth
import me.dravezo.core.extensions.formatMonthDate
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.loadAvatar
import me.dravezo.core.extensions.setDollars
import me.dravezo.core.extensions.setDrawableStart
import me.dravezo.core.extensions.setPlusDollars
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ItemRewardsTransactionBinding

/**
 * Holders are reused across rows, so each call to `bind` must overwrite every view property that
 * an earlier row may have changed.
 */
class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The binding is resolved once per holder, not on every `bind` call.
     */
    private val binding = ItemRewardsTransactionBinding.bind(view)

    fun bind(transaction: RewardTransaction) {
        val type = transaction.type
        // The US locale keeps the month abbreviation and AM/PM marker in English on any device,
        // giving text such as "Mar 05, 02:30 PM". A new formatter is built on every `bind` call.
        val format = SimpleDateFormat("MMM dd, hh:mm a", Locale.US)

        displayTransactionType(transaction, format)
        displayTransactionStatus(transaction, type)

    }

    private fun displayTransactionType(
        transaction: RewardTransaction,
        format: SimpleDateFormat
    ) {
        // Incoming transactions are described by their source. Any other type is shown as a payout
        // dated by `payoutDate`.
        if (transaction.type == RewardTransaction.Type.In) {
            displayTransactionSource(transaction, transaction.bookingInfo)
        } else {
            binding.icon.setImageResource(R.drawable.ic_profile_reward_card)
            binding.title.setText(R.string.profile_rewards_payout)
            binding.date.text = format.format(transaction.payoutDate)
        }
    }

    private fun displayTransactionSource(
        transaction: RewardTransaction,
        bookingInfo: BookingInfo?
    ) {
        // Sources tied to a person show that user's avatar and "@username". Staylist sources show
        // a fixed emoji icon and the staylist title. Booking sources show the hotel and its stay
        // dates. In the non-booking cases, the date line holds a fixed caption instead of a date.
        when (transaction.sourceType) {
            RewardTransaction.SourceType.Booking -> {
                binding.icon.setImageResource(R.drawable.ic_profile_reward_hotel)
                binding.title.text = bookingInfo?.hotel
                // The stay range joins the start and end dates, each formatted by
                // `formatMonthDate`, with an em dash between them.
                binding.date.text =
                    "${bookingInfo?.dateStart?.formatMonthDate()} — ${bookingInfo?.dateEnd?.formatMonthDate()}"
            }
            RewardTransaction.SourceType.BloggerFirstBooking -> {
                binding.icon.loadAvatar(transaction.userInfo?.profile?.imageUrl)
                binding.title.text = "@${transaction.userInfo?.username}"
                binding.date.setText(R.string.profile_rewards_blogger_first_booking)
            }
            RewardTransaction.SourceType.BookingFromMyReferral -> {
                binding.icon.loadAvatar(transaction.userInfo?.profile?.imageUrl)
                binding.title.text = "@${transaction.userInfo?.username}"
                binding.date.setText(R.string.profile_rewards_booking_from_your_referral)
            }
            RewardTransaction.SourceType.BookingFromMyStaylist -> {
                binding.icon.setImageResource(R.drawable.ic_profile_extra_rewards_emoji)
                binding.title.text = transaction.staylistInfo?.title
                binding.date.setText(R.string.profile_rewards_booking_from_your_staylist)
            }
            RewardTransaction.SourceType.MyBookingFromStaylist -> {
                binding.icon.setImageResource(R.drawable.ic_profile_extra_rewards_emoji)
                binding.title.text = transaction.staylistInfo?.title
                binding.date.setText(R.string.profile_rewards_booking_from_staylist)
            }
            RewardTransaction.SourceType.MyBookingFromReferral -> {
                binding.icon.loadAvatar(transaction.userInfo?.profile?.imageUrl)
                binding.title.text = "@${transaction.userInfo?.username}"
                binding.date.setText(R.string.profile_rewards_booking_from_referral)
            }
        }
    }

    private fun displayTransactionStatus(
        transaction: RewardTransaction,
        type: RewardTransaction.Type
    ) {
        // Every status branch sets the message visibility and the amount's start drawable, text
        // and color. This stops a recycled row from keeping the pending or canceled look of a
        // previous item.
        when (transaction.status) {
            RewardTransaction.Status.Confirmed -> {
                with(binding.amount) {
                    setTextColor(itemView.getColor(R.color.rewardConfirmedColor))
                    // Passing 0 clears the status icon that a pending or canceled row may have
                    // left on this view.
                    setDrawableStart(0)
                    setPlusDollars(transaction.amount)
                }

                with(binding.message) {
                    isVisible = true
                    background.setTint(itemView.getColor(R.color.rewardConfirmedInColor))
                    setText(R.string.reward_status_confirmed)
                }
            }
            RewardTransaction.Status.Pending -> {
                // An incoming pending reward names the date it becomes available, formatted with
                // `formatAsMonth`. An outgoing one gets a fixed pending text instead.
                if (type == RewardTransaction.Type.In) {
                    binding.message.text =
                        itemView.context.getString(
                            R.string.profile_rewards_message_available_date,
                            transaction.availableDate.formatAsMonth()
                        )
                } else {
                    binding.message.setText(R.string.reward_status_pending_out)
                }

                with(binding.message) {
                    isVisible = true
                    // Pending messages share the skeleton color as their background tint.
                    background.setTint(itemView.getColor(R.color.skeletonColor))
                }

                with(binding.amount) {
                    setPlusDollars(transaction.amount)
                    setDrawableStart(R.drawable.ic_profile_reward_pending)
                    setTextColor(itemView.getColor(R.color.rewardPendingColor))
                }
            }
            RewardTransaction.Status.Canceled -> {
                // Only incoming canceled rewards explain the cancellation. For outgoing ones the
                // message view is hidden.
                if (type == RewardTransaction.Type.In) {
                    with(binding.message) {
                        setText(R.string.profile_reward_message_not_confirmed)
                        isVisible = true
                        background.setTint(itemView.getColor(R.color.rewardCanceledMessageTint))
                    }
                } else {
                    binding.message.isVisible = false
                }

                with(binding.amount) {
                    // Canceled amounts use `setDollars`, not the `setPlusDollars` used for
                    // confirmed and pending rows.
                    setDollars(transaction.amount)
                    setDrawableStart(R.drawable.ic_profile_reward_canceled)
                    setTextColor(itemView.getColor(R.color.rewardCanceledColor))
                }
            }
            RewardTransaction.Status.Paid -> {
                binding.message.isVisible = false
                with(binding.amount) {
                    setDrawableStart(0)

                    // A paid payout uses `setDollars` and the pending color. A paid incoming
                    // reward uses `setPlusDollars` and the confirmed color.
                    if (type == RewardTransaction.Type.Out) {
                        setDollars(transaction.amount)
                        setTextColor(itemView.getColor(R.color.rewardPendingColor))
                    } else {
                        setPlusDollars(transaction.amount)
                        setTextColor(itemView.getColor(R.color.rewardConfirmedColor))
                    }
                }
            }
        }
    }

}
