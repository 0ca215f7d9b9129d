/*
 * Base full-screen room sheet that decides what the favorite button does and then adds the hotel
 * to a staylist through the shared view model. Child sheets shown through childFragmentManager are
 * wired back to this class when they attach, so their callbacks arrive in onSaveStaylistNoteClick
 * and onSignInClick. Keyboard insets are passed on to the save-with-note child. Subclasses must
 * set hotel and room before handleFavoriteClick or onSignInClick run, and must supply the favorite
 * icon state and the snackbar display.
 */
package me.dravezo.hotel.presentation.hotel.popup

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.global.InsetHolder
import me.dravezo.core.presentation.global.hotel.FooterData
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.savewithnotes.SaveWithNoteBottomSheet
import me.dravezo.core.system.NetworkUtils
import me.dravezo.hotel.R
import me.dravezo.hotel.presentation.hotel.adapter.HotelListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseRoomBottomSheet : BottomSheetDialogFragment(), AuthBottomSheet.Listener,
    SaveWithNoteBottomSheet.Listener, InsetHolder {

    var listener: HotelPopupListener? = null
    protected val viewModel: HotelPopupViewModel by viewModel()
    protected val networkUtils: NetworkUtils by inject()
    protected lateinit var hotel: Hotel
    protected lateinit var room: HotelRoom
    var hotelListener: HotelListener? = null
    protected var footerData: FooterData? = null

    // bottomsheet setup
    protected lateinit var behavior: BottomSheetBehavior<FrameLayout>
    /**
     * Set only when a SaveWithNoteBottomSheet child attaches and null otherwise, so keyboard
     * events stop here when no note sheet exists.
     */
    private var insetHolder: InsetHolder? = null
    private var _insetTop = 0
    override val topInset: Int
        get() = _insetTop

    private var _insetBottom = 0
    override val bottomInset: Int
        get() = _insetBottom

    override fun getTheme() = R.style.BottomSheetWithFloatingButtonsDialogTheme

    /**
     * Runs for each child attached to childFragmentManager, so listeners are set again for any
     * child the fragment manager attaches later.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is SaveWithNoteBottomSheet) {
            childFragment.listener = this
            insetHolder = childFragment // forwards keyboard events to the child sheet
        } else if (childFragment is AuthBottomSheet) {
            childFragment.listener = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expanded with skipCollapsed so that dragging down dismisses the sheet instead of
        // stopping at peek height.
        expandBottomSheetToFullScreen()

        // The view model emits a pair of hotel id and title, which opens the note sheet the same
        // way the favorite click does.
        viewModel.showSaveWithNotes.observe(viewLifecycleOwner) { (first, second) ->
            showSaveWithNotes(first, second)
        }

        viewModel.errorAddToStaylist.observe(viewLifecycleOwner) {
            showSnackbar(it)
        }
    }

    private fun expandBottomSheetToFullScreen() {
        dialog.apply {
            // The cast assumes the dialog is a BottomSheetDialog, and the stored behavior stays
            // available to subclasses.
            behavior = (this as BottomSheetDialog).behavior
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    abstract fun setFavoriteState(staylisted: Boolean)
    abstract fun showSnackbar(resId: Int)

    /**
     * Runs the InsetHolder default first and then relays the event to the note sheet, if one is
     * attached.
     */
    override fun onKeyboardEvent(imeVisible: Boolean, imeHeight: Int) {
        super.onKeyboardEvent(imeVisible, imeHeight)
        insetHolder?.onKeyboardEvent(imeVisible, imeHeight)
    }

    protected fun handleFavoriteClick(view: View) {
        if (networkUtils.isOnline()) {
            // An already staylisted hotel opens the staylist manager instead of saving it again.
            if (viewModel.staylisted) {
                StaylistsBottomSheet.newInstance(hotel.id, hotel.title)
                    .show(childFragmentManager, "StaylistsBottomSheet")
            } else {
                if (viewModel.isAuthorized()) {
                    showSaveWithNotes(viewModel.hotelId, viewModel.hotelTitle)
                } else {
                    // The Room source is checked later in onSignInClick, so that only this sheet's
                    // sign-in requests are passed up.
                    val mode = AuthMode.AddToStaylist(
                        AuthFrom.Room,
                        AnalyticsFrom.Room,
                        viewModel.hotelId,
                        viewModel.hotelTitle
                    )
                    AuthBottomSheet.newInstance(mode)
                        .show(childFragmentManager, "AuthBottomSheet")
                }
            }
        } else {
            showSnackbar(R.string.error_slow_or_no_internet_connection)
        }
    }

    private fun showSaveWithNotes(hotelId: String, hotelName: String) {
        SaveWithNoteBottomSheet.newInstance(hotelId, hotelName).show(
            childFragmentManager,
            "SaveWithNoteBottomSheet"
        )
    }

    override fun onSaveStaylistNoteClick(note: String, hotelId: String, hotelName: String) {
        // The icon is set before the request completes, and a failure is shown through the
        // errorAddToStaylist snackbar.
        setFavoriteState(true)
        viewModel.addToStaylist(note)
    }

    override fun onSignInClick(mode: AuthMode) {
        // Other auth modes are ignored, and the host gets this sheet's hotel id and title rather
        // than the ones carried in the mode.
        if (mode is AuthMode.AddToStaylist && mode.from == AuthFrom.Room) {
            listener?.onAuthForStaylistClick(hotel.id, hotel.title)
        }
    }

}
