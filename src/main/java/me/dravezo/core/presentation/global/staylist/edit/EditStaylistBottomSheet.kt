/*
 * Shows a bottom sheet where the user can rename a staylist, pick a new emoji, or delete the
 * staylist, using a StaylistsViewModel shared with the host activity through Koin. The Staylist
 * comes in as a parcelable argument set by newInstance. It is read in onCreate and fills the emoji
 * field and name input in onViewCreated. The done button is enabled only while both the trimmed
 * name and the emoji are non-empty; this is checked again when a child ChooseMoodBottomSheet
 * reports an emoji and on each text change while the sheet is resumed. Edit and delete requests go
 * to the view model, and its LiveData then closes the sheet, shows an error snackbar, or swaps the
 * buttons for a progress bar.
 */
package me.dravezo.core.presentation.global.staylist.edit

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.BaseTransientBottomBar

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import me.dravezo.core.R
import me.dravezo.core.databinding.CoreBottomSheetEditStaylistBinding
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.SSSnackbar
import me.dravezo.core.presentation.global.staylist.choosemood.ChooseMoodBottomSheet
import me.dravezo.core.presentation.global.staylist.list.StaylistsViewModel
import me.dravezo.core.presentation.global.viewBinding

/**
 * Silences warnings where a name hides an outer one, such as the local dialog in the delete
 * handler and the emoji parameter of onEmojiClick.
 */
@Suppress("NAME_SHADOWING")
class EditStaylistBottomSheet : BottomSheetDialogFragment(), ChooseMoodBottomSheet.ChooseMoodListener, TextWatcher {

    private val binding by viewBinding(CoreBottomSheetEditStaylistBinding::bind)

    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    /**
     * Set only in onCreate, so it is ready before onViewCreated reads it.
     */
    private lateinit var staylist: Staylist

    private val viewModel by sharedViewModel<StaylistsViewModel>()

    /**
     * Current emoji choice sent to editStaylist; it is replaced by the staylist's emoji in
     * onViewCreated and by each onEmojiClick.
     */
    private var emoji = ""

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was built without newInstance, since no other code puts
        // ARG_STAYLIST into the arguments.
        staylist = requireArguments().getParcelable(ARG_STAYLIST)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.core_bottom_sheet_edit_staylist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept as a field so the error observer can expand the sheet again after a snackbar is
        // shown.
        behavior = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.chooseMood.setDebounceClickListener {
            val bottomSheet = ChooseMoodBottomSheet()
            bottomSheet.show(childFragmentManager, "ChooseMoodBottomSheet")
        }

        binding.doneBtn.setDebounceClickListener {
            val name = binding.staylistName.text.toString().trim()
            viewModel.editStaylist(staylist.id, emoji, name)
            // Logs the staylist's original title, not the edited name.
            viewModel.logSaveStaylistEdit(staylist.title)
        }

