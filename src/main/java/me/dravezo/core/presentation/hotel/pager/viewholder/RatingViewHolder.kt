/*
 * Fills one pager card with a hotel's type, a row of star icons, its review score and review
 * count, or shows a shimmer skeleton until the Hotel detail is available. bind records the hotel
 * and then either shows the skeleton or calls displayData. displayData takes the label from the
 * stored hotel and everything else from the preview. After drawing, taps on the card and its parts
 * are passed to listener.onRatingClick with the hotel and the preview's nightly price and
 * currency.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemHotelPagerRatingBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.hotel.HotelsListener
import java.util.Locale

class RatingViewHolder(
    view: View,
    private val listener: HotelsListener
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemHotelPagerRatingBinding.bind(view)

    /**
     * The click handlers read this field when tapped, not when drawn, so they always use the hotel
     * from the latest bind.
     */
    private var hotel: Hotel? = null

    /**
     * Stores hotel before the null check. With no hotel nothing is drawn, so the skeleton is
     * shown.
     */
    fun bind(preview: HotelPreview, hotel: Hotel?) {
        this.hotel = hotel
        if (hotel == null) {
            binding.skeleton.shimmer.visibility = View.VISIBLE
            binding.content.visibility = View.GONE
            return
        }
        displayData(preview)
    }

    private fun displayData(data: HotelPreview) {
        // displayData is only reached from bind after the null check, so the field is non-null at
        // this point.
        binding.label.text = hotel!!.type

        // A zero star count draws five grey placeholder stars instead of an empty row.
        if (data.stars == 0) displayGreyStars()
        else displayStars(data.stars)

        // Locale.ENGLISH keeps a dot as the decimal separator on every device, and one decimal
        // place is kept, so 8.46 is shown as "8.5".
        binding.rating.text = String.format(Locale.ENGLISH, "%.1f", data.reviewsScore)
        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        binding.reviews.text = itemView.context.resources.getQuantityString(
            R.plurals.destination_reviews_count,
            data.reviewsCount,
            data.reviewsCount,
        )

        binding.skeleton.shimmer.visibility = View.GONE
        binding.content.visibility = View.VISIBLE

        // Each bind registers the same handler again on all six views.
        listOf(
            binding.label,
            binding.starsContainer,
            binding.rating,
            binding.reviews,
            binding.content,
            itemView,
        ).forEach {
            it.setDebounceClickListener {
                hotel?.let { listener.onRatingClick(it, data.priceNight, data.currency) }
            }
        }
    }

    private fun displayStars(rating: Int) {
        // The holder is reused, so old icons are cleared first; otherwise a 3-star hotel bound
        // after a 5-star one would show 8 icons.
        binding.starsContainer.removeAllViews()
        repeat(rating) {
            ImageView(itemView.context).apply {
                setImageResource(R.drawable.ic_core_rating_star)
                binding.starsContainer.addView(this)
            }
        }
    }

    private fun displayGreyStars() {
        binding.starsContainer.removeAllViews()
        repeat(5) {
            ImageView(itemView.context).apply {
                setImageResource(R.drawable.ic_core_rating_star_grey)
                binding.starsContainer.addView(this)
            }
        }
    }
}
