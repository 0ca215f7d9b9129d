/*
 * Shows a bottom sheet where the user searches for an emoji and picks one. It passes the chosen
 * character to the optional listener and then closes. The view model is attached to the fragment
 * lifecycle in onCreate. Once the list has been laid out, the grid adapter is built with a quarter
 * of the list width per cell. The view model's LiveData then fills that adapter and toggles the
 * no-results view, and each search-text change while resumed is forwarded to the view model's
 * search.
 */
package me.dravezo.core.presentation.global.staylist.choosemood

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.LazyThreadSafetyMode
import me.dravezo.core.R
import me.dravezo.core.databinding.CoreBottomSheetChooseMoodBinding
import me.dravezo.core.domain.entity.Emoji
import me.dravezo.core.presentation.global.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.KoinComponent

class ChooseMoodBottomSheet : BottomSheetDialogFragment(), KoinComponent, TextWatcher,
    EmojiListAdapter.Listener {

    private val binding by viewBinding { CoreBottomSheetChooseMoodBinding.bind(it) }
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<EmojiListViewModel>() }
    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    /**
     * Set by the caller after newInstance; when null, a pick only dismisses the sheet.
     */
    var listener: ChooseMoodListener? = null

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first access to the lazy view model, so it is resolved through Koin here and
        // receives the fragment's lifecycle events from now on.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.core_bottom_sheet_choose_mood, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        behavior = (dialog as BottomSheetDialog).behavior
        // Opens the sheet fully expanded instead of at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val layoutManager = GridLayoutManager(context, 4)
        // Titles take all 4 columns and emojis take 1. Before the adapter is attached, the cast
        // yields null and the else branch gives a full row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                when ((binding.recyclerView.adapter as? EmojiListAdapter)?.getItemViewType(position)) {
                    EmojiListAdapter.VIEW_TYPE_TITLE -> 4
                    EmojiListAdapter.VIEW_TYPE_EMOJI -> 1
                    else -> 4
                }
        }
        binding.recyclerView.layoutManager = layoutManager
        // Deferred until the list has been measured, so its width is known, e.g. 1080 px gives a
        // cardWidth of 270. observe runs only after the adapter exists, so no data arrives without
        // it.
        binding.recyclerView.post {
            val cardWidth = binding.recyclerView.width / 4
            binding.recyclerView.adapter = EmojiListAdapter(cardWidth, this)
            observe()
        }
    }

    override fun onResume() {
        super.onResume()
        // The watcher is attached only while resumed and removed in onPause, so searches run only
        // while the sheet is in the foreground.
        binding.searchInput.addTextChangedListener(this)
    }

    override fun onPause() {
        binding.searchInput.removeTextChangedListener(this)
        super.onPause()
    }

    private fun observe() {
        viewModel.uiData.observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as EmojiListAdapter).setData(it)
        }
        viewModel.emptyResults.observe(viewLifecycleOwner) { empty ->
            binding.noResults.isVisible = empty
        }
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Each change searches with the whole current text; a null sequence is ignored.
        charSequence?.let { viewModel.search(it.toString()) }
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onEmojiClick(emoji: Emoji) {
        // The listener is notified before the sheet closes.
        listener?.onEmojiClick(emoji.char)
        dismiss()
    }

    interface ChooseMoodListener {
        fun onEmojiClick(emoji: String)
    }

    companion object {
        fun newInstance(): ChooseMoodBottomSheet {
            return ChooseMoodBottomSheet()
        }
    }

}
