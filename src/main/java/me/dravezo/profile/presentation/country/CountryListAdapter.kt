/*
 * Shows a list of CountryInfo rows with a check mark on at most one of them, sticky letter
 * headers, and a section index for fast scrolling. Tapping the checked row clears the selection
 * and reports null to the listener, and tapping any other row moves the check there and reports
 * that country. getSections builds the letter list and fills sectionPositions, which
 * getPositionForSection then reads, so getSections must run first. If dataSet is not sorted by
 * name, a letter's header can appear more than once, while the index still jumps only to its first
 * row.
 */
package me.dravezo.profile.presentation.country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import me.dravezo.core.domain.entity.CountryInfo
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ItemCountryBinding

class CountryListAdapter(private val dataSet: List<CountryInfo>, private val listener: OnCountryCodeSelectedListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SectionIndexer,
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Holds the position of the first row for each letter from getSections, in the same order, and
     * stays empty until getSections runs.
     */
    private val sectionPositions: MutableList<Int> = ArrayList()
    /**
     * A value of -1 means no row is checked.
     */
    private var selectedPosition: Int = -1

    interface OnCountryCodeSelectedListener {
        fun onCountryCodeSelected(info: CountryInfo?)
    }

    class MyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val binding = ItemCountryBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = holder as MyViewHolder
        val countryName = dataSet[position]
        myViewHolder.binding.name.text = countryName.name
        // INVISIBLE keeps the check's space in the layout, so the row's size stays the same
        // whether or not it is checked.
        myViewHolder.binding.check.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        myViewHolder.binding.root.setOnClickListener {
            if (position == selectedPosition) {
                selectedPosition = -1
                notifyItemChanged(position)

                listener.onCountryCodeSelected(null)
            } else {
                // The previously checked row is redrawn first to hide its check, and only then is
                // the new position stored and redrawn to show it.
                notifyItemChanged(selectedPosition)
                selectedPosition = position
                notifyItemChanged(selectedPosition)

                listener.onCountryCodeSelected(countryName)
            }
        }
    }

    override fun getItemCount(): Int = dataSet.size

    override fun getSections(): Array<String> {
        val countries: MutableList<String> = ArrayList()
        sectionPositions.clear()
        for (i in dataSet.indices) {
            val countryName = dataSet[i]
            // Names Austria, Belgium and Brazil give sections A and B with positions 0 and 2. A
            // country with an empty name makes this line throw.
            val firstChar = countryName.name[0].toString().uppercase()
            if (!countries.contains(firstChar)) {
                countries.add(firstChar)
                sectionPositions.add(i)
            }
        }
        return countries.toTypedArray()
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        // An index past the list built by the last getSections call throws.
        return sectionPositions[sectionIndex]
    }

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    override fun getHeaderId(position: Int): Long {
        // Rows whose names start with the same character get the same id, so one header covers a
        // run of them. The id is the character code, so 'B' gives 66, and a lower-case 'b' gets a
        // different header.
        return dataSet[position].name.first().code.toLong()
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_country_header, parent, false)
        return object : RecyclerView.ViewHolder(v) {}
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder != null) {
            val countryFirstChar = dataSet[position].name.first()
            holder.itemView.findViewById<TextView>(R.id.header).text = countryFirstChar.toString()
        }
    }
}
