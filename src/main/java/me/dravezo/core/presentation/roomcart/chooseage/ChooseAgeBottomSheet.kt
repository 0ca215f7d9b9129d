/*
 * Bottom-sheet dialog that lets the user pick one child's age from a grid running from 0 to
 * maxAge. newInstance stores the child order, the max age and the current age in the arguments,
 * and onViewCreated builds the adapter from them. On a tap, the new card is highlighted at once
 * through the adapter. After a short delay the age goes to the external listener and the sheet
 * dismisses itself.
 */
package me.dravezo.core.presentation.roomcart.chooseage

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.dravezo.core.R
import me.dravezo.core.databinding.BottomSheetChooseAgeBinding
import me.dravezo.core.presentation.global.viewBinding

class ChooseAgeBottomSheet : BottomSheetDialogFragment(), ChooseAgeAdapter.Listener {

    companion object {
        private const val ARG_CHILD_ORDER: String = "childOrder"
        private const val ARG_CURRENT_AGE: String = "currentAge"
        private const val ARG_MAX_AGE: String = "maxAge"
        private const val DISMISS_DELAY_MS = 200L

        fun newInstance(childOrder: Int, maxAge: Int, currentAge: Int) =
            ChooseAgeBottomSheet().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CHILD_ORDER, childOrder)
                    putInt(ARG_MAX_AGE, maxAge)
                    putInt(ARG_CURRENT_AGE, currentAge)
                }
            }
    }

    private val binding by viewBinding(BottomSheetChooseAgeBinding::bind)

    private lateinit var behavior: BottomSheetBehavior<FrameLayout>

    /**
     * Set by the caller and not kept in arguments, so a recreated instance has null here until it
     * is assigned again.
     */
    var listener: Listener? = null

    /**
     * Bound to the main looper, so the delayed callback runs on the UI thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    override fun getTheme() = R.style.BottomSheetWithFloatingButtonsDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.bottom_sheet_choose_age, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens fully expanded; skipCollapsed makes a downward drag go straight to hidden.
        behavior = (dialog as BottomSheetDialog).behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        val maxAge = requireArguments().getInt(ARG_MAX_AGE)
        val currentAge = requireArguments().getInt(ARG_CURRENT_AGE)
        // Inclusive range: maxAge 17 gives 18 entries, and a negative maxAge gives an empty grid.
        val ages = (0..maxAge).toList()
        // Four columns, laid out vertically.
        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = ChooseAgeAdapter(ages, currentAge, this)
    }

    /**
     * The highlight changes immediately, but the result is sent only after DISMISS_DELAY_MS (200
     * ms), so the user can see the selection. If listener is null, nothing is sent, yet the sheet
     * still dismisses. dismissAllowingStateLoss avoids the exception plain dismiss throws after
     * the state has been saved.
     */
    override fun onAgeClicked(newAge: Int) {
        val childOrder = requireArguments().getInt(ARG_CHILD_ORDER)
        (binding.recyclerView.adapter as? ChooseAgeAdapter)?.updateAfterClick(newAge)
        uiHandler.postDelayed({
            listener?.onAgeClick(childOrder, newAge)
            dismissAllowingStateLoss()
        }, DISMISS_DELAY_MS)
    }

    interface Listener {
        fun onAgeClick(childOrder: Int, childNewAge: Int)
    }
}