        binding.deleteBtn.setDebounceClickListener {
            // Logs as soon as delete is tapped, before the user confirms, so a cancelled delete is
            // logged too.
            viewModel.logDeleteStaylist(staylist.title)
            val dialog = AlertDialog
                .Builder(requireContext())
                .setTitle(R.string.core_staylist_delete_dialog_title)
                .setNegativeButton(R.string.core_staylist_delete_dialog_cancel) { _, _ -> }
                .setPositiveButton(R.string.core_staylist_delete_dialog_delete) { _, _ ->
                    viewModel.deleteStaylist(staylist.id)
                }
                .create()

            // The styling runs in the show listener because AlertDialog creates its buttons only
            // when it is shown, and getButton returns null before that.
            dialog.setOnShowListener {
                val posB = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                val negB = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)

                posB.letterSpacing = 0F
                negB.letterSpacing = 0F

                posB.setTextColor(posB.getColor(R.color.red))

                posB.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)
                negB.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto)
            }

            dialog.show()
        }

        // Runs after the click listeners are set, but before any click can reach them.
        emoji = staylist.emoji

        binding.chooseMood.setBackgroundResource(R.drawable.emoji_background)
        binding.chooseMood.text = emoji
        // Adds 4dp of bottom padding under the emoji text; onEmojiClick repeats this same setup.
        binding.chooseMood.setPaddingRelative(0, 0, 0, binding.chooseMood.dpToPixel(4).toInt())

        binding.staylistName.setText(staylist.title)

        // Sets the starting state from the stored title and emoji; later checks trim the live
        // input text instead.
        binding.doneBtn.isEnabled = staylist.title.isNotEmpty() && emoji.isNotEmpty()

        observe()
    }

    override fun onResume() {
        super.onResume()
        // Added after onViewCreated has called setText, so filling in the starting title does not
        // call onTextChanged or log a name change; onPause removes the watcher again.
        binding.staylistName.addTextChangedListener(this)
    }

    override fun onPause() {
        binding.staylistName.removeTextChangedListener(this)
        super.onPause()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is ChooseMoodBottomSheet) {
            // Runs each time a ChooseMoodBottomSheet is attached, including one the fragment
            // manager recreates, so its picks always reach this sheet.
            childFragment.listener = this
        }
    }

    /**
     * ChooseMoodListener
     */

    override fun onEmojiClick(emoji: String) {
        this.emoji = emoji
        viewModel.logChangeEmojiStaylist()

        binding.chooseMood.setBackgroundResource(R.drawable.emoji_background)
        binding.chooseMood.text = emoji
        binding.chooseMood.setPaddingRelative(0, 0, 0, binding.chooseMood.dpToPixel(4).toInt())

        // Checks the trimmed input text, so a name of only spaces keeps the button disabled.
        binding.doneBtn.isEnabled = binding.staylistName.text.toString().trim().isNotEmpty() && emoji.isNotEmpty()
    }

    /**
     * TextWatcher
     */

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs on every keystroke, so each change also logs a name edit.
        binding.doneBtn.isEnabled = s.toString().trim().isNotEmpty() && emoji.isNotEmpty()
        viewModel.logChangeNameStaylist()
    }

    override fun afterTextChanged(s: Editable?) {
    }

    private fun observe() {
        // Observers are tied to the view's lifecycle, so they stop when the view is destroyed.
        viewModel.closeStaylistEdit.observe(viewLifecycleOwner) {
            dismiss()
        }
        viewModel.errorEditStaylist.observe(viewLifecycleOwner) {
            val snackbar = binding.coordinator.showSnackbar(it)
            snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<SSSnackbar>() {
                override fun onDismissed(transientBottomBar: SSSnackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    if (event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_SWIPE) {
                        // Local helper that casts to RelativeLayout params; it throws if
                        // deleteBtn's parent uses another layout type.
                        fun View.layoutParams() = layoutParams as RelativeLayout.LayoutParams

                        val params = binding.deleteBtn.layoutParams()
                        // Only a swipe dismissal sets the delete button's bottom margin to 20dp.
                        params.bottomMargin = binding.deleteBtn.dpToPixel(20).toInt()
                        binding.deleteBtn.layoutParams = params
                    }
                }
            })
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        viewModel.showEditStaylistProgress.observe(viewLifecycleOwner) { show ->
            if (show) {
                binding.progressBar.isVisible = true
                // Invisible rather than gone keeps the buttons' space, so the layout does not jump
                // while saving.
                binding.doneBtn.isInvisible = true
                binding.deleteBtn.isInvisible = true
            } else {
                binding.progressBar.isGone = true
                binding.doneBtn.isVisible = true
                binding.deleteBtn.isVisible = true
            }
        }
    }

    companion object {

        private const val ARG_STAYLIST = "staylist"

        /**
         * Builds the sheet with the staylist stored in its arguments, where onCreate looks for it.
         */
        fun newInstance(staylist: Staylist): EditStaylistBottomSheet {
            val fragment = EditStaylistBottomSheet()
            val args = Bundle()
            args.putParcelable(ARG_STAYLIST, staylist)
            fragment.arguments = args
            return fragment
        }
    }
}
