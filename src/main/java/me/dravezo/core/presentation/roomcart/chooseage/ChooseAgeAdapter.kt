/*
 * Shows a list of ages as tappable cards and highlights the one that matches currentAge with
 * different card and text colors. A click on a card is only reported to the Listener, and the
 * adapter changes nothing itself. The owner then calls updateAfterClick, which sends Boolean
 * payloads so that only the old and new cards are recolored. The view holder is an inner class, so
 * a full bind reads the adapter's currentAge to choose its colors.
 */
package me.dravezo.core.presentation.roomcart.chooseage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemChooseChildAgeBinding
import me.dravezo.core.extensions.setDebounceClickListener

class ChooseAgeAdapter(
    private val ages: List<Int>,
    private var currentAge: Int,
    private val listener: Listener,
) : RecyclerView.Adapter<ChooseAgeAdapter.AgeViewHolder>() {

    /**
     * notifyItemChanged takes adapter positions, so age values are used as indexes here; that
     * holds only while ages[i] == i, as with a 0..n list. Example: currentAge 3, newAge 5 gives
     * position 3 payload false and position 5 payload true. currentAge is updated afterwards so
     * later full binds color the right card.
     */
    fun updateAfterClick(newAge: Int) {
        notifyItemChanged(currentAge, false)
        notifyItemChanged(newAge, true)
        currentAge = newAge
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgeViewHolder =
        AgeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_choose_child_age, parent, false),
        )

    /**
     * Full bind; payload-free updates also land here through the super call below.
     */
    override fun onBindViewHolder(holder: AgeViewHolder, position: Int) {
        holder.bind(ages[position])
    }

    override fun onBindViewHolder(
        holder: AgeViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // With no payloads this is a full bind. Otherwise only the last Boolean payload is read, and
        // payloads that are not Booleans are ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val isCurrentAge = payloads.lastOrNull { it is Boolean }
            if (isCurrentAge is Boolean) {
                holder.update(isCurrentAge)
            }
        }
    }

    override fun getItemCount(): Int = ages.size

    inner class AgeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding: ItemChooseChildAgeBinding = ItemChooseChildAgeBinding.bind(view)

        /**
         * The click listener is set again on every bind so that the recycled view reports the age
         * it now shows.
         */
        fun bind(age: Int) {
            update(age == currentAge)
            binding.ageNumber.text = age.toString()
            binding.root.setDebounceClickListener {
                listener.onAgeClicked(age)
            }
        }

        /**
         * Recolors both the card and the number from a single flag, so the payload path and the
         * full bind look the same.
         */
        fun update(isCurrentAge: Boolean) {
            binding.card.setCardBackgroundColor(
                itemView.context.getColor(
                    if (isCurrentAge) {
                        R.color.orange
                    } else {
                        R.color.screenBackground
                    },
                ),
            )
            binding.ageNumber.setTextColor(
                itemView.context.getColor(
                    if (isCurrentAge) {
                        R.color.colorTextDark
                    } else {
                        R.color.colorTextMain
                    },
                ),
            )
        }
    }

    interface Listener {
        fun onAgeClicked(newAge: Int)
    }
}
