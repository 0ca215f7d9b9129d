/*
 * Shows one card per note of the given hotel, each with the note text, a date-and-author line and
 * a colored side line. The author label and line color both depend on whether the note is
 * editable. Tapping any card sends the hotel and the preview's nightly price and currency to the
 * listener, not the tapped note.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.notes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import me.dravezo.core.R
import me.dravezo.core.databinding.ItemCardNotePagerBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelNote
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.formatMonthDayYear
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.hotel.HotelsListener

class NotesPagerAdapter(
    private val hotel: Hotel,
    private val preview: HotelPreview,
    private val listener: HotelsListener,
) : RecyclerView.Adapter<NotesPagerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_card_note_pager, parent, false)
        return ViewHolder(view)
    }

    /**
     * The card count follows the hotel's note list directly, so a hotel with no notes yields an
     * empty pager.
     */
    override fun getItemCount(): Int = hotel.notes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(hotel.notes[position])

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding: ItemCardNotePagerBinding = ItemCardNotePagerBinding.bind(view)

        fun bind(note: HotelNote) {
            binding.noteText.text = note.text

            // For example, an editable note always shows the localized "you" string; otherwise a
            // user with an empty name but username "ann" is shown as "ann".
            val userName = when {
                note.canEdit -> itemView.context.getString(R.string.core_you)
                note.user.name.isNotEmpty() -> note.user.name
                else -> note.user.username
            }

            val formattedDate = note.createdAt.formatMonthDayYear()
            val addedDateUser = itemView.context.getString(
                R.string.core_hotel_notes_added_date_user,
                formattedDate,
                userName
            )

            binding.details.text = addedDateUser
            // Editable notes get the orange line and all others the green one, which matches the
            // "you" author label above.
            val colorToSetId =
                if (note.canEdit) R.color.noteLineOrange else R.color.noteLineGreen
            binding.coloredLine.setBackgroundColor(itemView.getColor(colorToSetId))

            // Every card fires the same hotel-level notes click, so the click carries no
            // information about which note was tapped.
            binding.root.setDebounceClickListener {
                listener.onNotesClick(hotel, preview.priceNight, preview.currency)
            }
        }
    }
}
