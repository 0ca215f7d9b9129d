/*
 * Shows a list of ReferralCell items in a RecyclerView, with one fixed layout per cell kind.
 * getItemViewType maps each cell's class to an int code, and onCreateViewHolder turns that code
 * into an inflated layout and holder. Binding does nothing because the layouts carry no per-item
 * data. Only the share card reacts to input: its button forwards clicks to the Listener passed at
 * construction.
 */
package me.dravezo.core.presentation.referral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.CoreReferralCard6Binding
import me.dravezo.core.extensions.setDebounceClickListener

/**
 * cells is read directly and no method here calls a notify method, so changes to the list only
 * show after the owner notifies the adapter.
 */
internal class ReferralAdapter(
    val cells: ArrayList<ReferralCell>,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onGoToStaylistsClick()
    }

    /**
     * View type codes; each one must match a branch in both getItemViewType and
     * onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_CARD_ONE = 1
        private const val VIEW_TYPE_CARD_TWO = 2
        private const val VIEW_TYPE_CARD_THREE = 3
        private const val VIEW_TYPE_CARD_FOUR = 4
        private const val VIEW_TYPE_CARD_FIVE = 5
        private const val VIEW_TYPE_CARD_SHARE = 6
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_CARD_ONE -> {
                val itemView = inflater.inflate(R.layout.core_referral_card1, parent, false)
                DefaultViewHolder(itemView)
            }
            VIEW_TYPE_CARD_TWO -> {
                val itemView = inflater.inflate(R.layout.core_referral_card2, parent, false)
                DefaultViewHolder(itemView)
            }
            VIEW_TYPE_CARD_THREE -> {
                val itemView = inflater.inflate(R.layout.core_referral_card3, parent, false)
                DefaultViewHolder(itemView)
            }
            VIEW_TYPE_CARD_FOUR -> {
                val itemView = inflater.inflate(R.layout.core_referral_card4, parent, false)
                DefaultViewHolder(itemView)
            }
            VIEW_TYPE_CARD_FIVE -> {
                val itemView = inflater.inflate(R.layout.core_referral_card5, parent, false)
                DefaultViewHolder(itemView)
            }
            VIEW_TYPE_CARD_SHARE -> {
                val itemView = inflater.inflate(R.layout.core_referral_card6, parent, false)
                ShareViewHolder(itemView)
            }
            else -> {
                // Unreachable while getItemViewType returns only the six codes above.
                throw IllegalArgumentException("Unknown viewType $viewType")
            }
        }
    }

    /**
     * Cards 1 to 5 get types 1 to 5; any other cell, which in the sealed hierarchy can only be
     * Share, maps to type 6.
     */
    override fun getItemViewType(position: Int): Int {
        return when (cells[position]) {
            is ReferralCell.Card1 -> VIEW_TYPE_CARD_ONE
            is ReferralCell.Card2 -> VIEW_TYPE_CARD_TWO
            is ReferralCell.Card3 -> VIEW_TYPE_CARD_THREE
            is ReferralCell.Card4 -> VIEW_TYPE_CARD_FOUR
            is ReferralCell.Card5 -> VIEW_TYPE_CARD_FIVE
            else -> VIEW_TYPE_CARD_SHARE
        }
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    // The cards are static layouts, so there is nothing to bind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    inner class DefaultViewHolder(view: View) : RecyclerView.ViewHolder(view)
    /**
     * The binding is created once per holder and the click listener is set in init, so a recycled
     * holder keeps its listener without any work in onBindViewHolder.
     */
    inner class ShareViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = CoreReferralCard6Binding.bind(view)

        init {
            binding.button.setDebounceClickListener {
                listener.onGoToStaylistsClick()
            }
        }
    }
}
