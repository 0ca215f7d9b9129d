/*
 * Base popup sheet for a hotel that opens fully expanded and handles saving the hotel to a
 * staylist. handleFavoriteClick chooses what to open from connectivity, whether the hotel is
 * already staylisted and whether the user is authorized. The child sheets it opens report back
 * through listener interfaces, which onAttachFragment wires up as each child attaches. The view
 * model drives the notes sheet and error snackbars through LiveData observed in onViewCreated.
 * Subclasses supply the snackbar and the favorite-icon rendering.
 */
package me.dravezo.core.presentation.hotel.popup

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.global.InsetHolder
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.savewithnotes.SaveWithNoteBottomSheet
import me.dravezo.core.system.NetworkUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseHotelBottomSheet : BottomSheetDialogFragment(), SaveWithNoteBottomSheet.Listener,
    AuthBottomSheet.Listener, InsetHolder {

    var listener: DestinationPopupListener? = null
    /**
     * Holds the attached SaveWithNoteBottomSheet and stays null until one attaches, so keyboard
     * events before that reach no one.
     */
    protected var insetHolder: InsetHolder? = null
    private var _insetTop = 0
    private var _insetBottom = 0

    protected val viewModel: DestinationPopupViewModel by viewModel()

    protected val networkUtils: NetworkUtils by inject()

    /**
     * Subclasses must set this before the staylisted branch of handleFavoriteClick or
     * onSignInClick runs, or reading it throws UninitializedPropertyAccessException.
     */
    protected lateinit var hotel: Hotel

    override val topInset: Int
        get() = _insetTop

    override val bottomInset: Int
        get() = _insetBottom

    /**
     * Assigned in onViewCreated, so reading it earlier throws.
     */
    protected lateinit var behavior: BottomSheetBehavior<FrameLayout>

    override fun getTheme(): Int = R.style.BottomSheetWithFloatingButtonsDialogTheme

    abstract fun showSnackbar(resId: Int)

    abstract fun setFavoriteState(staylisted: Boolean)

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        // Wiring on attach rather than at creation also covers child sheets that the fragment
        // manager re-creates.
        when (childFragment) {
            is SaveWithNoteBottomSheet -> {
                childFragment.listener = this
                insetHolder = childFragment
            }
            is AuthBottomSheet -> childFragment.listener = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        expandBottomSheetToFullScreen()

        // The pair carries the hotel id first and the title second.
        viewModel.showSaveWithNotes.observe(viewLifecycleOwner) { show ->
            showSaveWithNotes(show.first, show.second)
        }

        viewModel.errorAddToStaylist.observe(viewLifecycleOwner, ::showSnackbar)
    }

    private fun expandBottomSheetToFullScreen() {
        // By onViewCreated the dialog exists, and BottomSheetDialogFragment builds a
        // BottomSheetDialog, so the cast holds.
        val dialog: BottomSheetDialog = dialog as BottomSheetDialog
        behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With collapsing skipped, dragging down hides the sheet instead of stopping at the peek
        // height.
        behavior.skipCollapsed = true
    }

    override fun onKeyboardEvent(imeVisible: Boolean, imeHeight: Int) {
        super<InsetHolder>.onKeyboardEvent(imeVisible, imeHeight)

        // Pass keyboard changes on to the attached notes sheet, if any
        insetHolder?.onKeyboardEvent(imeVisible, imeHeight)
    }

    protected fun handleFavoriteClick(view: View) {
        if (networkUtils.isOnline()) {
            // Checks run in order: offline shows a snackbar; already staylisted opens the staylist
            // picker; signed in opens the notes sheet; otherwise the sign-in sheet opens in
            // AddToStaylist mode.
            if (viewModel.staylisted) {
                StaylistsBottomSheet
                    .newInstance(hotel.id, hotel.title)
                    .show(childFragmentManager, "StaylistsBottomSheet")
            } else if (viewModel.isAuthorized()) {
                showSaveWithNotes(viewModel.hotelId, viewModel.hotelTitle)
            } else {
                val staylist = AuthMode.AddToStaylist(
                    AuthFrom.Hotel,
                    AnalyticsFrom.Hotel,
                    viewModel.hotelId,
                    viewModel.hotelTitle
                )

                AuthBottomSheet
                    .newInstance(staylist)
                    .show(childFragmentManager, "AuthBottomSheet")
            }
        } else {
            showSnackbar(R.string.error_slow_or_no_internet_connection)
        }
    }

    private fun showSaveWithNotes(hotelId: String, hotelName: String) {
        // Showing a dialog after state is saved throws IllegalStateException, so in that case the
        // request is dropped.
        if (!childFragmentManager.isStateSaved) {
            SaveWithNoteBottomSheet
                .newInstance(hotelId, hotelName)
                .show(childFragmentManager, "SaveWithNoteBottomSheet")
        }
    }

    override fun onSaveStaylistNoteClick(note: String, hotelId: String, hotelName: String) {
        // The icon is marked as favorite before the add request, and a failure surfaces only
        // through the errorAddToStaylist snackbar.
        setFavoriteState(true)
        viewModel.addToStaylist(note)
    }

    override fun onSignInClick(mode: AuthMode) {
        // Only a sign-in started from this hotel's staylist flow is forwarded to the host; other
        // modes are ignored.
        if (mode is AuthMode.AddToStaylist && mode.from == AuthFrom.Hotel) {
            listener?.onAuthForStaylistClick(hotel.id, hotel.title)
        }
    }
}
