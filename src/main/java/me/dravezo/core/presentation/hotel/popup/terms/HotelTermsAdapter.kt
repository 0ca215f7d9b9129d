/*
 * Shows a hotel's terms as a RecyclerView list built from HotelTermsCell values. setData replaces
 * the list, getItemViewType maps each cell subtype to a private int constant, onCreateViewHolder
 * turns that int into a holder, and onBindViewHolder picks the matching cell by holder class and
 * casts it. Six holders share one item layout and draw the term either green with a check mark or
 * grey and struck through. The header and spacer holders carry no data and are never bound.
 * Because holder type and cell type both come from the same position, cells must only change
 * through setData.
 */
package me.dravezo.core.presentation.hotel.popup.terms

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import me.dravezo.core.R
import me.dravezo.core.databinding.ItemHotelTermsItemBinding
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor

class HotelTermsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's only data. getItemCount, getItemViewType and onBindViewHolder all index it, so
     * it is changed only in setData, which notifies the RecyclerView right after.
     */
    private val cells = mutableListOf<HotelTermsCell>()

    /**
     * The viewType comes from getItemViewType. Five branches inflate the same item layout and
     * differ only in holder class, which is how onBindViewHolder later knows which cell field to
     * read. Any other value throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_hotel_terms_header,
                    parent,
                    false
                )
                HeaderViewHolder(view)
            }
            VIEW_TYPE_CANCELLATION -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_hotel_terms_item,
                    parent,
                    false
                )
                CancellationViewHolder(view)
            }
            VIEW_TYPE_BREAKFAST -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_hotel_terms_item,
                    parent,
                    false
                )
                BreakfastViewHolder(view)
            }
            VIEW_TYPE_LUNCH -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_hotel_terms_item,
                    parent,
                    false
                )
                LunchViewHolder(view)
            }
            VIEW_TYPE_DINNER-> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_hotel_terms_item,
                    parent,
                    false
                )
                DinnerViewHolder(view)
            }
            VIEW_TYPE_PREPAYMENT -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_hotel_terms_item,
                    parent,
                    false
                )
                PrepaymentViewHolder(view)
            }
            VIEW_TYPE_CARD_REQUIRED -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_hotel_terms_item,
                    parent,
                    false
                )
                CardRequiredViewHolder(view)
            }
            VIEW_TYPE_SPACE -> {
                // The result of dpToPixel(20) becomes the spacer height, and toInt below drops any
                // fractional pixel.
                val paddingDp = parent.dpToPixel(20)

                // The spacer is a plain View made in code with no layout file: 1 px wide and the
                // computed height tall.
                val view = View(parent.context)
                view.layoutParams = RecyclerView.LayoutParams(
                    1,
                    paddingDp.toInt()
                )

                SpaceViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    /**
     * Each branch's cast holds because the holder was created for the view type that
     * getItemViewType computed from the same position. If cells changed without a notify, a cast
     * here could throw ClassCastException. Header and spacer holders match no branch and are left
     * untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CancellationViewHolder) {
            val cell = cells[position] as HotelTermsCell.Cancellation
            holder.bind(cell.freeCancellation, cell.until)
        } else if (holder is BreakfastViewHolder) {
            val cell = cells[position] as HotelTermsCell.Breakfast
            holder.bind(cell.breakfast)
        } else if (holder is LunchViewHolder) {
            val cell = cells[position] as HotelTermsCell.Lunch
            holder.bind(cell.lunch)
        } else if (holder is DinnerViewHolder) {
            val cell = cells[position] as HotelTermsCell.Dinner
            holder.bind(cell.dinner)
        } else if (holder is PrepaymentViewHolder) {
            val cell = cells[position] as HotelTermsCell.PrepaymentNeeded
            holder.bind(cell.prepaymentNeeded)
        } else if (holder is CardRequiredViewHolder) {
            val cell = cells[position] as HotelTermsCell.CardRequired
            holder.bind(cell.ccRequired)
        }
    }

    override fun getItemCount(): Int = cells.size

    /**
     * The when has no else branch, so the compiler requires it to cover every HotelTermsCell
     * subtype. A new subtype also needs its own constant, a branch in onCreateViewHolder and, if
     * it shows data, a branch in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (cells[position]) {
            is HotelTermsCell.Header -> VIEW_TYPE_HEADER
            is HotelTermsCell.Cancellation -> VIEW_TYPE_CANCELLATION
            is HotelTermsCell.Breakfast -> VIEW_TYPE_BREAKFAST
            is HotelTermsCell.Lunch -> VIEW_TYPE_LUNCH
            is HotelTermsCell.Dinner -> VIEW_TYPE_DINNER
            is HotelTermsCell.PrepaymentNeeded -> VIEW_TYPE_PREPAYMENT
            is HotelTermsCell.CardRequired -> VIEW_TYPE_CARD_REQUIRED
            is HotelTermsCell.Space -> VIEW_TYPE_SPACE
        }
    }

    /**
     * addAll copies the element references into the adapter's own list, so later changes to the
     * newCells list object do not reach the adapter. notifyDataSetChanged rebinds every visible
     * row. An empty list leaves the view empty.
     */
    fun setData(newCells: List<HotelTermsCell>) {
        cells.clear()
        cells.addAll(newCells)
        notifyDataSetChanged()
    }

    /**
     * Its content comes entirely from the header layout, so there is nothing to bind.
     */
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class CancellationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemHotelTermsItemBinding.bind(view)

        /**
         * The positive state needs both freeCancellation true and a non-null until. Free
         * cancellation with a null date shows the same grey, struck-through row as no free
         * cancellation.
         */
        fun bind(freeCancellation: Boolean, until: Date?) {
            binding.title.setText(R.string.destination_hotel_terms_free_cancellation)
            if (freeCancellation && until != null) {
                binding.title.setTextColor(itemView.getColor(R.color.destinationTermsGreen))
                // Clearing the strike-through bit with "and inv()" keeps the other paint flags. It
                // is needed because a recycled view may still carry the flag from an earlier grey
                // bind.
                binding.title.paintFlags = binding.title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                // The pattern gives the day without a leading zero, an English short month name
                // and a four-digit year. The locale is fixed to English whatever the device locale
                // is. A new formatter is built on each bind and uses the default time zone.
                val sdf = SimpleDateFormat("d MMM, yyyy", Locale.ENGLISH)
                // The formatted date is passed as the format argument of the "until" string
                // resource.
                binding.until.text = itemView.context.getString(R.string.destination_hotel_terms_until, sdf.format(until))
                binding.until.isVisible = true
                // Both views are switched on here and off in the other branch, so a recycled row
                // never keeps a stale date or check mark.
                binding.termsCheck.isVisible = true
            } else {
                binding.title.setTextColor(itemView.getColor(R.color.colorTextGrey))
                // Setting the bit with "or" strikes the title through without touching the other
                // paint flags.
                binding.title.paintFlags = binding.title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.until.isVisible = false
                binding.termsCheck.isVisible = false
            }
        }

    }

    /**
     * Same scheme as the cancellation row, but it has no date line: true gives green text with a
     * check, and false gives grey struck-through text.
     */
    class BreakfastViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemHotelTermsItemBinding.bind(view)

        fun bind(breakfast: Boolean) {
            binding.title.setText(R.string.destination_hotel_breakfast)
            if (breakfast) {
                binding.title.setTextColor(itemView.getColor(R.color.destinationTermsGreen))
                binding.title.paintFlags = binding.title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.termsCheck.isVisible = true
            } else {
                binding.title.setTextColor(itemView.getColor(R.color.colorTextGrey))
                binding.title.paintFlags = binding.title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.termsCheck.isVisible = false
            }
        }

    }

    /**
     * Same scheme as breakfast, driven by the lunch flag.
     */
    class LunchViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemHotelTermsItemBinding.bind(view)

        fun bind(lunch: Boolean) {
            binding.title.setText(R.string.destination_hotel_lunch)
            if (lunch) {
                binding.title.setTextColor(itemView.getColor(R.color.destinationTermsGreen))
                binding.title.paintFlags = binding.title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.termsCheck.isVisible = true
            } else {
                binding.title.setTextColor(itemView.getColor(R.color.colorTextGrey))
                binding.title.paintFlags = binding.title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.termsCheck.isVisible = false
            }
        }

    }

    /**
     * Same scheme as breakfast, driven by the dinner flag.
     */
    class DinnerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemHotelTermsItemBinding.bind(view)

        fun bind(dinner: Boolean) {
            binding.title.setText(R.string.destination_hotel_dinner)
            if (dinner) {
                binding.title.setTextColor(itemView.getColor(R.color.destinationTermsGreen))
                binding.title.paintFlags = binding.title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.termsCheck.isVisible = true
            } else {
                binding.title.setTextColor(itemView.getColor(R.color.colorTextGrey))
                binding.title.paintFlags = binding.title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.termsCheck.isVisible = false
            }
        }

    }

    /**
     * Shares the item layout with the meal rows, but its condition is inverted.
     */
    class PrepaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemHotelTermsItemBinding.bind(view)

        // The label reads "no prepayment", so it is highlighted when no prepayment is needed.
        fun bind(prepaymentNeeded: Boolean) {
            binding.title.setText(R.string.destination_hotel_no_prepayment)
            if (!prepaymentNeeded) {
                binding.title.setTextColor(itemView.getColor(R.color.destinationTermsGreen))
                binding.title.paintFlags = binding.title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.termsCheck.isVisible = true
            } else {
                binding.title.setTextColor(itemView.getColor(R.color.colorTextGrey))
                binding.title.paintFlags = binding.title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.termsCheck.isVisible = false
            }
        }

    }

    /**
     * Also inverted, like the prepayment row; it is fed from the cell's ccRequired field.
     */
    class CardRequiredViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemHotelTermsItemBinding.bind(view)

        // The label reads "no card required", so it is highlighted when no card is required.
        fun bind(cardRequired: Boolean) {
            binding.title.setText(R.string.destination_hotel_no_card_required)
            if (!cardRequired) {
                binding.title.setTextColor(itemView.getColor(R.color.destinationTermsGreen))
                binding.title.paintFlags = binding.title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.termsCheck.isVisible = true
            } else {
                binding.title.setTextColor(itemView.getColor(R.color.colorTextGrey))
                binding.title.paintFlags = binding.title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.termsCheck.isVisible = false
            }
        }

    }

    /**
     * Holds the code-built spacer View from onCreateViewHolder, which has nothing to bind.
     */
    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The values only need to be distinct. RecyclerView also keeps a separate recycling pool per
     * view type, so a holder is only reused for cells of its own type.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_CANCELLATION = 2
        private const val VIEW_TYPE_BREAKFAST = 3
        private const val VIEW_TYPE_LUNCH = 4
        private const val VIEW_TYPE_DINNER = 5
        private const val VIEW_TYPE_PREPAYMENT = 6
        private const val VIEW_TYPE_CARD_REQUIRED = 7
        private const val VIEW_TYPE_SPACE = 8
    }

}
