/*
 * Shows a bottom sheet where the user picks filter tags for a destination and returns the result
 * through a listener. newInstance packs the arguments, and onCreate reads them to set the peek
 * height and to seed the view model. The view model is also registered as an observer of the
 * fragment lifecycle. Its LiveData drives the list adapter, the count text, the apply button's
 * visibility and a retry snackbar, while adapter callbacks go straight back into view model calls.
 * Apply passes the view model's updated snapshot to the listener before dismissing.
 */
package me.dravezo.destination_new.presentation.destination.filter

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.BaseBottomSheetDialogFragment
import me.dravezo.core.presentation.global.Filter
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.destination_new.R
import me.dravezo.destination_new.databinding.BottomSheetDestinationNewFilterBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acting as the adapter's listener routes every list interaction to the view model.
 */
class FilterBottomSheet : BaseBottomSheetDialogFragment(R.layout.bottom_sheet_destination_new_filter), FilterAdapter.Listener {
    private val binding by viewBinding(BottomSheetDestinationNewFilterBinding::bind)
    val viewModel: FilterViewModel by viewModel()
    /**
     * Both calls on it are safe calls, so while it is null the applied filter and the dismiss
     * notice are dropped.
     */
    var listener: Listener? = null

    override fun getTheme(): Int =
        R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment was not built through newInstance.
        setPeekHeight(requireArguments().getInt(ARG_PEAK_HEIGHT))
        val destinationId = requireArguments().getString(ARG_DESTINATION, "")
        val filter = requireArguments().getParcelable<Filter>(ARG_FILTER)
        // The filter can be null because newInstance accepts a null filter. The view model is
        // seeded before it is attached as a lifecycle observer.
        viewModel.initFilter(destinationId, filter)
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setDebounceClickListener {
            dismiss()
        }

        binding.applyBtn.setDebounceClickListener {
            viewModel.logApplyFilter()
            // The snapshot reaches the listener before dismiss triggers
            // onFilterBottomSheetDismiss.
            listener?.onApplyFilters(viewModel.getUpdatedSnapshot())
            dismiss()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this.context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // Passing isOnline as a function reference lets the adapter check connectivity when it
        // needs to, not once at creation.
        binding.recyclerView.adapter = FilterAdapter(this@FilterBottomSheet, ::isOnline)

        observe()
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view while the view model
     * keeps its data.
     */
    private fun observe() {
        with(viewModel) {
            uiData.observe(viewLifecycleOwner) {
                (binding.recyclerView.adapter as? FilterAdapter)?.setData(it)
            }
            propertiesCount.observe(viewLifecycleOwner) { count ->
                binding.propertiesCount.text = resources.getQuantityString(
                    R.plurals.filters_properties_count, count, count
                )
            }
            showUpdateProgress.observe(viewLifecycleOwner) {
            }
            showApply.observe(viewLifecycleOwner) {
                binding.applyBtn.isVisible = it
            }
            errorGetFilter.observe(viewLifecycleOwner) {
                // The indefinite snackbar stays until it is acted on, and its action reruns
                // getFilters.
                binding.coordinator.showIndefiniteSnackbar(it, R.string.try_again) { getFilters() }
            }
        }
    }

    override fun onTagSelected(tag: Filter.Tag) {
        viewModel.setTagSelected(tag)
    }

    override fun showError(message: Int) {
        binding.coordinator.showSnackbar(message)
    }

    override fun onQueryChanged(query: String) {
        viewModel.search(query)
    }

    override fun onClearAllClick() {
        viewModel.clearAllSelections()
    }

    override fun onClearCategoryClick(category: FilterCell.TagsCategory, position: Int) {
        viewModel.clearCategorySelection(category)
    }

    override fun onShowMore(category: FilterCell.TagsCategory) {
        viewModel.showMore(category)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is told before the base class finishes the dismissal.
        listener?.onFilterBottomSheetDismiss()
        super.onDismiss(dialog)
    }

    interface Listener {
        fun onApplyFilters(filter: Filter)
        fun onFilterBottomSheetDismiss()
    }

    companion object {
        private const val ARG_PEAK_HEIGHT = "peakHeight"
        private const val ARG_DESTINATION = "destination"
        private const val ARG_FILTER = "filter"

        fun newInstance(destinationId: String, peakHeight: Int, filter: Filter?) = FilterBottomSheet().apply {
            arguments = Bundle().apply {
                putString(ARG_DESTINATION, destinationId)
                putInt(ARG_PEAK_HEIGHT, peakHeight)
                putParcelable(ARG_FILTER, filter)
            }
        }
    }
}
