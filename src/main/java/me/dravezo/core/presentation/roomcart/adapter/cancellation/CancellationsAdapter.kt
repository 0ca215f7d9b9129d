/*
 * Lists cancellation choices for a room in the cart. Each row shows a refund title and, measured
 * against the currently chosen rate, one of three states: already selected; switchable, with a
 * per-night price difference; or unavailable, with an optional hint naming the meal plan that
 * offers it. The adapter keeps the options and current rate as mutable state.
 * updateCurrentRateAndOptions replaces both and redraws, and onBindViewHolder passes both to the
 * inner holder, which picks each row's state. Tapping a switchable row reports that option and its
 * matching rate to the cart listener.
 */
package me.dravezo.core.presentation.roomcart.adapter.cancellation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratavan.logic.shared.rates.CancellationOption
import com.bratavan.logic.shared.rates.Rate
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemRateOptionBinding
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.OptionTitleBuilder
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.roomcart.adapter.RoomCartAdapter
import kotlin.math.abs
import kotlin.math.roundToInt

class CancellationsAdapter(
        private val timeFormat: TimeFormat,
        private var options: List<CancellationOption>,
        private var currentRate: Rate,
        private val optionTitleBuilder: OptionTitleBuilder,
        private val listener: RoomCartAdapter.Listener
) : RecyclerView.Adapter<CancellationsAdapter.CancellationOptionViewHolder>() {

    fun updateCurrentRateAndOptions(rate: Rate, options: List<CancellationOption>) {
        this.currentRate = rate
        this.options = options
        // Every row depends on the current rate, so one rate change can alter each row's checkbox,
        // price and click handling; the whole list is redrawn.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CancellationOptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rate_option, parent, false)
        return CancellationOptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: CancellationOptionViewHolder, position: Int) {
        holder.bind(options[position], currentRate)
    }

    override fun getItemCount() = options.size


    inner class CancellationOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding: ItemRateOptionBinding = ItemRateOptionBinding.bind(view)

        fun bind(option: CancellationOption, currentRate: Rate) {

            binding.title.text = optionTitleBuilder.getRefundType(option, timeFormat)

            // Both branches set a color because recycled rows would otherwise keep the previous
            // row's color.
            if (option.refundable) {
                binding.title.setTextColor(itemView.getColor(R.color.green))
            } else {
                binding.title.setTextColor(itemView.getColor(R.color.colorTextMain))
            }

            if (option.isAvailableForCurrentRate(currentRate)) {
                binding.check.visibility = View.VISIBLE
                binding.availableWith.visibility = View.GONE
                // The selected choice gets a checked box, no price and no click handler, so
                // tapping it does nothing.
                if (option.isThisCurrentRate(currentRate)) {
                    binding.check.setImageResource(R.drawable.ic_core_checkbox_selected)
                    binding.cost.visibility = View.GONE
                    binding.root.setOnClickListener(null)
                } else {
                    binding.check.setImageResource(R.drawable.ic_core_checkbox_default)
                    binding.cost.visibility = View.VISIBLE
                    val rate = option.getOptionRate(currentRate)

                    // If no rate matches this option, the row keeps its empty checkbox but shows
                    // no price and takes no taps.
                    if (rate != null) {
                        // Per-night difference, rounded to a whole number for display. For
                        // example, 120.4 against 100 gives 20.4, shown as "+ " then the symbol and
                        // 20; 85.6 against 100 gives -14.4, shown as "- " then the symbol and 14.
                        // A difference of exactly zero takes the plus branch.
                        val difference = rate.priceNight - currentRate.priceNight
                        val costText = if (difference < 0) {
                            "- ${rate.currency.symbol}${abs(difference).roundToInt()}"
                        } else {
                            "+ ${rate.currency.symbol}${difference.roundToInt()}"
                        }

                        binding.cost.text = itemView.context.getString(R.string.hotel_price_slash_day, costText)
                        // The handler captures this row's option and rate, so a tap reports the
                        // values from the latest bind.
                        binding.root.setDebounceClickListener {
                            listener.onCancellationOptionChange(option, rate)
                        }
                    } else {
                        binding.cost.visibility = View.GONE
                        binding.root.setOnClickListener(null)
                    }
                }
            } else {
                // An option the current rate cannot reach gets no price and no click handling, and
                // its checkbox is hidden.
                binding.check.visibility = View.INVISIBLE
                binding.cost.visibility = View.GONE
                binding.root.setOnClickListener(null)

                // Only the first alternative meal rate names the meal plan in the hint; with none,
                // the hint is hidden.
                val baseMealRates = option.findAltMealRates()
                if (baseMealRates.isNotEmpty()) {
                    val mealType = optionTitleBuilder.getAvailableMealType(baseMealRates.first())
                    binding.availableWith.visibility = View.VISIBLE
                    binding.availableWith.text =
                            itemView.context.getString(R.string.hotel_available_with_meal, mealType)
                } else {
                    binding.availableWith.visibility = View.GONE
                }
            }
        }

        /**
         * Rebinds the whole row under the same rules as bind.
         */
        fun update(option: CancellationOption, currentRate: Rate) {
            bind(option, currentRate)
        }
    }
}
