/*
 * Shows the reasons a booking can be cancelled and cancels the booking with the reason the user
 * picks. The fragment gets a BookingOrder from its arguments, gives it to the view model, and then
 * adds the view model as a lifecycle observer. From then on it only renders the view model's
 * LiveData: reasons build a new adapter, two loading flags swap views for spinners, errors appear
 * as snackbars, and closeScreen leaves the screen. The chosen reason is read from the adapter when
 * the button is clicked, not kept in the view model.
 */
package me.dravezo.profile.presentation.profile.bookings.details.cancellation_reason

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.FragmentBookingCancellationReasonBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CancellationReasonFragment :
    BaseFragment(R.layout.fragment_booking_cancellation_reason) {

    private val binding by viewBinding(FragmentBookingCancellationReasonBinding::bind)
    internal val viewModel: CancellationReasonViewModel by viewModel()
    private val analyticsManager: AnalyticsManager by inject()

    companion object {
        // Key that newInstance writes the order under and onCreate reads it back from.
        private const val ARG_BOOKING_ORDER = "order"

        fun newInstance(order: BookingOrder): CancellationReasonFragment {
            return CancellationReasonFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_BOOKING_ORDER, order)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creating the fragment without newInstance fails here: requireArguments throws when there
        // are no arguments, and the !! throws when the order is missing.
        val order = requireArguments().getParcelable<BookingOrder>(ARG_BOOKING_ORDER)!!
        // Set before addObserver, so the order is already there when the view model starts getting
        // lifecycle events.
        viewModel.order = order
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            setStatusBarHeight(statusBackground)
            toolbar.setNavigationOnClickListener {
                activity?.onBackPressed()
            }

            with(recyclerView) {
                // Qualified because inside with(recyclerView) a plain context would refer to the
                // RecyclerView.
                layoutManager = LinearLayoutManager(this@CancellationReasonFragment.context)
                itemAnimator = DefaultItemAnimator()
            }

            // Does nothing until reasons have loaded and an adapter is set, or while no reason is
            // selected, so no cancel request is sent without a choice.
            cancelBtn.setDebounceClickListener {
                val adapter = (recyclerView.adapter as? CancellationReasonsAdapter)
                if (adapter != null && adapter.selectedReason.isNotEmpty()) {
                    viewModel.cancelBooking(adapter.selectedReason)
                }
            }
        }

        observe()
    }

    private fun observe() {
        with(viewModel) {
            // Each emission replaces the whole adapter, so a selection made in the previous
            // adapter is dropped.
            reasons.observe(viewLifecycleOwner) { reasons ->
                binding.recyclerView.adapter = CancellationReasonsAdapter(reasons, analyticsManager)
            }

            // The snackbar stays until dismissed, and its retry action asks the view model to load
            // the reasons again.
            getReasonsError.observe(viewLifecycleOwner) { message ->
                binding.coordinator.showIndefiniteSnackbar(message, R.string.try_again) {
                    getCancellationReasons()
                }
            }

            // INVISIBLE keeps the button's space in the layout, so the spinner can take its place
            // without the layout moving.
            cancellationShowProgress.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) {
                    binding.cancelBtn.visibility = View.INVISIBLE
                    binding.cancelBookingProgress.visibility = View.VISIBLE
                } else {
                    binding.cancelBtn.visibility = View.VISIBLE
                    binding.cancelBookingProgress.visibility = View.GONE
                }
            }

            cancellationError.observe(viewLifecycleOwner) { message ->
                binding.coordinator.showSnackbar(message)
            }

            // Pops the activity's top back stack entry; if the fragment is already detached,
            // activity is null and nothing happens.
            closeScreen.observe(viewLifecycleOwner) {
                activity?.supportFragmentManager?.popBackStack()
            }

            // Progress for the first load hides the title, subtitle and button and starts the
            // rotation animation on progressCircle.
            showProgress.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) {
                    binding.title.visibility = View.GONE
                    binding.subtitle.visibility = View.GONE
                    binding.cancelBtn.visibility = View.GONE
                    binding.progressView.visibility = View.VISIBLE
                    val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.progress_rotate)
                    binding.progressCircle.startAnimation(animation)
                } else {
                    binding.title.visibility = View.VISIBLE
                    binding.subtitle.visibility = View.VISIBLE
                    binding.cancelBtn.visibility = View.VISIBLE
                    binding.progressView.visibility = View.GONE
                    binding.progressCircle.run {
                        // Cancels the running animation, then clearAnimation detaches it from the
                        // view so it is not drawn again.
                        animation?.cancel()
                        clearAnimation()
                    }
                }
            }
        }
    }
}
