/*
 * Bottom sheet that sends each typed query to SearchPlaceViewModel and renders its LiveData: cells
 * go to SearchPlaceAdapter, a progress flag toggles the bar, and an error message raises an
 * indefinite snackbar whose action retries the search. The view model observes the fragment
 * lifecycle, while the text watcher is attached only between onResume and onPause. A tapped row
 * goes through onSearchItemClick, which reports it to the listener given by setListener before
 * closing the sheet.
 */
package me.dravezo.core.presentation.hotel.popup.map.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.dravezo.core.R
import me.dravezo.core.databinding.DestinationSearchPlaceBottomSheetBinding
import me.dravezo.core.domain.entity.GooglePlaceSearchItem
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.presentation.global.SSSnackbar
import me.dravezo.core.presentation.global.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Searches a place to start the route from. Shows recent searches until something is typed; a
 * picked place is saved to the recent searches and passed to the listener.
 */
class SearchPlaceBottomSheet : BottomSheetDialogFragment(), TextWatcher,
    SearchPlaceAdapter.Listener {

    companion object {
        /**
         * Takes no arguments; the listener is supplied afterwards through setListener.
         */
        fun newInstance() = SearchPlaceBottomSheet()
    }

    private val binding by viewBinding(DestinationSearchPlaceBottomSheetBinding::bind)
    private val viewModel: SearchPlaceViewModel by viewModel()
    /**
     * A plain field; while null, a picked place is still saved and the sheet still dismisses, only
     * the report is skipped.
     */
    private var listener: Listener? = null
    /**
     * The snackbar shown for the latest search error, kept so a new query or the view's
     * destruction can drop it.
     */
    private var errorSnack: SSSnackbar? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the view model follows the fragment's lifecycle rather than
        // the view's.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.destination_search_place_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = SearchPlaceAdapter(this)
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are not stacked
        // when the view is recreated.
        viewModel.uiData.observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as SearchPlaceAdapter).setData(it)
        }
        viewModel.showProgress.observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = it
        }
        // Each emitted error replaces errorSnack with a new snackbar that stays until dismissed;
        // its action asks the view model to repeat the search.
        viewModel.errorSearch.observe(viewLifecycleOwner) { message ->
            errorSnack = binding.root.showIndefiniteSnackbar(message, R.string.try_again) {
                viewModel.retrySearch()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Text that changes while the watcher is detached, such as restored input, does not start
        // a search.
        binding.searchInput.addTextChangedListener(this)
    }

    override fun onPause() {
        // Removed before super.onPause, so no query reaches the view model while the sheet is
        // paused.
        binding.searchInput.removeTextChangedListener(this)
        super.onPause()
    }

    override fun onDestroyView() {
        // The snackbar belongs to binding.root, so the reference is dropped together with the
        // view.
        errorSnack = null
        super.onDestroyView()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only a null sequence is skipped; an empty string still goes to the view model as a
        // query.
        if (s == null) return
        viewModel.search(s.toString())
        // A new query makes a shown error stale.
        errorSnack?.dismiss()
        errorSnack = null
    }

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * The item is saved and reported before dismiss, so the listener gets it while the sheet is
     * still attached.
     */
    override fun onSearchItemClick(item: GooglePlaceSearchItem) {
        viewModel.saveSearchItem(item)
        listener?.onGoogleSearchPlaceSelected(item)
        dismiss()
    }

    interface Listener {
        fun onGoogleSearchPlaceSelected(item: GooglePlaceSearchItem)
    }
}
