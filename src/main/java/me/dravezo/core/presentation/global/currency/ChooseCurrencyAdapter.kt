/*
 * Shows a fixed list of currencies in a RecyclerView, one row per entry, with each row labelled by
 * the currency's name and symbol. The row whose currency code equals selectedCurrency gets a
 * medium font and a visible check mark. A tap on any row reports that row's Currency to the
 * Listener supplied by the caller.
 */
package me.dravezo.core.presentation.global.currency

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.CoreChooseCurrencyItemBinding
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.extensions.setDebounceClickListener

class ChooseCurrencyAdapter(
    private val currencies: List<Currency>,
    private val selectedCurrency: String,
    private val listener: Listener
) : RecyclerView.Adapter<ChooseCurrencyAdapter.ViewHolder>() {

    interface Listener {
        fun onCurrencyCode(currency: Currency)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.core_choose_currency_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currencies[position])
    }

    override fun getItemCount(): Int {
        return currencies.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = CoreChooseCurrencyItemBinding.bind(view)

        fun bind(currency: Currency) {
            // Builds the label as name plus symbol in parentheses, so a name "Euro" with symbol
            // "€" shows as "Euro (€)".
            binding.currency.text = "${currency.name} (${currency.symbol})"

            // Rows are recycled, so both branches set the typeface and check visibility; otherwise
            // a reused row could keep the highlight of a previous item.
            if (currency.code == selectedCurrency) {
                binding.currency.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
                binding.check.visibility = View.VISIBLE
            } else {
                binding.currency.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto)
                binding.check.visibility = View.GONE
            }

            // Each bind replaces the row's click handler, so a recycled row reports the currency
            // it now shows rather than the one bound before.
            binding.root.setDebounceClickListener { listener.onCurrencyCode(currency) }
        }
    }
}
