/*
 * Shows a hotel's booking terms on a pager card: free cancellation with its deadline, meals, and
 * prepayment. If the hotel is sold out, an unavailable panel is shown instead. bind stores the
 * preview and hotel, and only draws when the preview's priceState is HotelPriceState.Ready. Each
 * term is drawn either in the normal title style with strike-through cleared and its detail shown,
 * or in the crossed style with strike-through added and its detail hidden. Taps on the card and
 * the three titles go to listener.onTermsClick with the stored preview and hotel.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemHotelPagerTermsBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.HotelPriceState
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.hotel.HotelsListener
import java.text.SimpleDateFormat
import java.util.Locale

class TermsViewHolder(
    view: View,
    private val listener: HotelsListener
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemHotelPagerTermsBinding.bind(view)

    private var hotel: Hotel? = null
    /**
     * lateinit, but set on every bind before setData or a click handler reads it.
     */
    private lateinit var preview: HotelPreview

    fun bind(preview: HotelPreview, hotel: Hotel?) {
        this.preview = preview
        this.hotel = hotel
        // Until the price is Ready nothing is changed, so the views keep the state from the
        // previous bind.
        if (preview.priceState !is HotelPriceState.Ready) return
        setData()
    }

    private fun setData() {
        // This branch returns before any click handlers are set, so handlers from an earlier bind
        // stay on these views.
        if (preview.isSoldOut) {
            binding.skeleton.shimmer.visibility = View.GONE
            binding.content.visibility = View.GONE
            binding.unavailable.visibility = View.VISIBLE
            return
        }

        val summary = preview.ratesSummary

        if (summary.freeCancellation) {
            val sdf = SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH)
            // Uses the final entry of freeCancellationUntil; when freeCancellation is true the
            // list must be non-empty, because last() throws on an empty list.
            val date = summary.freeCancellationUntil.last()
            binding.freeCancellation.setTextAppearance(R.style.TermsTitleStyle)
            // The strike-through flag is cleared here because crossOutText may have set it on this
            // same view during an earlier bind.
            binding.freeCancellation.paintFlags =
                binding.freeCancellation.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.cancellationDeadline.text = itemView.context.getString(
                R.string.destination_hotel_terms_until,
                sdf.format(date)
            )
            binding.cancellationDeadline.visibility = View.VISIBLE
        } else {
            binding.freeCancellation.setTextAppearance(R.style.TermsCrossedTitleStyle)
            crossOutText(binding.freeCancellation)
            binding.cancellationDeadline.visibility = View.GONE
        }

        if (summary.hasAnyMeal()) {
            binding.breakfastTitle.setTextAppearance(R.style.TermsTitleStyle)
            binding.breakfastTitle.paintFlags =
                binding.breakfastTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.breakfastValue.visibility = View.VISIBLE
        } else {
            binding.breakfastTitle.setTextAppearance(R.style.TermsCrossedTitleStyle)
            crossOutText(binding.breakfastTitle)
            binding.breakfastValue.visibility = View.GONE
        }

        // The logic is inverted here: when prepayment is needed, the "no prepayment" title is
        // crossed out and its checkbox is hidden.
        if (summary.prepaymentNeeded) {
            binding.noPrepaymentNeeded.setTextAppearance(R.style.TermsCrossedTitleStyle)
            crossOutText(binding.noPrepaymentNeeded)
            binding.noPrepaymentCheckbox.visibility = View.GONE
        } else {
            binding.noPrepaymentNeeded.setTextAppearance(R.style.TermsTitleStyle)
            binding.noPrepaymentNeeded.paintFlags =
                binding.noPrepaymentNeeded.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.noPrepaymentCheckbox.visibility = View.VISIBLE
        }

        listOf(
            itemView,
            binding.freeCancellation,
            binding.breakfastTitle,
            binding.noPrepaymentNeeded,
        ).forEach {
            // bind never checks hotel here, so a tap while it is still null is ignored.
            it.setDebounceClickListener {
                val hotel = hotel ?: return@setDebounceClickListener
                listener.onTermsClick(
                    preview,
                    hotel,
                    preview.priceNight,
                    preview.currency,
                )
            }
        }

        // The unavailable panel is hidden as well, in case a sold-out bind showed it earlier.
        binding.skeleton.shimmer.visibility = View.GONE
        binding.unavailable.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
    }

    private fun crossOutText(tv: TextView) {
        // The bitwise or adds strike-through while keeping all other paint flags.
        tv.paintFlags = tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
