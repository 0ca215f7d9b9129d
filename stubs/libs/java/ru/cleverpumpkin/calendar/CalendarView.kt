// Stand-in for ru.cleverpumpkin:crunchycalendar: the registry here has its POM but no AAR, so it cannot be used.
// Kotlin, not Java: the app calls setupCalendar with named arguments, which Kotlin allows only on Kotlin functions.
package ru.cleverpumpkin.calendar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A weekday bar over a scrolling list of month grids from the min date's month to the max date's.
 * Days outside min..max can't be picked. In RANGE mode the first tap sets the start, the second the
 * end (the two swap if the end comes first, and tapping the lone start again clears it), and a
 * further tap starts a new range. The click listener hears about each picked day after the
 * selection has changed. Each day cell's content description is its date, yyyy-MM-dd.
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Only SINGLE and RANGE exist in this stub, whereas the library's SelectionMode also offers
     * NONE and MULTIPLE.
     */
    enum class SelectionMode { SINGLE, RANGE }

    private val months = mutableListOf<Calendar>()
    private val recyclerView = RecyclerView(context)
    private val adapter = MonthAdapter()
    private var minDate: CalendarDate? = null
    private var maxDate: CalendarDate? = null
    private var selectionMode = SelectionMode.RANGE
    private var rangeStart: CalendarDate? = null
    private var rangeEnd: CalendarDate? = null
    private var dateClickListener: ((CalendarDate) -> Unit)? = null

    /** The picked day, or every day from the range start to its end. */
    val selectedDates: List<CalendarDate>
        get() {
            val start = rangeStart ?: return emptyList()
            val end = rangeEnd ?: return listOf(start)
            val day = Calendar.getInstance().apply { clear(); set(start.year, start.month, start.dayOfMonth) }
            val dates = mutableListOf<CalendarDate>()
            while (true) {
                val date = CalendarDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
                if (date > end) return dates
                dates.add(date)
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
        }

    init {
        orientation = VERTICAL
        addView(DaysBarView(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /** This stand-in has no year bar, so showYearSelectionView changes nothing. */
    fun setupCalendar(
        initialDate: CalendarDate,
        minDate: CalendarDate,
        maxDate: CalendarDate,
        selectionMode: SelectionMode,
        selectedDates: List<CalendarDate>,
        showYearSelectionView: Boolean
    ) {
        this.minDate = minDate
        this.maxDate = maxDate
        this.selectionMode = selectionMode
        val sorted = selectedDates.sorted()
        rangeStart = sorted.firstOrNull()
        rangeEnd = sorted.lastOrNull()?.takeIf { selectionMode == SelectionMode.RANGE && it != rangeStart }
        months.clear()
        val month = Calendar.getInstance().apply { clear(); set(minDate.year, minDate.month, 1) }
        while (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH) <= maxDate.year * 12 + maxDate.month) {
            months.add(month.clone() as Calendar)
            month.add(Calendar.MONTH, 1)
        }
        adapter.notifyDataSetChanged()
        val initial = months.indexOfFirst {
            it.get(Calendar.YEAR) == initialDate.year && it.get(Calendar.MONTH) == initialDate.month
        }
        recyclerView.scrollToPosition(initial.coerceAtLeast(0))
    }

    fun setOnDateClickListener(listener: (CalendarDate) -> Unit) {
        dateClickListener = listener
    }

    /** Drops the current selection and makes date the start of a new range. */
    fun startNewRange(date: CalendarDate) {
        rangeStart = date
        rangeEnd = null
        adapter.notifyDataSetChanged()
    }

    private fun onDayClick(date: CalendarDate) {
        val start = rangeStart
        when {
            selectionMode == SelectionMode.SINGLE -> rangeStart = if (date == start) null else date
            start == null -> rangeStart = date
            rangeEnd != null -> startNewRange(date)
            date == start -> rangeStart = null
            date < start -> { rangeStart = date; rangeEnd = start }
            else -> rangeEnd = date
        }
        adapter.notifyDataSetChanged()
        dateClickListener?.invoke(date)
    }

    private inner class MonthAdapter : RecyclerView.Adapter<MonthHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MonthHolder(parent.context)

        override fun onBindViewHolder(holder: MonthHolder, position: Int) = holder.bind(months[position])
    }

    private inner class MonthHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val title = TextView(context)
        private val rows = List(6) { LinearLayout(context) }
        private val cells = List(42) { TextView(context) }
        private val cellHeight = (40 * context.resources.displayMetrics.density).toInt()
        private val textColors = title.textColors

        init {
            val root = itemView as LinearLayout
            root.orientation = VERTICAL
            root.layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            title.gravity = Gravity.CENTER
            title.setPadding(0, cellHeight / 3, 0, cellHeight / 3)
            root.addView(title)
            rows.forEachIndexed { r, row ->
                root.addView(row)
                for (c in 0 until 7) {
                    val cell = cells[r * 7 + c]
                    cell.gravity = Gravity.CENTER
                    cell.setOnClickListener { if (it.isEnabled) onDayClick(it.tag as CalendarDate) }
                    row.addView(cell, LayoutParams(0, cellHeight, 1f))
                }
            }
        }

        fun bind(month: Calendar) {
            title.text = SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.time)
            val offset = (month.get(Calendar.DAY_OF_WEEK) - month.firstDayOfWeek + 7) % 7
            val length = month.getActualMaximum(Calendar.DAY_OF_MONTH)
            val start = rangeStart
            val end = rangeEnd ?: start
            cells.forEachIndexed { i, cell ->
                val day = i - offset + 1
                if (day !in 1..length) {
                    cell.text = ""
                    cell.tag = null
                    cell.contentDescription = null
                    cell.isEnabled = false
                    cell.background = null
                    return@forEachIndexed
                }
                val date = CalendarDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day)
                val enabled = (minDate?.let { date >= it } ?: true) && (maxDate?.let { date <= it } ?: true)
                cell.text = day.toString()
                cell.tag = date
                cell.contentDescription = date.toString()
                cell.isEnabled = enabled
                cell.alpha = if (enabled) 1f else 0.3f
                cell.isSelected = start != null && date >= start && date <= end!!
                val edge = date == start || date == end
                if (edge) cell.setTextColor(Color.WHITE) else cell.setTextColor(textColors)
                cell.background = when {
                    edge -> GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(SELECTED)
                    }
                    cell.isSelected -> GradientDrawable().apply { setColor(IN_RANGE) }
                    else -> null
                }
            }
            rows.forEachIndexed { r, row -> row.visibility = if (r * 7 - offset + 1 > length) View.GONE else View.VISIBLE }
        }
    }

    private companion object {
        const val SELECTED = 0xff2962ff.toInt()
        const val IN_RANGE = 0x332962ff
    }
}
