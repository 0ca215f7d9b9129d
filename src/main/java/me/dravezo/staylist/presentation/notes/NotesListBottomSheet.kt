/*
 * Shows a hotel's notes for one staylist in a bottom sheet that opens fully expanded. The sheet
 * has a top bar with favourite, share and close, a list of notes, and a bottom panel with the
 * nightly price and a select-room button. onCreate reads the arguments written by the companion
 * factories and passes them into two view models: the base class's viewModel, which holds staylist
 * and favourite state, and NotesListViewModel, which holds the notes. onViewCreated wires up the
 * views, then observe() binds both view models' LiveData to the views, while adapter and
 * confirm-dialog callbacks send user actions back to NotesListViewModel.
 */
package me.dravezo.staylist.presentation.notes

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.annotation.StringRes
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelNote
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.hideKeyboard
import me.dravezo.core.extensions.roundTopCorners
import me.dravezo.core.extensions.setCoordinatorMarginBottomPixels
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setPricePerNight
import me.dravezo.core.extensions.setRelativeMarginBottomPixels
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.global.ScrollUtils
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.InsetHolder
import me.dravezo.core.presentation.global.confirmdialog.ConfirmActionDialogFragment
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.hotel.popup.BaseHotelBottomSheet
import me.dravezo.core.presentation.hotel.popup.showBottomPanelAnimation
import me.dravezo.staylist.R
import me.dravezo.staylist.databinding.BottomSheetHotelNotesBinding
import me.dravezo.staylist.presentation.staylist.StaylistPopupListener
import me.dravezo.staylist.presentation.staylist.StaylistTabState
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * Acts as the listener for the notes adapter and for the delete-confirmation dialog, so both
 * report back here. As InsetHolder it exposes top and bottom insets through backing fields that
 * start at 0.
 */
