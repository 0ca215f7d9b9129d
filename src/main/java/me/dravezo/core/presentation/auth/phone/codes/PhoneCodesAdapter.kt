/*
 * Lists countries as rows showing name, code and dial code, and reports a tapped row through
 * Listener. Rows are grouped under sticky headers keyed by the first character of each name. It is
 * also a SectionIndexer for the index bar: getSections rebuilds sectionPositions, so it must run
 * before getPositionForSection. Every country name must be non-empty, because sections and headers
 * both read its first character.
 */
package me.dravezo.core.presentation.auth.phone.codes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer

import androidx.recyclerview.widget.RecyclerView

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import me.dravezo.core.R
import me.dravezo.core.databinding.CoreAuthItemCountryHeaderBinding
import me.dravezo.core.databinding.CoreAuthPhoneCodeItemBinding
import me.dravezo.core.domain.entity.CountryInfo
import me.dravezo.core.extensions.setDebounceClickListener

class PhoneCodesAdapter(
    private val countries: List<CountryInfo>,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionIndexer,
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Holds the start index of each section, in the same order as the array returned by
     * getSections. It stays empty until getSections is called.
     */
    private val sectionPositions = mutableListOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // There is only one row type, so viewType is ignored; headers are created separately in
        // onCreateHeaderViewHolder.
        return PhoneCodeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.core_auth_phone_code_item, parent, false)
        )

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhoneCodeViewHolder -> holder.bind(countries[position], listener)
        }
    }

    override fun getItemCount() = countries.size

    // One section per distinct upper-cased first letter, remembering where each one starts
    override fun getSections(): Array<String> {
        // Example: Albania, algeria, Belgium give sections A and B with start positions 0 and 2.
        // The first country with a new letter fixes that section's start, so jumping to a section
        // lands on that country.
        val sectionList = mutableListOf<String>()

        // Cleared first so that repeated calls do not append duplicate positions.
        sectionPositions.clear()

        for (i in countries.indices) {
            val section = countries[i].name[0].toString().uppercase()
            if (!sectionList.contains(section)) {
                sectionList.add(section)
                sectionPositions.add(i)
            }
        }

        return sectionList.toTypedArray()
    }

    override fun getPositionForSection(sectionIndex: Int) = sectionPositions[sectionIndex]

    /**
     * Always reports section 0, whatever the position.
     */
    override fun getSectionForPosition(position: Int) = 0

    /**
     * Rows share one sticky header while their first characters match. The id is the character's
     * code, so 'A' gives 65. Unlike getSections, this is case-sensitive.
     */
    override fun getHeaderId(position: Int) = countries[position].name.first().code.toLong()

    override fun onCreateHeaderViewHolder(parent: ViewGroup) = HeaderViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.core_auth_item_country_header, parent, false)
    )

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(countries[position].name.first().toString())
        }
    }

    class PhoneCodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = CoreAuthPhoneCodeItemBinding.bind(view)

        fun bind(country: CountryInfo, listener: Listener) {
            with(binding) {
                countryName.text = country.name
                dialCode.text = country.code + " " + country.dialCode

                root.setDebounceClickListener {
                    listener.onCountryClick(country)
                }

            }
        }

    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = CoreAuthItemCountryHeaderBinding.bind(view)

        fun bind(char: String) {
            binding.header.text = char
        }

    }

    interface Listener {

        fun onCountryClick(country: CountryInfo)

    }

}
