/*
 * Shows a hotel's check-in and check-out times on a pager card, or a skeleton until the Hotel
 * detail arrives. bind stores the preview, hotel and caller-chosen TimeFormat in fields, and
 * displayData and the click handler read them back, so bind must run before either. Times are
 * parsed from "HH:mm" strings into Dates and turned into text by TimeFormat.formatHours. In
 * 12-hour mode, the last two characters of each time are restyled with a medium font at a smaller
 * size. A tap on the whole card calls listener.onRulesClick.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemHotelPagerRulesBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RulesViewHolder(
    view: View,
    private val listener: HotelsListener
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemHotelPagerRulesBinding.bind(view)

    /**
     * lateinit; read only by displayData and its click lambda, both of which run after bind has
     * set it.
     */
    private lateinit var preview: HotelPreview
    private var hotel: Hotel? = null
    /**
     * Holds the 12-hour default only until the first bind replaces it.
     */
    private var timeFormat: TimeFormat = TimeFormat.HOURS12

    fun bind(preview: HotelPreview, hotel: Hotel?, timeFormat: TimeFormat) {
        this.preview = preview
        this.hotel = hotel
        this.timeFormat = timeFormat

        // Check-in and check-out times come from hotel, so without it the skeleton is shown.
        if (hotel == null) {
            // Removes a handler left from an earlier bind, so a card showing the skeleton ignores
            // taps.
            itemView.setOnClickListener(null)
            binding.content.visibility = View.GONE
            binding.skeleton.shimmer.visibility = View.VISIBLE
            return
        }
        displayData()
    }

    private fun displayData() {
        itemView.setDebounceClickListener {
            // A later bind with a null hotel removes this handler before clearing the field, so
            // the !! only runs while a hotel is stored.
            listener.onRulesClick(hotel!!, preview.priceNight, preview.currency)
        }

        val checkinTime = parseHours(hotel!!.checkinCheckoutTimes.checkinFrom)
        val checkoutTime = parseHours(hotel!!.checkinCheckoutTimes.checkoutTo)

        when (timeFormat) {
            TimeFormat.HOURS12 -> {
                // Both format branches set the same 40sp size.
                binding.checkinTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40F)
                binding.checkOutTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40F)

                val checkinTimeText =
                    SpannableString(timeFormat.formatHours(checkinTime))
                // Both spans cover the final two characters of the formatted text; in "2:00 PM",
                // for example, that is "PM".
                checkinTimeText.setSpan(
                    CustomTypefaceSpan(
                        ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
                    ),
                    (checkinTimeText as CharSequence).length - 2,
                    (checkinTimeText as CharSequence).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The characters are drawn at 72% of 40sp, about 28.8sp.
                checkinTimeText.setSpan(
                    RelativeSizeSpan(0.72f),
                    (checkinTimeText as CharSequence).length - 2,
                    (checkinTimeText as CharSequence).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.checkinTime.text = checkinTimeText

                // Check-out time gets the same two spans as check-in.
                val checkoutTimeText =
                    SpannableString(timeFormat.formatHours(checkoutTime))
                checkoutTimeText.setSpan(
                    CustomTypefaceSpan(
                        ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
                    ),
                    (checkoutTimeText as CharSequence).length - 2,
                    (checkoutTimeText as CharSequence).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                checkoutTimeText.setSpan(
                    RelativeSizeSpan(0.72f),
                    (checkoutTimeText as CharSequence).length - 2,
                    (checkoutTimeText as CharSequence).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.checkOutTime.text = checkoutTimeText
            }
            TimeFormat.HOURS24 -> {
                binding.checkinTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40F)
                binding.checkOutTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40F)

                // 24-hour text gets no spans, so it is shown in a single uniform style.
                binding.checkinTime.text = timeFormat.formatHours(checkinTime)
                binding.checkOutTime.text = timeFormat.formatHours(checkoutTime)
            }
            else -> {
            }
        }

        // Content is shown for every format. For a value the when ignores, the time views keep
        // whatever text they already held.
        binding.content.visibility = View.VISIBLE
        binding.skeleton.shimmer.visibility = View.GONE
    }

    private fun parseHours(time: String): Date {
        // Empty input gives the current moment. Otherwise the text is parsed in English locale, so
        // "14:30" becomes 14:30 on the epoch day in the default time zone.
        if (time.isEmpty()) return Date()
        return SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time) ?: Date()
    }
}
