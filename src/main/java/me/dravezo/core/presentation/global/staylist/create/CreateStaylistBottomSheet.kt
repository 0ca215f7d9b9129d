/*
 * A bottom sheet where the user names a new staylist and picks a mood emoji, then asks the
 * activity-shared StaylistsViewModel to create it. The create button is enabled only when a
 * trimmed non-empty name and an emoji are both present; the text watcher and the mood-sheet
 * callback both re-check this rule. The view model's LiveData drives the rest: a creation event
 * dismisses the sheet, an error shows a snackbar, and a progress flag swaps the button for a
 * spinner. The text watcher is attached only between onResume and onPause.
 */
package me.dravezo.core.presentation.global.staylist.create

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.BaseTransientBottomBar

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import me.dravezo.core.R
import me.dravezo.core.databinding.CoreBottomSheetCreateStaylistBinding
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.DisableEmojiInputFilter
import me.dravezo.core.presentation.global.SSSnackbar
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.global.staylist.choosemood.ChooseMoodBottomSheet
import me.dravezo.core.presentation.global.staylist.list.StaylistsViewModel

class CreateStaylistBottomSheet : BottomSheetDialogFragment(),
    ChooseMoodBottomSheet.ChooseMoodListener,
    TextWatcher {
    private val binding: CoreBottomSheetCreateStaylistBinding by viewBinding(
        CoreBottomSheetCreateStaylistBinding::bind
    )

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.core_bottom_sheet_create_staylist, container, false)
    }

    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    private val viewModel: StaylistsViewModel by sharedViewModel()
    private var emoji = ""

    private var staylistNameLogged = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // BottomSheetDialogFragment builds a BottomSheetDialog, so this cast holds, and its
        // behavior is kept so the sheet can be expanded below.
        behavior = (dialog as BottomSheetDialog).behavior
        // Assigning the array replaces any filters set in the layout, so the name is capped at 60
        // characters and emoji typing is blocked by the second filter.
        binding.staylistName.filters = arrayOf(InputFilter.LengthFilter(60), DisableEmojiInputFilter())

        binding.chooseMood.setDebounceClickListener {
            viewModel.logAddStaylistEmoji()
            ChooseMoodBottomSheet().show(childFragmentManager, "ChooseMoodBottomSheet")
        }
        binding.createBtn.setDebounceClickListener {
            val name = binding.staylistName.text.toString().trim()
            viewModel.createStaylist(name, emoji)
        }
        observe()

        // Opens the sheet fully expanded instead of at its peek height.
        behavior.state = STATE_EXPANDED
    }

    private fun observe() {
        // The view model is shared with the activity, so a creation event closes this sheet.
        viewModel.staylistCreated.observe(viewLifecycleOwner, {
            dismiss()
        })

        viewModel.errorCreateStaylist.observe(viewLifecycleOwner, {
            binding.coordinator.showSnackbar(it)
                .addCallback(object : BaseTransientBottomBar.BaseCallback<SSSnackbar>() {
                    override fun onDismissed(transientBottomBar: SSSnackbar?, event: Int) {
                        super.onDismissed(transientBottomBar, event)
                        // Only a swipe dismissal resets the create button's bottom margin here,
                        // back to 20 dp, the same value the container behavior uses as its
                        // default.
                        if (event == DISMISS_EVENT_SWIPE) {
                            val params = binding.createBtn.layoutParams as RelativeLayout.LayoutParams
                            params.bottomMargin = binding.createBtn.dpToPixel(20).toInt()
                            binding.createBtn.layoutParams = params
                        }
                    }
                })
        })

        viewModel.showCreateStaylistProgress.observe(viewLifecycleOwner, {
            if (it) {
                // INVISIBLE keeps the button's space in the layout while the spinner shows,
                // whereas GONE removes the spinner's space once loading ends.
                binding.createBtn.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.createBtn.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The watcher is registered only while the sheet is resumed, and onPause removes it, so
        // each resume adds exactly one listener.
        binding.staylistName.addTextChangedListener(this)
    }

    override fun onPause() {
        binding.staylistName.removeTextChangedListener(this)
        super.onPause()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Whitespace-only names count as empty; for example, "   " with an emoji chosen leaves the
        // button disabled.
        binding.createBtn.isEnabled = s.toString().trim().isNotEmpty() && emoji.isNotEmpty()
    }

    override fun afterTextChanged(s: Editable?) {
        // Logs the first name edit only once per instance of this sheet, since the flag is not
        // saved in the bundle.
        if (!staylistNameLogged) {
            viewModel.logEnterStaylistName()
            staylistNameLogged = true
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Wires the mood sheet shown through childFragmentManager so its emoji choice comes back
        // to onEmojiClick.
        if (childFragment is ChooseMoodBottomSheet) {
            childFragment.listener = this
        }
    }

    override fun onEmojiClick(emoji: String) {
        this.emoji = emoji
        binding.chooseMood.setBackgroundResource(R.drawable.emoji_background)
        binding.chooseMood.text = emoji
        binding.chooseMood.setPaddingRelative(0, 0, 0, binding.chooseMood.dpToPixel(4).toInt())
        // Choosing an emoji does not fire the text watcher, so the enable rule from onTextChanged
        // is repeated here.
        binding.createBtn.isEnabled = binding.staylistName.text.toString().trim().isNotEmpty() && this.emoji.isNotEmpty()
    }

    companion object {
        fun newInstance(): CreateStaylistBottomSheet {
            return CreateStaylistBottomSheet()
        }
    }
}
