/*
 * Shows six sort options in a bottom sheet, marks the current one, and reports the final choice
 * when the sheet closes. The starting option is written into the arguments by newInstance and read
 * in onCreate, and onViewCreated then draws it with displayDefaultSort. Each tap goes through
 * onSortCheck, which updates sortBy, redraws the marks and logs analytics, and then the sheet is
 * dismissed. onDismiss hands sortBy to the listener.
 */
package me.dravezo.destination_new.presentation.destination.sort

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.destination_new.R
import me.dravezo.destination_new.databinding.BottomSheetDestinationNewSortBinding

import org.koin.android.ext.android.inject

class SortBottomSheet : BottomSheetDialogFragment() {

    /**
     * Injected lazily through Koin and used only when the chosen sort actually changes.
     */
    private val analyticsManager: AnalyticsManager by inject()

    private val binding by viewBinding(BottomSheetDestinationNewSortBinding::bind)

    /**
     * Current selection. The POPULARITY default is overwritten in onCreate, and this is the value
     * passed to the listener on dismiss.
     */
    private var sortBy = SortBy.POPULARITY

    /**
     * Set by the caller after creation. When it is null, dismissal reports nothing.
     */
    var listener: Listener? = null

    private val textViewItems = emptyList<TextView>()

    private val checkImageViews = emptyList<ImageView>()

    override fun getTheme() = me.dravezo.core.R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires the arguments from newInstance: requireArguments throws when there are none,
        // and the cast fails if the stored value is not a SortBy.
        sortBy = requireArguments().getSerializable(ARG_SORT_BY) as SortBy
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.bottom_sheet_destination_new_sort, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Marks the option that was passed in, so the sheet opens showing the current sort.
        displayDefaultSort()

        // Every option follows the same pattern of selecting and then dismissing. Tapping the
        // option that is already selected still closes the sheet and reports the unchanged value.
        binding.popularityArea.setDebounceClickListener {
            onSortCheck(SortBy.POPULARITY, binding.popularityCheck, binding.popularityText, "Popularity")
            dismiss()
        }

        binding.distanceArea.setDebounceClickListener {
            onSortCheck(SortBy.DISTANCE, binding.distanceCheck, binding.distanceText, "Distance")
            dismiss()
        }

        binding.starsDescArea.setDebounceClickListener {
            onSortCheck(SortBy.STARS_DESC, binding.starsDescCheck, binding.starsDescText, "StarRating_HighLow")
            dismiss()
        }

        binding.starsAscArea.setDebounceClickListener {
            onSortCheck(SortBy.STARS_ASC, binding.starsAscCheck, binding.starsAscText, "StarRating_LowHigh")
            dismiss()
        }

        binding.priceAscArea.setDebounceClickListener {
            onSortCheck(SortBy.PRICE_ASC, binding.priceAscCheck, binding.priceAscText, "Price_LowHigh")
            dismiss()
        }

        binding.priceDescArea.setDebounceClickListener {
            onSortCheck(SortBy.PRICE_DESC, binding.priceDescCheck, binding.priceDescText, "Price_HighLow")
            dismiss()
        }
    }

    private fun displayDefaultSort() {
        when (sortBy) {
            SortBy.POPULARITY -> setAsChecked(binding.popularityCheck, binding.popularityText)
            SortBy.DISTANCE -> setAsChecked(binding.distanceCheck, binding.distanceText)
            SortBy.STARS_DESC -> setAsChecked(binding.starsDescCheck, binding.starsDescText)
            SortBy.STARS_ASC -> setAsChecked(binding.starsAscCheck, binding.starsAscText)
            SortBy.PRICE_ASC -> setAsChecked(binding.priceAscCheck, binding.priceAscText)
            SortBy.PRICE_DESC -> setAsChecked(binding.priceDescCheck, binding.priceDescText)
        }
    }

    /**
     * The checked style is a visible check icon plus bold text. setDefaultStateForAllItems
     * reverses it with a hidden icon and medium text.
     */
    private fun setAsChecked(checkImageView: ImageView, sortTextView: TextView) {
        checkImageView.visibility = View.VISIBLE
        sortTextView.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold)
    }

    private fun onSortCheck(
        checkedSort: SortBy,
        checkImageView: ImageView,
        sortTextView: TextView,
        analyticsSort: String
    ) {
        // Tapping the current option skips the redraw and the logging. For example, going from
        // POPULARITY to DISTANCE logs "Distance", but a second tap on Distance logs nothing.
        if (sortBy != checkedSort) {
            sortBy = checkedSort
            setDefaultStateForAllItems()
            setAsChecked(checkImageView, sortTextView)
            analyticsManager.logSortBy(analyticsSort)
        }
    }

    /**
     * Resets all six items instead of tracking the previous one, so onSortCheck only has to check
     * the new item afterwards.
     */
    private fun setDefaultStateForAllItems() {
        binding.popularityCheck.visibility = View.GONE
        binding.popularityText.typeface =
            ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)

        binding.distanceCheck.visibility = View.GONE
        binding.distanceText.typeface =
            ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)

        binding.starsAscCheck.visibility = View.GONE
        binding.starsAscText.typeface =
            ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)

        binding.starsDescCheck.visibility = View.GONE
        binding.starsDescText.typeface =
            ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)

        binding.priceAscCheck.visibility = View.GONE
        binding.priceAscText.typeface =
            ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)

        binding.priceDescCheck.visibility = View.GONE
        binding.priceDescText.typeface =
            ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)
    }

    /**
     * Runs on every dismissal, including swipe or back. In those cases sortBy still holds the
     * argument value or the last tapped option.
     */
    override fun onDismiss(dialog: DialogInterface) {
        listener?.onSortBottomSheetDismiss(sortBy)
        super.onDismiss(dialog)
    }

    interface Listener {
        fun onSortBottomSheetDismiss(sort: SortBy)
    }

    companion object {
        private const val ARG_SORT_BY = "sortBy"

        /**
         * The way to create the sheet, since onCreate requires the ARG_SORT_BY argument. The enum
         * is stored in the bundle as a Serializable.
         */
        fun newInstance(sort: SortBy) = SortBottomSheet().apply {
            arguments = bundleOf(
                ARG_SORT_BY to sort
            )
        }
    }
}
