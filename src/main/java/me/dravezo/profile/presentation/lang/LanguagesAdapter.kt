/*
 * Shows a flat list of language cells in a RecyclerView as title, header and language rows, with a
 * tick on the row whose code equals selectedLang. getItemViewType maps each cell to a view type,
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it; DeviceLang and
 * Lang cells share the language row. setSelectedLang changes selectedLang after construction and
 * posts CHECK/UNCHECK payloads so that only the ticks are redrawn. As a SectionIndexer it builds
 * one section per first letter of Lang codes, and getSections must run before
 * getPositionForSection because it fills sectionPositions.
 */
package me.dravezo.profile.presentation.lang

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.Lang
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ProfileLangHeaderItemBinding
import me.dravezo.profile.databinding.ProfileLangItemBinding
import me.dravezo.profile.databinding.ProfileLangTitleItemBinding

class LanguagesAdapter(
    private val cells: List<LangCell>,
    private var selectedLang: String,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SectionIndexer {

    /**
     * Adapter positions of each section, in the same order as the array getSections returns. It is
     * empty until getSections runs and is rebuilt on each call.
     */
    private val sectionPositions = mutableListOf<Int>()

    companion object {
        // Payload values passed to notifyItemChanged; the partial bind reads them to show or hide
        // the tick alone.
        private const val PAYLOAD_CHECK = 1
        private const val PAYLOAD_UNCHECK = 2

        private const val VIEW_TYPE_TITLE = 1
        private const val VIEW_TYPE_HEADER = 2
        private const val VIEW_TYPE_LANG = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> {
                TitleViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.profile_lang_title_item, parent, false)
                )
            }
            VIEW_TYPE_HEADER -> {
                HeaderViewHeader(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.profile_lang_header_item, parent, false)
                )
            }
            VIEW_TYPE_LANG -> {
                LangViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.profile_lang_item, parent, false)
                )
            }
            else -> {
                // getItemViewType returns only the three constants above, so this branch is
                // reached only if the two mappings stop matching.
                throw IllegalArgumentException("Unknown viewType $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType having chosen the holder from the same cell, so a
        // Title holder is bound with the Title cell at that position.
        when (holder) {
            is TitleViewHolder -> holder.bind((cells[position] as LangCell.Title).title)
            is HeaderViewHeader -> holder.bind((cells[position] as LangCell.Header).header)
            is LangViewHolder -> {
                // Both language kinds share the row and the bind; the else covers Title and
                // Header, which getItemViewType never routes to LangViewHolder.
                when (val cell = cells[position]) {
                    is LangCell.Lang -> {
                        holder.bind(cell.lang, listener)
                    }
                    is LangCell.DeviceLang -> {
                        holder.bind(cell.lang, listener)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Only the last payload is read. An Int CHECK/UNCHECK toggles the tick without a full rebind.
     * Any other payload, or none, falls through to super, which runs the full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when {
            holder is LangViewHolder -> {
                if (payloads.isNotEmpty() && payloads.last() is Int) {
                    when (payloads.last() as Int) {
                        PAYLOAD_CHECK -> holder.selectLanguage(true)
                        PAYLOAD_UNCHECK -> holder.selectLanguage(false)
                        else -> super.onBindViewHolder(holder, position, payloads)
                    }
                } else {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int = cells.size

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so LangCell has exactly these four subtypes; adding a subtype
        // stops this from compiling until it gets a view type.
        return when (cells[position]) {
            is LangCell.Title -> VIEW_TYPE_TITLE
            is LangCell.Header -> VIEW_TYPE_HEADER
            is LangCell.DeviceLang, is LangCell.Lang -> VIEW_TYPE_LANG
        }
    }

    override fun getSections(): Array<String> {
        val sections = mutableListOf<String>()

        sectionPositions.clear()

        // Cells are walked in list order, so sections come out in that order, not sorted, and
        // DeviceLang rows add no section.
        for (i in cells.indices) {
            when (val cell = cells[i]) {
                is LangCell.Lang -> {
                    // The key is the upper-cased first character of the code, so an empty code
                    // throws here. Example: codes "de", "en", "es" give sections D and E.
                    if (!sections.contains(cell.lang.code.first().uppercaseChar().toString())) {
                        sections.add(cell.lang.code.first().uppercaseChar().toString())
                        // Records the index just before the first Lang of each new letter, so a
                        // first E code at index 5 records 4.
                        sectionPositions.add(i - 1)
                    }
                }
                else -> Unit
            }
        }

        return sections.toTypedArray()
    }

    override fun getSectionForPosition(position: Int): Int = 0

    /**
     * Throws IndexOutOfBoundsException if sectionIndex is beyond the list that getSections last
     * built.
     */
    override fun getPositionForSection(sectionIndex: Int): Int =
        sectionPositions[sectionIndex]

    fun setSelectedLang(lang: Lang) {
        // Choosing the current code again does nothing, so no row is notified.
        if (selectedLang != lang.code) {
            for (i in 0..cells.size - 1) {
                when (val cell = cells[i]) {
                    is LangCell.DeviceLang -> {
                        when {
                            // The old code is tested first, and both cases cannot match because
                            // the codes differ here. Every matching cell is notified, so a code
                            // present as both DeviceLang and Lang updates both rows. Example:
                            // selected "en", new "fr": "en" rows get UNCHECK and "fr" rows get
                            // CHECK.
                            cell.lang.code == selectedLang -> {
                                notifyItemChanged(i, PAYLOAD_UNCHECK)
                            }
                            cell.lang.code == lang.code -> {
                                notifyItemChanged(i, PAYLOAD_CHECK)
                            }
                        }
                    }
                    is LangCell.Lang -> {
                        when {
                            cell.lang.code == selectedLang -> {
                                notifyItemChanged(i, PAYLOAD_UNCHECK)
                            }
                            cell.lang.code == lang.code -> {
                                notifyItemChanged(i, PAYLOAD_CHECK)
                            }
                        }
                    }
                    else -> Unit
                }
            }
            // Updated after the loop because the loop still compares against the old code; bind
            // reads this field, so a later full rebind also shows the new tick.
            selectedLang = lang.code
        }
    }

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ProfileLangTitleItemBinding.bind(view)

        fun bind(title: String) {
            binding.title.setText(title)
        }

    }

    class HeaderViewHeader(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ProfileLangHeaderItemBinding.bind(view)

        fun bind(header: String) {
            binding.header.setText(header)
        }
    }

    /**
     * Inner so that bind can read the adapter's selectedLang.
     */
    inner class LangViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ProfileLangItemBinding.bind(view)

        fun bind(lang: Lang, listener: Listener) {
            binding.lang.text = lang.title

            if (selectedLang == lang.code) {
                binding.check.visibility = View.VISIBLE
            } else {
                binding.check.visibility = View.INVISIBLE
            }

            // Set on every bind, replacing the previous listener so a recycled row reports its
            // current language.
            itemView.setDebounceClickListener {
                listener.onLangClick(lang)
            }
        }

        /**
         * Touches only the tick, leaving the text and click listener from the last full bind.
         */
        fun selectLanguage(check: Boolean) {
            when (check) {
                true -> binding.check.visibility = View.VISIBLE
                false -> binding.check.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Receives the Lang of a tapped row. The adapter does not move the tick on a tap, so the
     * caller must call setSelectedLang.
     */
    interface Listener {

        fun onLangClick(lang: Lang)

    }

}
