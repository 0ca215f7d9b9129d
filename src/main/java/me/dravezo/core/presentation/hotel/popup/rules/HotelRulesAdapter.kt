/*
 * Shows a list of hotel rule cells in a RecyclerView, with one layout and holder for each kind of
 * cell. getItemViewType maps each subclass of the sealed cell type to an int view type.
 * onCreateViewHolder inflates the matching layout for that type. onBindViewHolder then switches on
 * the holder class and casts the cell at the same position back to its subclass. The cell list and
 * the time format come from the constructor, and the check-in holder receives the time format on
 * every bind.
 */
package me.dravezo.core.presentation.hotel.popup.rules

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemHotelRulesCheckinCheckoutItemBinding
import me.dravezo.core.databinding.ItemHotelRulesImportantInfoItemBinding
import me.dravezo.core.databinding.ItemHotelRulesPolicyItemBinding
import me.dravezo.core.domain.entity.CheckinCheckoutTimes
import me.dravezo.core.domain.entity.Policy
import me.dravezo.core.extensions.getColor
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan

class HotelRulesAdapter(
    private val cells: List<HotelRulesCell>,
    private val timeFormat: TimeFormat
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids only need to be distinct. Both getItemViewType and onCreateViewHolder read
     * them from here, so they stay paired.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_CHECKIN = 2
        private const val VIEW_TYPE_POLICY = 3
        private const val VIEW_TYPE_INFO = 4
    }

    /**
     * Each branch inflates with attachToRoot false, because RecyclerView attaches the view itself.
     * The else branch is reached only by a view type that getItemViewType never returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_hotel_rules_header, parent, false)
            )
            VIEW_TYPE_CHECKIN -> {
                CheckInTimeViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_hotel_rules_checkin_checkout_item, parent, false)
                )
            }
            VIEW_TYPE_POLICY -> {
                PolicyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_hotel_rules_policy_item, parent, false)
                )
            }
            VIEW_TYPE_INFO -> {
                ImportantInfoViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_hotel_rules_important_info_item, parent, false)
                )
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    /**
     * Each cast matches because the holder was created for the view type taken from the cell at
     * this same position. HeaderViewHolder has no branch, so header rows are never bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CheckInTimeViewHolder ->
                holder.bind((cells[position] as HotelRulesCell.CheckInCheckout).checkinCheckoutTimes, timeFormat)
            is PolicyViewHolder -> holder.bind((cells[position] as HotelRulesCell.Policy).policy)
            is ImportantInfoViewHolder -> holder.bind((cells[position] as HotelRulesCell.ImportantInfo).info)
        }
    }

    override fun getItemCount(): Int = cells.size

    /**
     * The when has no else branch, so adding a cell subclass stops compiling until it gets a view
     * type here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (cells[position]) {
            is HotelRulesCell.Header -> VIEW_TYPE_HEADER
            is HotelRulesCell.CheckInCheckout -> VIEW_TYPE_CHECKIN
            is HotelRulesCell.Policy -> VIEW_TYPE_POLICY
            is HotelRulesCell.ImportantInfo -> VIEW_TYPE_INFO
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class CheckInTimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemHotelRulesCheckinCheckoutItemBinding.bind(view)
        /**
         * Both times are parsed first, then the text size and styling are chosen by format: 50sp
         * with a styled suffix for 12-hour, or plain 42sp text for 24-hour.
         */
        fun bind(checkinCheckoutTimes: CheckinCheckoutTimes, timeFormat: TimeFormat) {
            val checkInDate = parseHours(checkinCheckoutTimes.checkinFrom)
            val checkOutDate = parseHours(checkinCheckoutTimes.checkoutTo)

            when (timeFormat) {
                TimeFormat.HOURS12 -> {
                    binding.checkinTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50f)
                    binding.checkOutTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50f)

                    // The last two characters (AM/PM suffix) get a smaller medium font
                    val inTimeText = SpannableString(timeFormat.formatHours(checkInDate))
                    // The span covers the last two characters. If the text were "10:00 AM" (length
                    // 8), the range would be 6 to 8, which is "AM". Text shorter than two
                    // characters gives a negative start, and setSpan throws.
                    inTimeText.setSpan(
                        CustomTypefaceSpan(ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)),
                        (inTimeText as CharSequence).length - 2,
                        (inTimeText as CharSequence).length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // A factor of 0.72 on the 50sp base draws the suffix at 36sp, while the digits
                    // stay at 50sp.
                    inTimeText.setSpan(
                        RelativeSizeSpan(0.72f),
                        (inTimeText as CharSequence).length - 2,
                        (inTimeText as CharSequence).length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.checkinTime.text = inTimeText

                    // Check-out text gets the same two spans over its last two characters as the
                    // check-in text above.
                    val outTimeText = SpannableString(timeFormat.formatHours(checkOutDate))
                    outTimeText.setSpan(
                        CustomTypefaceSpan(ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)),
                        (outTimeText as CharSequence).length - 2,
                        (outTimeText as CharSequence).length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    outTimeText.setSpan(
                        RelativeSizeSpan(0.72f),
                        (outTimeText as CharSequence).length - 2,
                        (outTimeText as CharSequence).length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.checkOutTime.text = outTimeText
                }
                TimeFormat.HOURS24 -> {
                    // Here the text is not spanned, so the whole time string uses the 42sp size.
                    binding.checkinTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f)
                    binding.checkOutTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f)

                    binding.checkinTime.text = timeFormat.formatHours(checkInDate)
                    binding.checkOutTime.text = timeFormat.formatHours(checkOutDate)
                }
            }
        }

        /**
         * Only hour and minute are read. For example, "14:30" gives 14:30 on 1 January 1970 in the
         * default time zone. An empty string returns the current time instead. A non-empty string
         * that does not begin with an HH:mm time throws ParseException, which is not caught here.
         */
        private fun parseHours(hours: String): Date {
            if (hours.isEmpty()) {
                return Date()
            }
            return SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(hours) ?: Date()
        }
    }

    class PolicyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemHotelRulesPolicyItemBinding.bind(view)

        /**
         * The title and text are assigned as given, and only the background colour has a fallback.
         */
        fun bind(policy: Policy) {
            binding.policyTitle.text = policy.title
            binding.policyText.text = policy.text

            // The background comes without a leading '#'. For example, "FFEEDD" becomes "#FFEEDD".
            // parseColor takes six or eight hex digits and throws on anything else, in which case
            // the card falls back to white.
            val background = try {
                Color.parseColor("#${policy.background}")
            } catch (excetion: Exception) {
                Color.WHITE
            }

            binding.root.setCardBackgroundColor(background)
        }
    }

    class ImportantInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemHotelRulesImportantInfoItemBinding.bind(view)

        fun bind(info: String) {
            // Spans are attached to this copy of the text, and the info string itself is not
            // changed.
            val importanInfoText = SpannableString(info)

            // The first character is enlarged, red and bold
            if (importanInfoText.isNotEmpty()) {
                // The span range 0 to 1 exists only for non-empty text, which is why the three
                // spans sit inside the isNotEmpty check. This one draws the first character at 1.8
                // times the base size.
                importanInfoText.setSpan(
                    RelativeSizeSpan(1.8f),
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                importanInfoText.setSpan(
                    ForegroundColorSpan(itemView.getColor(R.color.bloodRed)),
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                importanInfoText.setSpan(
                    CustomTypefaceSpan(ResourcesCompat.getFont(itemView.context, R.font.roboto_bold)),
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // The text is assigned even when it is empty. That replaces whatever a recycled holder
            // showed before.
            binding.infoText.text = importanInfoText
        }
    }
}