class NotesListBottomSheet : BaseHotelBottomSheet(), NotesListAdapter.Listener,
    ConfirmActionDialogFragment.Listener, InsetHolder {

    private val binding by viewBinding(BottomSheetHotelNotesBinding::bind)

    /**
     * Obtained through Koin's viewModel() delegate, so it is scoped to this fragment and survives
     * configuration changes.
     */
    internal val notesViewModel: NotesListViewModel by viewModel()
    /**
     * Set by the host; while it is null, the select-room button does nothing.
     */
    var staylistListener: StaylistPopupListener? = null

    private var _insetTop: Int = 0
    override val topInset: Int
        get() = _insetTop

    private var _insetBottom: Int = 0
    override val bottomInset: Int
        get() = _insetBottom

    /**
     * Stays 0.0 until onCreate reads the argument; setUpBottomPanel fills in the price only when
     * it is positive.
     */
    private var priceNight: Double = 0.0
    /**
     * Assigned in onCreate and first read in setUpBottomPanel, which runs later from
     * onViewCreated.
     */
    private lateinit var currency: Currency

    /**
     * Decided once in onCreate; it chooses between the resize-and-measure keyboard handling in
     * onViewCreated and the margin handling in onKeyboardEvent.
     */
    private var isHuawei: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! on hotel and currency makes a missing argument crash here; both factories always
        // put them.
        hotel = requireArguments().getParcelable(ARG_HOTEL)!!
        priceNight = requireArguments().getDouble(ARG_PRICE_NIGHT)
        currency = requireArguments().getParcelable<Currency>(ARG_CURRENCY)!!
        viewModel.hotelId = hotel.id
        viewModel.hotelTitle = hotel.title
        // The staylisted flag is seeded from the argument only on first creation, so a restored
        // sheet keeps the view model's current flag instead of the possibly stale value in the
        // arguments.
        if (savedInstanceState == null) {
            viewModel.staylisted = hotel.isStaylisted
        }
        viewModel.from = AnalyticsFrom.Staylist

        // Staylist title falls back to an empty string when absent; add-note and host fall back to
        // false and are only written by addNoteInstance.
        notesViewModel.init(
            requireArguments().getInt(ARG_STAYLIST_ID),
            requireArguments().getString(ARG_STAYLIST_TITLE, ""),
            hotel,
            requireArguments().getBoolean(ARG_ADD_NOTE, false),
            requireArguments().getBoolean(ARG_HOST, false)
        )

        // check is it huawei device
        isHuawei = Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "huawei"

        // Registered after hotelId, title and from are set, so any lifecycle callbacks in the view
        // model already see them.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_hotel_notes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast assumes the base class builds a BottomSheetDialog. Expanding it and skipping
        // the collapsed state means a downward drag hides the sheet rather than leaving it half
        // open.
        behavior = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        binding.container.roundTopCorners(dpToPixel(30, requireContext()))
        setUpTopRegion()

        // The showSaveButton observer also sets this visibility later, switching it opposite to
        // the save button.
        binding.newNoteBtn.visibility =
            if (viewModel.isAuthorized() && requireArguments().getBoolean(ARG_CAN_EDIT, false)) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.newNoteBtn.setDebounceClickListener {
            notesViewModel.onNewNoteClick()
        }

        // The showSaveLoading observer replaces this listener while a save is in progress and
        // reinstalls it afterwards.
        binding.saveBtn.setDebounceClickListener {
            notesViewModel.onSaveClick()
        }
        setUpBottomPanel()

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = NotesListAdapter(this)

        observe()

        notesViewModel.logOpenNote()

        // On most devices the window draws edge to edge and does not resize, and onKeyboardEvent
        // moves the buttons instead. On Huawei the window resizes and a layout listener detects
        // the keyboard.
        if (isHuawei.not()) {
            dialog?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
            dialog?.window?.let {
                WindowCompat.setDecorFitsSystemWindows(
                    it,
                    false
                )
            }
        } else {
            dialog?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
            // Runs on every layout pass. The threshold is in raw pixels: with a root height of
            // 2400 and a sheet height of 1500, the difference of 900 hides the bottom panel; at
            // equal heights it shows again. Alpha 0 keeps the panel's space in the layout.
            view.viewTreeObserver.addOnGlobalLayoutListener {
                // a height difference of 200px or more between the root view and the sheet
                // is treated as the keyboard being shown
                if (view.rootView.height - view.height >= 200) {
                    binding.bottomPanel.alpha = 0f
                    binding.selectRoom.visibility = View.GONE
                } else {
                    binding.bottomPanel.alpha = 1f
                    binding.selectRoom.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * On a visible keyboard, the bottom margin is the keyboard height plus dpToPixel(16). For
     * example, 800 + 44 gives 844 for both buttons and the list. When the keyboard is hidden, the
     * buttons go back to dpToPixel(100) and the list margin returns to 0.
     */
    override fun onKeyboardEvent(imeVisible: Boolean, imeHeight: Int) {
        if (isHuawei) return
        context?.run {
            val currentMargin = if (imeVisible) imeHeight + dpToPixel(16, this).toInt() else dpToPixel(100, this).toInt()
            binding.saveBtn.setCoordinatorMarginBottomPixels(currentMargin)
            binding.newNoteBtn.setCoordinatorMarginBottomPixels(currentMargin)
            if (imeVisible) {
                binding.recyclerView.setRelativeMarginBottomPixels(currentMargin)
            } else {
                binding.recyclerView.setRelativeMarginBottomPixels(0)
            }
        }
    }

    /**
     * With no positive price, pricePerNight keeps whatever the layout shows by default.
     */
    private fun setUpBottomPanel() {
        if (priceNight > 0) {
            binding.pricePerNight.setPricePerNight(priceNight, currency)
        }

        binding.selectRoom.setDebounceClickListener {
            // Passes the NOTES tab state so the host knows the request came from the notes tab.
            staylistListener?.onNotesSelectRoomClick(notesViewModel.hotel, StaylistTabState.NOTES)
        }

        binding.bottomPanel.showBottomPanelAnimation()
    }

    private fun setUpTopRegion() {
        binding.favorite.setDebounceClickListener {
            handleFavoriteClick(it)
        }

        // The share link arrives through a callback. A share tap before the callback runs passes
        // null to onShareClick.
        var link: String? = null
        listener?.generateShareLink(
            notesViewModel.hotel.id,
            notesViewModel.hotel.title,
            notesViewModel.hotel.photos.firstOrNull(),
        ) {
            link = it
        }

        binding.share.setDebounceClickListener {
            listener?.onShareClick(link, notesViewModel.hotel.title)
        }

        binding.close.setDebounceClickListener {
            dismiss()
        }
        binding.hotelName.text = notesViewModel.hotel.title
        setFavoriteState(viewModel.staylisted)
    }

    /**
     * Child dialogs recreated by the fragment manager, for example after rotation, lose their
     * listener field, so it is set again here on every attach.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is AuthBottomSheet) {
            childFragment.listener = this
        } else if (childFragment is ConfirmActionDialogFragment) {
            childFragment.listener = this
        }
    }

    private fun observe() {
        // The as? cast means an adapter of another type is silently ignored.
        notesViewModel.uiData.observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as? NotesListAdapter)?.setData(it)
        }

        // Only a true value scrolls; false emissions are ignored.
        notesViewModel.scrollToLastCell.observe(viewLifecycleOwner) { scroll ->
            if (scroll) {
                val adapter = binding.recyclerView.adapter
                if (adapter != null) {
                    ScrollUtils.fullScrollToBottom(binding.recyclerView, adapter)
                }
            }
        }

        // Save and new-note buttons are kept mutually exclusive.
        notesViewModel.showSaveButton.observe(viewLifecycleOwner) { show ->
            binding.saveBtn.visibility = if (show) View.VISIBLE else View.GONE
            binding.newNoteBtn.visibility = if (show) View.GONE else View.VISIBLE
        }

        notesViewModel.noInternetMessage.observe(viewLifecycleOwner) {
            binding.coordinator.showSnackbar(it)
        }

        viewModel.updateStaylistState.observe(viewLifecycleOwner) { isStaylisted ->
            setFavoriteState(isStaylisted)
        }

        // The snackbar's change-list action opens StaylistsBottomSheet as a child of this sheet.
        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner) { staylist ->
            StaylistSnackbar.make(binding.coordinator, Snackbar.LENGTH_SHORT, false).apply {
                setStaylistName(staylist.emoji, staylist.title)
                setAction(me.dravezo.core.R.string.core_snackbar_change_list) {
                    viewModel.logChangelistClick(notesViewModel.hotel.title, staylist.title)
                    val staylistsBottomSheet =
                        StaylistsBottomSheet.newInstance(notesViewModel.hotel.id, notesViewModel.hotel.title)
                    staylistsBottomSheet.show(childFragmentManager, "StaylistsBottomSheet")
                }
                show()
            }
        }

        // While saving, the label is cleared for the progress bar and the click becomes a no-op,
        // so repeated taps cannot start a second save. When loading ends, the label and the real
        // listener are restored.
        notesViewModel.showSaveLoading.observe(viewLifecycleOwner) { showProgress ->
            if (showProgress) {
                binding.savingProgressBar.isVisible = true
                binding.saveBtn.text = ""
                binding.saveBtn.setDebounceClickListener { // do nothing
                }
            } else {
                binding.savingProgressBar.isVisible = false
                binding.saveBtn.setText(R.string.profile_notes_save)
                binding.saveBtn.setDebounceClickListener {
                    notesViewModel.onSaveClick()
                }
            }
        }
        notesViewModel.hideKeyboard.observe(viewLifecycleOwner) {
            context?.hideKeyboard(view)
        }
    }

    /**
     * Opens a confirmation dialog carrying the note. Deletion happens only in onConfirmDeleteNote;
     * cancelling only logs.
     */
    override fun onDeleteClick(note: HotelNote) {
        notesViewModel.logDeleteNoteClick()

        @StringRes
        val title = R.string.notes_delete_note_title
        @StringRes
        val message = R.string.notes_delete_note_message
        @StringRes
        val negativeText = R.string.core_cancel
        @StringRes
        val positiveText = R.string.notes_delete_note_confirm

        val dialogFragment = ConfirmActionDialogFragment.deleteNoteInstance(
            getString(title),
            getString(message),
            getString(negativeText),
            getString(positiveText),
            note
        )
        dialogFragment.show(childFragmentManager, "ConfirmActionDialogFragment")
    }

    /**
     * Logs success before asking the view model to delete the note.
     */
    override fun onConfirmDeleteNote(note: HotelNote) {
        notesViewModel.logDeleteNoteSuccess()
        notesViewModel.onDeleteClick(note)
    }

    override fun onCancelDeleteNote(note: HotelNote) {
        notesViewModel.logDeleteNoteCancel()
    }

    override fun onEditClick(note: HotelNote) {
        notesViewModel.onEditClick(note)
    }

    /**
     * Same scroll as the scrollToLastCell observer, but triggered by the adapter; nothing happens
     * without an adapter.
     */
    override fun scrollToLastCell() {
        val adapter = binding.recyclerView.adapter
        if (adapter != null) {
            ScrollUtils.fullScrollToBottom(binding.recyclerView, adapter)
        }
    }

    /**
     * Save is enabled only while the note being edited has text.
     */
    override fun onNoteTextChange(isTextEmpty: Boolean) {
        binding.saveBtn.isEnabled = !isTextEmpty
    }

    /**
     * Called on setup and by the updateStaylistState observer; only the icon changes.
     */
    override fun setFavoriteState(staylisted: Boolean) {
        if (staylisted) {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_select)
        } else {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_default)
        }
    }

    override fun showSnackbar(resId: Int) {
        binding.coordinator.showSnackbar(resId)
    }

    companion object {
        private const val ARG_STAYLIST_ID = "staylistId"
        private const val ARG_STAYLIST_TITLE = "staylistTitle"
        private const val ARG_HOTEL = "hotel"
        private const val ARG_CAN_EDIT = "canEdit"
        private const val ARG_ADD_NOTE = "addNote"
        private const val ARG_HOST = "host"
        private const val ARG_PRICE_NIGHT = "priceNight"
        private const val ARG_CURRENCY = "currency"

        /**
         * Does not write the add-note or host flags, so onCreate reads both as false.
         */
        fun newInstance(
            staylistId: Int,
            staylistTitle: String,
            hotel: Hotel,
            priceNight: Double,
            currency: Currency,
            canEdit: Boolean
        ): NotesListBottomSheet {
            val fragment = NotesListBottomSheet()
            val args = Bundle().apply {
                putInt(ARG_STAYLIST_ID, staylistId)
                putString(ARG_STAYLIST_TITLE, staylistTitle)
                putParcelable(ARG_HOTEL, hotel)
                putBoolean(ARG_CAN_EDIT, canEdit)
                putDouble(ARG_PRICE_NIGHT, priceNight)
                putParcelable(ARG_CURRENCY, currency)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Same arguments as newInstance, plus add-note set to true and the given host flag, which
         * onCreate passes into notesViewModel.init.
         */
        fun addNoteInstance(
            staylistId: Int,
            staylistTitle: String,
            hotel: Hotel,
            priceNight: Double,
            currency: Currency,
            canEdit: Boolean,
            host: Boolean
        ): NotesListBottomSheet {
            val fragment = NotesListBottomSheet()
            val args = Bundle().apply {
                putInt(ARG_STAYLIST_ID, staylistId)
                putString(ARG_STAYLIST_TITLE, staylistTitle)
                putParcelable(ARG_HOTEL, hotel)
                putBoolean(ARG_CAN_EDIT, canEdit)
                putBoolean(ARG_ADD_NOTE, true)
                putDouble(ARG_PRICE_NIGHT, priceNight)
                putParcelable(ARG_CURRENCY, currency)
                putBoolean(ARG_HOST, host)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
