/*
 * Bottom sheet where the user picks room, adult and child counts, starting from the values saved
 * in SSPreferencesManager. Each plus or minus click changes one counter, shows the new value and
 * then recomputes which buttons are enabled, and that enabling is the only thing that keeps the
 * counts in range. Apply saves the three counts back to preferences, tells the listener, logs
 * analytics, sends a GuestsRoomsChangedEvent and dismisses the sheet. Counts are loaded in
 * onCreate, before onViewCreated shows them.
 */
package me.dravezo.core.presentation.global

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.databinding.CoreBottomSheetGuestsBinding
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.appnotifier.GuestsRoomsChangedEvent
import org.koin.android.ext.android.inject

class GuestsBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {
    companion object {
        fun newInstance() = GuestsBottomSheet()
    }

    /**
     * bind only attaches to the view already inflated in onCreateView, so the layout here must
     * match core_bottom_sheet_guests.
     */
    private val binding by viewBinding(CoreBottomSheetGuestsBinding::bind)
    /**
     * Working copies of the counts; they reach preferences only on apply, so dismissing the sheet
     * any other way drops the changes.
     */
    private var rooms: Int = 1
    private var adults: Int = 2
    private var children: Int = 0
    private val preferencesManger: SSPreferencesManager by inject()
    private val analyticsManager: AnalyticsManager by inject()
    private val appNotifier: AppNotifier by inject()

    /**
     * A plain field, not kept in the fragment's arguments, so it stays null unless the caller sets
     * it on this instance, and the safe call in onClick then skips it.
     */
    var listener: Listener? = null

    interface Listener {
        fun onApplyFilters(rooms: Int, adults: Int, children: Int)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-positive stored values fall back to the defaults, e.g. stored rooms 0 gives 1 and
        // stored 3 stays 3; children are taken unchanged because 0 is a valid count.
        rooms = if (preferencesManger.rooms > 0) preferencesManger.rooms else 1
        adults = if (preferencesManger.adults > 0) preferencesManger.adults else 2
        children = preferencesManger.children
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.core_bottom_sheet_guests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.roomsCount.text = rooms.toString()
        binding.adultsCount.text = adults.toString()
        binding.childrenCount.text = children.toString()
        // Runs before the click listeners are attached, so the first states already match the
        // loaded counts, e.g. rooms 1 leaves roomsMinus disabled.
        manageButtonsState()

        binding.roomsMinus.setOnClickListener(this)
        binding.roomsPlus.setOnClickListener(this)
        binding.adultsMinus.setOnClickListener(this)
        binding.adultsPlus.setOnClickListener(this)
        binding.childrenMinus.setOnClickListener(this)
        binding.childrenPlus.setOnClickListener(this)
        binding.applyBtn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Ids other than the six counter buttons and applyBtn fall through with no effect. The
        // decrements and increments have no bound check of their own and depend on
        // manageButtonsState having disabled the button at each limit.
        when (v.id) {
            R.id.roomsMinus -> {
                rooms--
                binding.roomsCount.text = rooms.toString()
                manageButtonsState()
            }
            R.id.roomsPlus -> {
                rooms++
                binding.roomsCount.text = rooms.toString()
                manageButtonsState()
            }
            R.id.adultsMinus -> {
                adults--
                binding.adultsCount.text = adults.toString()
                manageButtonsState()
            }
            R.id.adultsPlus -> {
                adults++
                binding.adultsCount.text = adults.toString()
                manageButtonsState()
            }
            R.id.childrenMinus -> {
                children--
                binding.childrenCount.text = children.toString()
                manageButtonsState()
            }
            R.id.childrenPlus -> {
                children++
                binding.childrenCount.text = children.toString()
                manageButtonsState()
            }
            R.id.applyBtn -> {
                // Preferences are written before the listener, analytics and event run, so
                // anything that reads SSPreferencesManager in response sees the new counts.
                preferencesManger.rooms = rooms
                preferencesManger.adults = adults
                preferencesManger.children = children
                listener?.onApplyFilters(rooms, adults, children)
                analyticsManager.logApplyChangeGuests(rooms, adults, children)
                // Sent from the activity's scope: it outlives this sheet's dismiss, and the
                // main-thread listeners can take the event (blocking them until send returns never
                // returned).
                requireActivity().lifecycleScope.launch { appNotifier.send(GuestsRoomsChangedEvent()) }
                dismiss()
            }
        }
    }

    /**
     * Keeps rooms and adults within 1 to 30 and children within 0 to 30, e.g. adults 30 disables
     * adultsPlus, so another click cannot reach 31; it must run after every count change.
     */
    private fun manageButtonsState() {
        binding.roomsMinus.isEnabled = rooms > 1
        binding.roomsPlus.isEnabled = rooms < 30
        binding.adultsMinus.isEnabled = adults > 1
        binding.adultsPlus.isEnabled = adults < 30
        binding.childrenMinus.isEnabled = children > 0
        binding.childrenPlus.isEnabled = children < 30
    }
}
