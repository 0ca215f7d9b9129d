/*
 * Collects an Instagram account and a space-separated tag list for a hotel and hands them to
 * AddInstagramPhotosViewModel.sendTags. The hotel id and name arrive as fragment arguments from
 * newInstance and are copied onto the view model in onCreate, before any view exists. Two text
 * watchers normalize input as the user types, adding '@' to the account and '#' to each tag word,
 * and then call validateInputs, which enables or disables the add button. The view model's
 * showProgress swaps the button for a progress bar, and showSuccess closes the sheet.
 */
package me.dravezo.core.presentation.global.instagram

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.dravezo.core.R
import me.dravezo.core.databinding.CoreBottomSheetAddInstagramPhotosBinding
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddInstagramPhotosBottomSheet : BottomSheetDialogFragment() {

    private val viewModel: AddInstagramPhotosViewModel by viewModel()

    private val binding: CoreBottomSheetAddInstagramPhotosBinding by viewBinding(CoreBottomSheetAddInstagramPhotosBinding::bind)

    override fun getTheme(): Int = R.style.BottomSheetWithFloatingButtonsDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val hotelId = requireArguments().getString(ARG_HOTEL_ID, "")
        viewModel.hotelId = hotelId

        val hotelName = requireArguments().getString(ARG_HOTEL_NAME, "")
        viewModel.hotelName = hotelName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, sis: Bundle?): View? =
        inflater.inflate(R.layout.core_bottom_sheet_add_instagram_photos, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.accountInput.addTextChangedListener(AccountTextWatcher())
        binding.tagsInput.addTextChangedListener(TagsTextWatcher())

        binding.addPhotosBtn.setDebounceClickListener {
            // Both values are trimmed here the same way the watchers trim them before validating,
            // so what is sent matches what enabled the button.
            val account = binding.accountInput.text.toString().trim()
            val tags = binding.tagsInput.text.toString().trim()

            viewModel.sendTags(account, tags)
        }

        binding.close.setDebounceClickListener { dismiss() }

        observe()
    }

    /**
     * run makes the view model the receiver so its streams are addressed directly; binding to
     * viewLifecycleOwner stops delivery once the sheet's view is destroyed.
     */
    private fun observe() = viewModel.run {

        showSuccess.observe(viewLifecycleOwner) { dismiss() }

        showProgress.observe(viewLifecycleOwner) {
            // isInvisible keeps the button's layout space while hidden, so the progress bar takes
            // its place without the sheet changing height.
            binding.addPhotosBtn.isInvisible = it
            binding.progressBar.isVisible = it
        }
    }

    // Enables the button only when every non-empty field holds a valid account / tag list
    private fun validateInputs(account: String, tags: String) {
        if (account.isEmpty() && tags.isEmpty()) {
            binding.addPhotosBtn.isEnabled = false
            return
        }

        // Examples: "@ab" fails on length, "@abc" passes, and "@a b" fails because it splits into
        // two words.
        val isAccountValid = account.length > 3 && account.first() == '@' && account.split(" ").size == 1
        // A double space yields an empty word and makes the list invalid, as does a lone "#"; for
        // empty tags the result is ignored because of the isNotEmpty check below.
        val areTagsValid = tags.split(" ")
            .run { isNotEmpty() && all { it.startsWith("#") && it.length > 1 } }

        // An empty field never blocks the button, so either field alone can enable it: account ""
        // with tags "#pool" enables it, while "@ab" with any tags disables it.
        binding.addPhotosBtn.isEnabled =
            if (account.isNotEmpty() && !isAccountValid) false
            else !(tags.isNotEmpty() && !areTagsValid)
    }


    inner class AccountTextWatcher : TextWatcher {

        private var cursorPosition: Int = 0
        private var isCursorAtTheEnd: Boolean = false
        private var isDeleting: Boolean = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // count is the number of inserted characters, so zero marks a pure deletion;
            // auto-prefixing is skipped then so the user can erase the '@'.
            isDeleting = count == 0
            cursorPosition = binding.accountInput.selectionEnd
            isCursorAtTheEnd = binding.accountInput.selectionEnd == s.toString().length
        }

        override fun afterTextChanged(s: Editable?) {
            if (s == null) return

            // Detached while rewriting the text so the change doesn't re-trigger this watcher
            binding.accountInput.removeTextChangedListener(this)

            var updated = s.toString()
            // An insertion always leaves at least one character, so first() is only reached on
            // non-empty text. Typing "h" into an empty field becomes "@h" with the cursor at the
            // end.
            if (!isDeleting && s.first() != '@') {
                updated = "@$updated"
                binding.accountInput.setText(updated)
                binding.accountInput.setSelection(updated.length)
            }

            binding.accountInput.addTextChangedListener(this)

            val tags = binding.tagsInput.text.toString().trim()
            validateInputs(updated.trim(), tags)
        }

    }

    inner class TagsTextWatcher : TextWatcher {

        /**
         * Snapshotted in onTextChanged, before afterTextChanged may rewrite the text, and used to
         * restore the cursor afterwards.
         */
        private var cursorPosition: Int = 0
        private var isCursorAtTheEnd: Boolean = false
        private var isDeleting: Boolean = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            isDeleting = count == 0
            cursorPosition = binding.tagsInput.selectionEnd
            isCursorAtTheEnd = binding.tagsInput.selectionEnd == s.toString().length
        }

        override fun afterTextChanged(s: Editable?) {
            if (s == null) return

            // Detached while rewriting the text so the change doesn't re-trigger this watcher
            binding.tagsInput.removeTextChangedListener(this)

            var updated = s.toString()

            if (!isDeleting) {
                // Prefix every non-empty word with '#'
                updated = updated.split(" ").joinToString(separator = " ") {
                    when {
                        it.startsWith("#") -> it
                        it.isEmpty() -> it
                        else -> "#$it"
                    }
                }
                if (updated != s.toString()) {
                    // The cursor shifts by the number of characters added: a cursor at 3 in an
                    // 8-character text that grows to 10 moves to 5, clamped to the range 0 to 10.
                    val newCursor = if (isCursorAtTheEnd) updated.length
                    else (cursorPosition + updated.length - s.length).coerceIn(0, updated.length)
                    binding.tagsInput.setText(updated)
                    binding.tagsInput.setSelection(newCursor)
                }
            }

            val account = binding.accountInput.text.toString().trim()
            validateInputs(account, updated.trim())

            binding.tagsInput.addTextChangedListener(this)
        }

    }

    companion object {
        private const val ARG_HOTEL_ID = "hotelId"
        private const val ARG_HOTEL_NAME = "hotelName"

        /**
         * Arguments are stored in the fragment's Bundle, so the id and name survive the framework
         * recreating the sheet and are read again in onCreate.
         */
        fun newInstance(hotelId: String, hotelName: String): AddInstagramPhotosBottomSheet {
            return AddInstagramPhotosBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_HOTEL_ID, hotelId)
                    putString(ARG_HOTEL_NAME, hotelName)
                }
            }
        }
    }

}
