/*
 * Feeds a reward screen with a list of cards whose kinds come from the RewardCell subtypes.
 * getItemViewType maps each cell to an id, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder casts the cell at that position to the type that holder expects.
 * update replaces the first cell and posts the new cell as a payload, so the payload overload
 * rebinds only the main card's amount and text instead of the whole row. The cells list is owned
 * by the caller and written in place by update.
 */
package me.dravezo.booking.presentation.newbooking.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.booking.R
import me.dravezo.booking.databinding.ItemRewardCard2Binding
import me.dravezo.booking.databinding.ItemRewardCard5Binding
import me.dravezo.booking.databinding.ItemRewardCardMainBinding
import me.dravezo.core.extensions.setDollars

class RewardAdapter(val cells: ArrayList<RewardCell>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assumes cell 0 is the main card; with an empty list the assignment throws
     * IndexOutOfBoundsException.
     */
    fun update(reward: Int, username: String) {
        val card = RewardCell.MainCard(reward, username)
        cells[0] = card
        notifyItemChanged(0, card)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_CARD_MAIN ->
                MainViewHolder(inflater.inflate(R.layout.item_reward_card_main, parent, false))
            VIEW_TYPE_CARD_CHOICE ->
                ChoiceViewHolder(inflater.inflate(R.layout.item_reward_card2, parent, false))
            // Get and spend cards use fixed layouts: DefaultViewHolder has no bind, so nothing is
            // filled in for them.
            VIEW_TYPE_CARD_GET ->
                DefaultViewHolder(inflater.inflate(R.layout.item_reward_card3, parent, false))
            VIEW_TYPE_CARD_SPEND ->
                DefaultViewHolder(inflater.inflate(R.layout.item_reward_card4, parent, false))
            VIEW_TYPE_CARD_BILL ->
                BillViewHolder(inflater.inflate(R.layout.item_reward_card5, parent, false))
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MainViewHolder -> {
                // The cast holds because the holder was created for getItemViewType of this same
                // position.
                val card = cells[position] as RewardCell.MainCard
                holder.bind(card.reward, card.username)
            }
            is ChoiceViewHolder -> {
                val card = cells[position] as RewardCell.ChoiceCard
                holder.bind(card.username)
            }
            is BillViewHolder -> {
                val card = cells[position] as RewardCell.BillCard
                holder.bind(card.commission, card.convenienceFee, card.totalRewards)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the last payload is used, and only by the main card. Other holders ignore
        // payloads, and with no payload the full bind runs.
        if (payloads.isNotEmpty()) {
            when (holder) {
                is MainViewHolder -> {
                    (payloads.last() as? RewardCell.MainCard)?.let {
                        holder.bind(it.reward, it.username)
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount() = cells.size

    /**
     * The when has no else, so a new RewardCell subtype needs a case here and in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (cells[position]) {
        is RewardCell.MainCard -> VIEW_TYPE_CARD_MAIN
        is RewardCell.ChoiceCard -> VIEW_TYPE_CARD_CHOICE
        is RewardCell.GetCard -> VIEW_TYPE_CARD_GET
        is RewardCell.SpendCard -> VIEW_TYPE_CARD_SPEND
        is RewardCell.BillCard -> VIEW_TYPE_CARD_BILL
    }

    /**
     * Holder with no binding, for rows that show only their inflated layout.
     */
    class DefaultViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class MainViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemRewardCardMainBinding.bind(view)

        fun bind(reward: Int, username: String) {
            binding.amount.setDollars(reward)
            // Example: reward 25 and username ann format the string with "@ann" and 25.
            binding.text.text =
                itemView.context.getString(R.string.booking_reward_card1_text, "@$username", reward)
        }
    }

    class ChoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemRewardCard2Binding.bind(view)

        fun bind(username: String) {
            binding.text.text =
                itemView.context.getString(R.string.booking_reward_card2_text, "@$username")
        }
    }

    class BillViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val binding = ItemRewardCard5Binding.bind(view)

        fun bind(commission: Double, convenienceFee: Double, totalRewards: Double) {
            // toInt drops the fraction toward zero: 12.99 shows as 12 and -0.5 as 0.
            binding.commission.setDollars(commission.toInt())
            binding.convenienceFee.setDollars(convenienceFee.toInt())
            binding.totalReward.setDollars(totalRewards.toInt())
        }
    }

    /**
     * Any view type outside these five makes onCreateViewHolder throw.
     */
    companion object {
        private const val VIEW_TYPE_CARD_MAIN = 1
        private const val VIEW_TYPE_CARD_CHOICE = 2
        private const val VIEW_TYPE_CARD_GET = 3
        private const val VIEW_TYPE_CARD_SPEND = 4
        private const val VIEW_TYPE_CARD_BILL = 5
    }
}
