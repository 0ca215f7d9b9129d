/*
 * Binds one staylist row: emoji, place count and title, then a subtitle whose wording depends on
 * whether the viewer owns the list. An owned list shows its collaborator count if it has
 * collaborators. Otherwise it shows the author it was saved from, if there is one, or else how
 * many times it was saved. A list owned by someone else shows who invited the viewer. In every
 * case the variable part is appended in bold, and the whole row forwards clicks to the adapter's
 * listener.
 */
package me.dravezo.profile.presentation.profile.staylists

import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ItemStaylistsBinding

class StaylistViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    /**
     * View binding created once per holder and reused across rebinds.
     */
    private val binding = ItemStaylistsBinding.bind(view)

    fun bind(
        staylist: Staylist,
        myUserId: Int,
        listener: StaylistsAdapter.Listener,
    ) {
        binding.emoji.text = staylist.emoji
        binding.count.text = staylist.placesCount.toString()
        binding.staylistName.text = staylist.title

        // Whichever branch runs appends exactly one text with this span. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps the bold to that appended range only.
        val boldFont = CustomTypefaceSpan(ResourcesCompat.getFont(itemView.context, R.font.roboto_bold))
        if (staylist.author.id == myUserId) {
            if (staylist.collaborators.isNotEmpty()) {
                // With 3 collaborators, 3 is passed both as the quantity that selects the plural
                // form and as the format argument.
                val collaboratorsPlurals =
                    itemView.resources.getQuantityString(
                        R.plurals.core_staylist_times_saved,
                        staylist.collaborators.size,
                        staylist.collaborators.size,
                    )
                val collaboratorsText =
                    SpannableStringBuilder(itemView.resources.getString(R.string.core_staylist_in_collaborate))
                        .append(" ")
                        .append(collaboratorsPlurals, boldFont, SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.staylistInfo.text = collaboratorsText
            } else {
                if (staylist.originalAuthor != null) {
                    val author = staylist.originalAuthor!!
                    // Falls back to the username when the display name is empty.
                    val authorName = if (author.name.isNotEmpty()) author.name else author.username
                    val collectedBy =
                        SpannableStringBuilder(itemView.resources.getString(R.string.core_staylist_saved_from))
                            .append(" ")
                            .append(authorName, boldFont, SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.staylistInfo.text = collectedBy
                } else {
                    val collaboratorsPlurals =
                        itemView.resources.getQuantityString(
                            R.plurals.core_staylist_times_saved,
                            staylist.timesSaved,
                            staylist.timesSaved,
                        )
                    val collaboratorsText =
                        SpannableStringBuilder(itemView.resources.getString(R.string.core_staylist_times_saved))
                            .append(" ")
                            .append(collaboratorsPlurals, boldFont, SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.staylistInfo.text = collaboratorsText
                }
            }
        } else {
            // Same name fallback as the saved-from case, applied to the list's author.
            val authorName = if (staylist.author.name.isNotEmpty()) staylist.author.name else staylist.author.username
            val collaboratorsText =
                SpannableStringBuilder(itemView.resources.getString(R.string.core_staylist_invited_by))
                    .append(" ")
                    .append(authorName, boldFont, SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.staylistInfo.text = collaboratorsText
        }

        // Re-registered on every bind so the click always carries the staylist this recycled
        // holder currently shows.
        binding.rootLayout.setDebounceClickListener {
            listener.onStaylistClick(staylist)
        }
    }
}
