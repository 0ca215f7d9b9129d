/*
 * Lets the user pick a date range on a calendar view and hands the result back according to a mode
 * stored in the fragment arguments. The mode is passed to the view model in onCreate, and
 * onViewCreated reads it back to set the title and, in FILTER mode, to seed the selection from
 * preferences. Every date click updates the fragment's own sorted list of dates, and that list
 * drives the range label, the save button state and what saveDates sends. Saving, or the view
 * model's closeScreen event, pops the back stack.
 */
package me.dravezo.core.presentation.global.calendar

import android.os.Bundle
import android.view.View
import me.dravezo.core.R
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.databinding.FragmentCalendarBinding
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.toCalendar
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cleverpumpkin.calendar.CalendarDate
import ru.cleverpumpkin.calendar.CalendarView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import me.dravezo.core.extensions.getAsDays

class CalendarFragment : BaseFragment(R.layout.fragment_calendar) {

    /**
     * The mode picks the title, the seeded dates, the save button rule and where saved dates go;
     * HOTEL takes every else branch, so saving in that mode only pops the back stack.
     */
    enum class Mode {
        HOTEL, FILTER, CART
    }

    companion object {
        private const val ARG_MODE = "mode"
        private const val ARG_CART_KEY = "cartKey"

        /**
         * The cart key is read back in saveDates for the CART event.
         */
        fun newInstanceForCart(cartKey: String) = CalendarFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_MODE, Mode.CART)
                putString(ARG_CART_KEY, cartKey)
            }
        }

        fun newInstanceForFilter() = CalendarFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_MODE, Mode.FILTER)
            }
        }
    }

    private val binding: FragmentCalendarBinding by viewBinding(FragmentCalendarBinding::bind)
    private val viewModel: CalendarViewModel by viewModel()
    private val preferencesManger: SSPreferencesManager by inject()
    /**
     * Locale.US keeps month names in English on every device, giving labels such as "Mar 05".
     */
    private val formatter = SimpleDateFormat("MMM dd", Locale.US)

    /**
     * Kept sorted, so the first and last entries are the ends of the range; it holds at most two
     * dates after each click.
     */
    private val selectedDates = arrayListOf<Date>()

    /**
     * Captured once when the fragment is created; it is the earliest selectable date, the default
     * scroll target and the base for the one-year limit.
     */
    private var startCalendar: Calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated, which reads viewModel.mode; requireArguments throws
        // if the fragment was built without arguments.
        viewModel.init(requireArguments().getSerializable(ARG_MODE) as Mode)
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarHeight(binding.statusBackground)

        binding.close.setOnClickListener {
            activity?.onBackPressed()
        }

        var selectionMode = CalendarView.SelectionMode.RANGE

        when (viewModel.mode) {
            Mode.FILTER -> {
                binding.title.setText(R.string.core_calendar_select_dates)
                // Seeding from preferences makes the calendar open with the saved range
                // highlighted and lets the label and button reflect it before any click.
                selectedDates.add(preferencesManger.startDate)
                selectedDates.add(preferencesManger.finishDate)
            }
            else -> {
                binding.title.setText(R.string.core_calendar_dates_you_plan_to_stay)
            }
        }

        // The limit is one year after startCalendar, so a start on the 10th of a month allows
        // dates up to the 10th of that month a year later.
        val maxDate = Calendar.getInstance().apply {
            timeInMillis = startCalendar.timeInMillis
            add(Calendar.YEAR, 1)
        }.time

        val scrollToDate = if (selectedDates.isNotEmpty()) {
            selectedDates.first().time
        } else {
            startCalendar.timeInMillis
        }

        val minDate = CalendarDate(startCalendar.time)

        binding.calendarView.setupCalendar(
            initialDate = CalendarDate(scrollToDate),
            minDate = minDate,
            maxDate = CalendarDate(maxDate),
            selectionMode = selectionMode,
            selectedDates = selectedDates.map { CalendarDate(it) },
            showYearSelectionView = false
        )

        binding.calendarView.setOnDateClickListener {
            onDateClickListener(it)
        }

        binding.saveBtn.setDebounceClickListener {
            saveDates()
        }

        // These set the initial label and button state from the seeded list, since they otherwise
        // run only after a click.
        displaySelectedDates()
        setSaveButtonState()
        observe()
    }

    override fun onStart() {
        super.onStart()
        // setDarkStatusBar here is undone by setLightStatusBar in onStop, and both act only if the
        // activity implements StatusBarController.
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setDarkStatusBar()
        }
    }

    override fun onStop() {
        super.onStop()
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setLightStatusBar()
        }
    }

    private fun onDateClickListener(calendarDate: CalendarDate) {
        // добавляем новый день
        if (binding.calendarView.selectedDates.contains(calendarDate)) {
            if (selectedDates.size > 1) {
                selectedDates.clear()
                binding.calendarView.startNewRange(calendarDate)
            }
            selectedDates.add(calendarDate.date)
            selectedDates.sort()

            if (selectedDates.size == 2 && !isBookDaysValid()) {
                binding.coordinator.showSnackbar(R.string.core_calendar_30_days_error)
            }
        }
        // убираем день из списка
        else if (binding.calendarView.selectedDates.isNotEmpty()) {
            // This matches on day, month and year instead of Date equality, so a stored Date with
            // a different time on the same day is still removed.
            selectedDates.removeAll {
                val cal = it.toCalendar()
                val day = cal.get(Calendar.DAY_OF_MONTH)
                val month = cal.get(Calendar.MONTH)
                val year = cal.get(Calendar.YEAR)
                day == calendarDate.dayOfMonth && month == calendarDate.month && year == calendarDate.year
            }
            selectedDates.sort()
        } else {
            // When the view has nothing selected, the list is emptied to match it.
            selectedDates.clear()
        }
        onDateClicked()
    }

    private fun isBookDaysValid(): Boolean {
        // Callers guard against an empty list. Rounded to whole days, so a 23- or 25-hour day still
        // counts as one: the 1st to the 30th gives 29 and is accepted, while the 1st to the 31st
        // gives 30 and is rejected.
        val days = (selectedDates.last().time - selectedDates.first().time).getAsDays()
        return days < 30
    }

    private fun observe() {
        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed.
        viewModel.closeScreen.observe(viewLifecycleOwner) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private fun onDateClicked() {
        setSaveButtonState()
        displaySelectedDates()
    }

    private fun displaySelectedDates() {
        val datesString: StringBuilder = StringBuilder()

        // This gives "Mar 05" for one date and "Mar 05 - Mar 12" for two; an empty list leaves the
        // label blank.
        if (selectedDates.isNotEmpty()) {
            datesString.append(formatter.format(selectedDates.first()))
            if (selectedDates.size > 1) {
                datesString.append(" - ").append(formatter.format(selectedDates.last()))
            }
        } else {
            datesString.append("")
        }

        binding.dates.text = datesString.toString()
    }

    @Suppress("UnnecessaryVariable")
    private fun setSaveButtonState() {
        // FILTER needs a full range within the 30-day limit, while the other modes accept a single
        // date.
        binding.saveBtn.isEnabled = if (viewModel.mode == Mode.FILTER) {
            selectedDates.size > 1 && isBookDaysValid()
        } else {
            selectedDates.isNotEmpty()
        }
    }

    private fun saveDates() {
        // saveDates relies on the button being disabled while the list is empty, because first()
        // throws on an empty list. With one date, start and finish are the same day.
        val startDate = selectedDates.first()
        val finishDate = selectedDates.last()
        when (viewModel.mode) {
            Mode.FILTER -> {
                preferencesManger.startDate = startDate
                preferencesManger.finishDate = finishDate
                // Once set, datesChanged stays true for later saves.
                if (!preferencesManger.datesChanged) {
                    preferencesManger.datesChanged = true
                }
                viewModel.sendFilterChangeEvent(startDate, finishDate)
            }
            Mode.CART -> {
                viewModel.sendCartDatesChangeEvent(startDate, finishDate, requireArguments().getString(ARG_CART_KEY, ""))
            }
            else -> {
            }
        }
        activity?.supportFragmentManager?.popBackStack()
    }
}
