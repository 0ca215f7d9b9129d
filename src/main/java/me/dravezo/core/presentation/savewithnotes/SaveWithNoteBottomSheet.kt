/*
 * Shows a bottom sheet dialog where the user writes a note for one hotel and hands that note back
 * through a callback. newInstance stores the hotel id and title in the arguments; onViewCreated
 * then expands the sheet, fills in the title, focuses the input and sets up keyboard handling for
 * the device maker. The save and close buttons only set noteText and dismiss. onDismiss then reads
 * the arguments and passes the note, id and name to the listener. The caller must set the listener
 * before the sheet is dismissed, or the note is dropped.
 */
package me.dravezo.core.presentation.savewithnotes

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.databinding.BottomSheetStaylistNotesBinding
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.roundTopCorners
import me.dravezo.core.extensions.setCoordinatorMarginBottomPixels
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showKeyboard
import me.dravezo.core.presentation.global.InsetHolder
import me.dravezo.core.presentation.global.viewBinding
import org.koin.android.ext.android.inject
import java.util.Locale

class SaveWithNoteBottomSheet : BottomSheetDialogFragment(), InsetHolder {
    override fun getTheme(): Int =
        R.style.BottomSheetWithFloatingButtonsDialogTheme

    private lateinit var behavior: BottomSheetBehavior<FrameLayout>

    private val binding by viewBinding(BottomSheetStaylistNotesBinding::bind)

    private val analyticsManager by inject<AnalyticsManager>()

    private var _insetTop: Int = 0
    override val topInset: Int
        get() = _insetTop

    private var _insetBottom: Int = 0
    override val bottomInset: Int
        get() = _insetBottom

    /**
     * Set once in onCreate. It chooses between edge-to-edge drawing with a manual button margin
     * and a window that the system resizes for the keyboard.
     */
    private var isHuawei = false

    /**
     * Starts empty, and only the save button sets it to non-empty text. Whatever it holds is
     * delivered on every dismissal, including a swipe or the back button.
     */
    private var noteText = ""

    interface Listener {
        fun onSaveStaylistNoteClick(note: String, hotelId: String, hotelName: String)
    }

    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locale.ENGLISH keeps the lowercase conversion the same under every device language.
        isHuawei = Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "huawei"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_staylist_notes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast relies on the fragment creating a BottomSheetDialog. With skipCollapsed set,
        // dragging the sheet down hides it rather than stopping at the peek height.
        behavior = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        setUpViews()
        setClickListeners()
        setUpWindowKeyboard(view)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // If a key is missing, the value defaults to an empty string.
        val hotelName = requireArguments().getString(ARG_HOTEL_TITLE, "")
        val hotelId = requireArguments().getString(ARG_HOTEL_ID, "")
        listener?.onSaveStaylistNoteClick(noteText, hotelId, hotelName)
        super.onDismiss(dialog)
    }

    private fun setUpWindowKeyboard(view: View) {
        if (!isHuawei) {
            // The window is not resized for the keyboard; onKeyboardEvent lifts the save button
            // instead.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            dialog?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        } else {
            // Here the system resizes the window, so onKeyboardEvent leaves the margin alone.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            // Reads the root and view heights on every layout pass.
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val screenHeight = view.rootView.height
                val visibleHeight = view.height
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    private fun setUpViews() {
        with(binding) {
            container.roundTopCorners(dpToPixel(30, requireContext()))
            hotelName.setText(requireArguments().getString(ARG_HOTEL_TITLE))

            // The 80 ms delay lets the dialog attach and lay out before focus and the keyboard are
            // requested.
            noteInput.postDelayed({
                with(noteInput) {
                    requestFocus()
                    // Puts the cursor after any text already in the input.
                    setSelection(length())
                    showKeyboard()
                }
            }, 80)
        }
    }

    private fun setClickListeners() {
        with(binding) {
            close.setDebounceClickListener {
                // Closing reports an empty note to the listener.
                noteText = "" // clear any existing note text
                dismiss()
            }
            saveBtn.setDebounceClickListener {
                // Trimming means input made only of whitespace is reported as an empty string.
                noteText = noteInput.text.toString().trim()
                dismiss()
            }
        }
    }

    override fun onKeyboardEvent(imeVisible: Boolean, imeHeight: Int) {
        if (!isHuawei) {
            val ctx = context ?: return
            // For example, at density 2 with a 700 px keyboard, the margin is 700 + 32 = 732 px.
            // When the keyboard is hidden, it is 45 dp, or 90 px.
            val bottomMargin = if (imeVisible) imeHeight + dpToPixel(16, ctx).toInt()
            else dpToPixel(45, ctx).toInt()
            with(binding) {
                saveBtn.setCoordinatorMarginBottomPixels(bottomMargin)
            }
        }
    }

    companion object {
        private const val ARG_HOTEL_ID = "hotelId"
        private const val ARG_HOTEL_TITLE = "hotelTitle"

        /**
         * Use this to create the sheet, so that onDismiss and setUpViews can find both arguments.
         */
        fun newInstance(hotelId: String, hotelTitle: String): SaveWithNoteBottomSheet =
            SaveWithNoteBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_HOTEL_ID, hotelId)
                    putString(ARG_HOTEL_TITLE, hotelTitle)
                }
            }
    }
}
