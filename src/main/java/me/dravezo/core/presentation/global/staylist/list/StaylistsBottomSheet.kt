/*
 * Shows a bottom sheet for choosing staylists for one place. The place id and name go to a shared
 * view model, which loads the lists on create and saves them when the done button is tapped. The
 * fragment only renders the view model's LiveData: spinners, list data passed to the adapter,
 * error snackbars, and dismissal after a successful save. Adapter callbacks record selections and
 * open a nested sheet for creating a staylist, and dragging the sheet down to collapsed closes it.
 */
package me.dravezo.core.presentation.global.staylist.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import me.dravezo.core.R
import me.dravezo.core.databinding.CoreBottomSheetStaylistsBinding
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.SSSnackbar
import me.dravezo.core.presentation.global.staylist.create.CreateStaylistBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.KoinComponent

/**
 * Implements the adapter's Listener so row taps call back into this fragment, which hands itself
 * to StaylistsAdapter in onViewCreated.
 */
class StaylistsBottomSheet : BottomSheetDialogFragment(), KoinComponent, StaylistsAdapter.Listener {

    private val binding by viewBinding(CoreBottomSheetStaylistsBinding::bind)
    /**
     * sharedViewModel scopes the view model to the host activity, so each new sheet writes its
     * place values into the same instance.
     */
    private val viewModel: StaylistsViewModel by sharedViewModel()

    companion object {
        private const val ARG_PLACE_ID = "placeId"
        private const val ARG_PLACE_NAME = "placeName"
        // Values travel in the arguments Bundle so they survive fragment recreation; onCreate
        // reads them back with the same keys.
        fun newInstance(placeId: String, placeName: String): StaylistsBottomSheet {
            val fragment = StaylistsBottomSheet()
            val args = Bundle()
            args.putString(ARG_PLACE_ID, placeId)
            args.putString(ARG_PLACE_NAME, placeName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key falls back to an empty string, but requireArguments throws if the sheet
        // was created without any arguments.
        viewModel.placeId = requireArguments().getString(ARG_PLACE_ID, "")
        viewModel.placeName = requireArguments().getString(ARG_PLACE_NAME, "")
        // Loading starts before the view exists; results arrive through the LiveData observed in
        // observe().
        viewModel.getStaylists()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.core_bottom_sheet_staylists, container, false)
    }

    private lateinit var behavior: BottomSheetBehavior<FrameLayout>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // behavior must be assigned before observe() runs, because the staylists observer sets its
        // state.
        behavior = (dialog as BottomSheetDialog).behavior
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reaching collapsed counts as closing, so a sheet dragged down is dismissed
                // rather than left half open.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                    dismiss()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = StaylistsAdapter(this)

        // Debounced so quick repeated taps do not start several saves.
        binding.doneBtn.setDebounceClickListener { viewModel.saveStaylists() }

        observe()
    }

    private fun observe() {
        // Each emission hides the list spinner, shows the list and done button, fills the adapter
        // and then expands the sheet to full height.
        viewModel.staylists.observe(viewLifecycleOwner) {
            binding.listProgressBar.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.doneBtn.visibility = View.VISIBLE

            (binding.recyclerView.adapter as? StaylistsAdapter)?.setData(it)
            // Expand
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        viewModel.errorGetStaylists.observe(viewLifecycleOwner) {
            // The snackbar stays until the user acts, and its try-again action reruns the load.
            binding.coordinator.showIndefiniteSnackbar(it, R.string.try_again) {
                viewModel.getStaylists()
            }
        }

        viewModel.showGetStaylistsProgress.observe(viewLifecycleOwner) { showProgress ->
            if (showProgress) {
                binding.listProgressBar.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.INVISIBLE
            } else {
                binding.listProgressBar.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
        }

        // Any emission closes the sheet; the emitted value is ignored.
        viewModel.staylistsSaved.observe(viewLifecycleOwner) {
            dismiss()
        }

        viewModel.errorSaveStaylists.observe(viewLifecycleOwner) {
            // Only a swipe dismissal resets the root layout's bottom margin to 0; other dismiss
            // events leave the margin unchanged.
            binding.coordinator.showSnackbar(it).addCallback(object :
                BaseTransientBottomBar.BaseCallback<SSSnackbar>() {
                override fun onDismissed(transientBottomBar: SSSnackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    if (event == DISMISS_EVENT_SWIPE) {
                        val params =
                            binding.rootLayout.layoutParams as CoordinatorLayout.LayoutParams
                        params.bottomMargin = 0
                        binding.rootLayout.layoutParams = params
                    }
                }
            })
        }

        viewModel.showSaveStaylistProgress.observe(viewLifecycleOwner) { showProgress ->
            if (showProgress) {
                // INVISIBLE rather than GONE keeps the button's space, so the save spinner takes
                // its place without shifting the layout.
                binding.doneBtn.visibility = View.INVISIBLE
                binding.savingProgressBar.visibility = View.VISIBLE
            } else {
                binding.doneBtn.visibility = View.VISIBLE
                binding.savingProgressBar.visibility = View.GONE
            }
        }
    }

    override fun onCreateStaylistClick() {
        viewModel.logCreateStaylist()
        // Using childFragmentManager ties the create sheet to this sheet's lifecycle.
        CreateStaylistBottomSheet.newInstance()
            .show(childFragmentManager, "CreateStaylistBottomSheet")
    }

    override fun onStaylistSelect(staylist: Staylist) {
        viewModel.logChangeListSelect(staylist.title)
        // Only the most recently tapped staylist is kept, and it is stored on the view model; this
        // fragment holds no selection state.
        viewModel.lastSelectedStaylist = staylist
    }
}
