/*
 * Shows cancellation reasons as rows that allow one selection, tracked by the reason's text.
 * Clicking an unselected row styles it in place as chosen and calls notifyItemChanged on the
 * previously chosen row, so that row rebinds and reverts. Callers read selectedReason to get the
 * current choice.
 */
package me.dravezo.profile.presentation.profile.bookings.details.cancellation_reason

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ItemBookingCancellationReasonBinding

class CancellationReasonsAdapter(
    private val reasons: List<String>,
    private val analyticsManager: AnalyticsManager
): RecyclerView.Adapter<CancellationReasonsAdapter.ViewHolder>() {
    /**
     * An empty string means nothing is chosen yet. Selection is matched by text, so rows with
     * equal text show as selected together.
     */
    var selectedReason: String = ""
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_booking_cancellation_reason, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(reasons[position])
    }

    override fun getItemCount(): Int = reasons.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemBookingCancellationReasonBinding.bind(view)

        fun bind(reason: String) {
            binding.reason.text = reason

            // Both branches set the font and the check visibility, because recycled holders keep
            // the styling from their previous row.
            if (reason == selectedReason) {
                binding.reason.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
                binding.check.visibility = View.VISIBLE
            } else {
                binding.reason.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto)
                binding.check.visibility = View.INVISIBLE
            }

            // Re-set on every bind so the listener captures this row's current reason.
            itemView.setDebounceClickListener {
                if (reason != selectedReason) {
                    // Looked up before selectedReason changes. It is -1 on the first click, when
                    // no row matches the empty string.
                    val oldPosition = reasons.indexOf(selectedReason)
                    selectedReason = reason
                    binding.reason.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
                    binding.check.visibility = View.VISIBLE

                    // Rebinds the old row so the bind rules above make it regular again.
                    if (oldPosition != -1) notifyItemChanged(oldPosition)

                    // Logged only when the selection actually changes. Tapping the already chosen
                    // row does nothing.
                    analyticsManager.logCancelReasonClick()
                }
            }
        }
    }
}
