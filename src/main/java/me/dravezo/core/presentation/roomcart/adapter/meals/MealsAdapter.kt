/*
 * Lists the meal options for a room, marking the one that matches the current rate, showing the
 * nightly price change for switching to another, or naming the cancellation type under which an
 * unavailable option could be booked. The adapter holds the option list and the current rate.
 * Replacing both triggers a full rebind. Changing only the rate sends the new rate as a payload to
 * every row, and the payload overload of onBindViewHolder rebinds that row through update. Tapping
 * a priced row passes the option and its target rate to the shared listener.
 */
package me.dravezo.core.presentation.roomcart.adapter.meals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratavan.logic.shared.rates.MealOption
import com.bratavan.logic.shared.rates.OptionsBuilder
import com.bratavan.logic.shared.rates.Rate
import kotlin.math.abs
import kotlin.math.roundToInt
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemRateOptionBinding
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.OptionTitleBuilder
import me.dravezo.core.presentation.roomcart.adapter.RoomCartAdapter

class MealsAdapter(
    private var options: List<MealOption>,
    private var currentRate: Rate,
    private val optionTitleBuilder: OptionTitleBuilder,
    private val listener: RoomCartAdapter.Listener
) :
    RecyclerView.Adapter<MealsAdapter.MealOptionViewHolder>() {

    fun updateCurrentRateAndOptions(
        rate: Rate,
        options: List<MealOption>
    ) {
        currentRate = rate
        this.options = options
        // Both the list and its size may change, and there is no diff to derive finer
        // notifications, so every row is rebound.
        notifyDataSetChanged()
    }

    fun updateCurrentRate(rate: Rate) {
        currentRate = rate

        // Each row receives the rate as a payload; payloads can accumulate before a bind, and the
        // payload overload uses only the last one, so the newest rate wins.
        val ics = itemCount
        if (ics > 0) {
            for (i in 0 until ics) {
                notifyItemChanged(i, currentRate)
            }
        }
    }

    inner class MealOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemRateOptionBinding.bind(view)

        /**
         * Each branch sets the check, cost, hint and click listener explicitly because holders are
         * recycled and would otherwise keep the previous row's state.
         */
        fun bind(option: MealOption, currentRate: Rate) {
            binding.title.setText(optionTitleBuilder.getMealType(option))
            if (option.isAvailableForCurrentRate(currentRate)) {
                binding.check.visibility = View.VISIBLE
                binding.availableWith.visibility = View.GONE

                // The selected option shows no price and is not clickable.
                if (option.isThisCurrentRate(currentRate)) {
                    binding.check.setImageResource(R.drawable.ic_core_checkbox_selected)
                    binding.cost.visibility = View.GONE
                    binding.root.setOnClickListener(null)
                } else {
                    binding.check.setImageResource(R.drawable.ic_core_checkbox_default)
                    binding.cost.visibility = View.VISIBLE
                    // When no rate exists for this option under the current rate, the price is
                    // hidden and clicks are cleared.
                    option.getOptionRate(currentRate)?.let { optionRate ->
                        showPriceDiff(option, optionRate, currentRate)
                    } ?: run {
                        binding.cost.visibility = View.GONE
                        binding.root.setOnClickListener(null)
                    }
                }
            } else {
                // A force-enabled option is priced against its first alternative-cancellation rate
                // for the current rate.
                if (OptionsBuilder.isForceEnableAvailable(option, currentRate)) {
                    binding.check.visibility = View.VISIBLE
                    binding.availableWith.visibility = View.GONE
                    binding.check.setImageResource(R.drawable.ic_core_checkbox_default)
                    binding.cost.visibility = View.VISIBLE
                    option.getAlternativesCancellations(currentRate).firstOrNull()?.let {
                        showPriceDiff(option, it, currentRate)
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the check's layout space.
                    binding.check.visibility = View.INVISIBLE
                    binding.cost.visibility = View.GONE
                    binding.root.setOnClickListener(null)
                    // The first alternative cancellation rate supplies the refund type named in
                    // the "available with" hint.
                    option.findAltCancellationRates().let {
                        if (it.isNotEmpty()) {
                            val rate = it.first()
                            val availableRefundType = optionTitleBuilder.getAvailableRefundType(rate)
                            binding.availableWith.visibility = View.VISIBLE
                            binding.availableWith.text =
                                itemView.context.getString(
                                    R.string.hotel_available_with_cancellation, availableRefundType
                                )
                        } else {
                            binding.availableWith.visibility = View.GONE
                        }
                    }
                }
            }
        }

        fun update(option: MealOption, currentRate: Rate) {
            bind(option, currentRate)
        }

        private fun showPriceDiff(option: MealOption, optionRate: Rate, currentRate: Rate) {
            // Example: optionRate 120.4 and current 100 give diff 20.4, shown as "+ " plus the
            // symbol and 20. With 85.6 against 100, diff is -14.4, shown as "- " plus the symbol
            // and 14. Zero falls to the "+" branch.
            val diff = optionRate.priceNight - currentRate.priceNight
            val text = when {
                diff < .0 -> {
                    "- ${optionRate.currency.symbol}${abs(diff).roundToInt()}"
                }

                else -> {
                    "+ ${optionRate.currency.symbol}${diff.roundToInt()}"
                }
            }
            binding.cost.text = itemView.context.getString(R.string.hotel_price_slash_day, text)

            // The listener is replaced on every bind, so it always reports the option and rate
            // from the latest bind.
            binding.root.setDebounceClickListener {
                listener.onMealOptionChange(option, optionRate)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealOptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rate_option, parent, false)
        return MealOptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: MealOptionViewHolder, position: Int) {
        holder.bind(options[position], currentRate)
    }

    override fun onBindViewHolder(
        holder: MealOptionViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, super performs a full bind through the two-argument overload.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // A payload that is not a Rate is ignored, and the row keeps its current content.
            val newRate = payloads.last() as? Rate
            newRate?.let {
                holder.update(options[position], newRate)
            }
        }
    }

    override fun getItemCount(): Int = options.size
}
