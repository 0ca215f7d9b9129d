/*
 * Fills a recent-staylist row with the emoji, place count and title. It also builds an info line:
 * a resource string, a space, then a bold value. For the author, that line shows the collaborator
 * count, else the original author's name, else the times-saved count, in that order of preference.
 * Any other viewer sees the author's name instead. Clicks on the row layout go to the adapter's
 * listener with the bound staylist, and update simply repeats bind.
 */
package me.dravezo.main.presentation.main.adapters

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan
import me.dravezo.main.R
import me.dravezo.main.databinding.ItemMainRecentStaylistBinding

class RecentStaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ItemMainRecentStaylistBinding.bind(view)

    fun bind(
        staylist: Staylist,
        myUserId: Int,
        listener: MainAdapter.Listener
    ) {
        binding.emoji.text = staylist.emoji
        binding.count.text = staylist.placesCount.toString()
        binding.staylistName.text = staylist.title

        // One span object is created per bind. Each branch appends it exactly once, so it never
        // has to cover two ranges.
        val boldFont = CustomTypefaceSpan(ResourcesCompat.getFont(itemView.context, R.font.roboto_bold))
        when {
            staylist.author.id == myUserId -> {
                when {
                    staylist.collaborators.isNotEmpty() -> {
                        val size = staylist.collaborators.size
                        // With 3 collaborators, the plural form for 3 is picked and 3 is formatted
                        // into it. The number comes from the list size, not from timesSaved.
                        val timesSaved = itemView.resources.getQuantityString(
                            R.plurals.core_staylist_times_saved, size, size
                        )
                        val emojiText = SpannableStringBuilder(itemView.resources.getString(R.string.core_staylist_in_collaborate))
                        emojiText.append(" ")
                        emojiText.append(timesSaved, boldFont, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.staylistInfo.text = emojiText
                    }
                    // Reached only when the viewer is the author and the collaborator list is
                    // empty.
                    staylist.originalAuthor != null -> {
                        val emojiText = SpannableStringBuilder(itemView.resources.getString(R.string.core_staylist_saved_from))
                        emojiText.append(" ")
                        val user = staylist.originalAuthor!!
                        // An empty display name falls back to the username. The invited-by branch
                        // applies the same rule to the author.
                        val name: String = if (user.name.isNotEmpty()) {
                            user.name
                        } else {
                            user.username
                        }
                        emojiText.append(
                            name,
                            boldFont,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.staylistInfo.text = emojiText
                    }
                    else -> {
                        // timesSaved both picks the plural form and fills the number. For example,
                        // 5 selects the English "other" form with 5 inserted.
                        val timesSaved = itemView.resources.getQuantityString(
                            R.plurals.core_staylist_times_saved,
                            staylist.timesSaved,
                            staylist.timesSaved
                        )
                        val emojiText = SpannableStringBuilder(itemView.resources.getString(R.string.core_staylist_times_saved))
                        emojiText.append(" ")
                        emojiText.append(timesSaved, boldFont, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.staylistInfo.text = emojiText
                    }
                }
            }
            else -> {
                // Any viewer who is not the author gets this line, whatever the collaborators or
                // originalAuthor hold.
                val emojiText = SpannableStringBuilder(itemView.resources.getString(R.string.core_staylist_invited_by))
                emojiText.append(" ")
                emojiText.append(
                    if (staylist.author.name.isNotEmpty()) staylist.author.name else staylist.author.username,
                    boldFont,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.staylistInfo.text = emojiText
            }
        }

        // Each bind replaces the listener, so a recycled holder reports the staylist it now shows
        // rather than an earlier one.
        binding.staylistLayout.setDebounceClickListener {
            listener.onRecentStaylistClick(staylist)
        }
    }

    fun update(
        staylist: Staylist,
        myUserId: Int,
        listener: MainAdapter.Listener
    ) {
        // A payload update redoes the full bind, rebuilding all text, spans and the click
        // listener.
        bind(staylist, myUserId, listener)
    }
}
