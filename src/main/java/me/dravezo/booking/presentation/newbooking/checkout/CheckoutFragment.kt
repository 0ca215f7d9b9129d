/*
 * Shows the result of submitting a booking. While the view model waits for confirmation, the
 * screen shows a spinning progress view. On failure, no connection or a rejected booking, it shows
 * an image, a title, a subtitle and actions instead. newInstance builds the fragment with
 * CheckoutData in its arguments, and onCreate hands that data to the view model before any state
 * exists. onViewCreated blocks the system back press and observes two LiveData streams: state
 * drives the screen, and showConfirmation replaces the checkout screens with
 * ConfirmedBookingFragment.
 */
package me.dravezo.booking.presentation.newbooking.checkout

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import me.dravezo.booking.R
import me.dravezo.booking.databinding.FragmentBookingCheckoutBinding
import me.dravezo.booking.domain.entity.CheckoutData
import me.dravezo.booking.presentation.confirmed.ConfirmedBookingFragment
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class CheckoutFragment : BaseFragment(R.layout.fragment_booking_checkout) {

    companion object {
        private const val ARG_CHECKOUT_DATA = "checkoutData"

        /**
         * Puts the data into the arguments bundle under ARG_CHECKOUT_DATA, where onCreate reads it
         * back. Arguments survive fragment recreation, so the data is available again after a
         * restore.
         */
        fun newInstance(data: CheckoutData): CheckoutFragment {
            return CheckoutFragment().also { fragment ->
                fragment.arguments = Bundle().also {
                    it.putParcelable(ARG_CHECKOUT_DATA, data)
                }
            }
        }
    }

    /**
     * Bound to the fragment's view, so it may only be touched between onViewCreated and the
     * destruction of that view, as the observers here do.
     */
    private val binding: FragmentBookingCheckoutBinding by viewBinding(FragmentBookingCheckoutBinding::bind)
    /**
     * Koin view model scoped to this fragment. It outlives configuration changes, which lets
     * onCreate tell a fresh instance from a kept one by its null state.
     */
    private val viewModel: CheckoutViewModel by viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a new view model (no state yet) takes the arguments' data and runs process; one kept
        // over a recreation keeps its data, with the saved cart key, and its state, so the booking
        // is not run again. `!!` crashes if the fragment was not built through newInstance.
        if (viewModel.state.value == null) {
            viewModel.data = requireArguments().getParcelable<CheckoutData>(ARG_CHECKOUT_DATA)!!
            lifecycle.addObserver(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed and added again with each new view. It starts enabled, so back presses do
        // nothing in every state.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
        observe()
    }

    // Swallows back presses; disabled before leaving via "return to booking".
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }

    }

    private fun observe() {
        // Each state sets the visibility of the views itself, so a state is drawn the same way
        // whatever came before it. For example, going from SomethingWrong back to
        // ReceivingConfirmation after "try again" hides the error content and shows the progress
        // view again.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is CheckoutState.ReceivingConfirmation) {
                binding.image.isGone = true
                binding.title.isGone = true
                binding.subtitle.isGone = true
                binding.subtitle.isGone = true
                binding.button.isGone = true
                binding.returnToBooking.isGone = true
                binding.progressView.isVisible = true
                // The rotation is loaded and started on each ReceivingConfirmation emission,
                // including when the observer replays the current state to a new view.
                val rotation = AnimationUtils.loadAnimation(requireContext(), R.anim.progress_rotate)
                binding.progressCircle.startAnimation(rotation)
            } else if (state is CheckoutState.SomethingWrong) {
                binding.image.isVisible = true
                binding.title.isVisible = true
                binding.subtitle.isVisible = true
                binding.subtitle.isVisible = true
                binding.button.isVisible = true
                binding.returnToBooking.isVisible = true
                binding.progressView.isGone = true
                binding.image.setImageResource(R.drawable.ic_booking_something_wrong)
                binding.title.setText(R.string.booking_checkout_something_wrong)
                binding.subtitle.setText(R.string.booking_checkout_something_wrong_subtitle)
                binding.returnToBooking.setDebounceClickListener {
                    backPressedCallback.isEnabled = false
                    // Pops the top entry of the activity's back stack, returning to the screen
                    // under checkout. With a null activity nothing happens.
                    activity?.supportFragmentManager?.popBackStack()
                }
                binding.button.setText(R.string.booking_checkout_try_again)
                // Retrying reruns process on the same data, and the observer then redraws from
                // whatever state it emits next.
                binding.button.setDebounceClickListener {
                    viewModel.process()
                }
            } else if (state is CheckoutState.NoInternetConnection) {
                binding.image.isVisible = true
                binding.title.isVisible = true
                binding.subtitle.isVisible = true
                binding.subtitle.isVisible = true
                binding.button.isVisible = true
                binding.returnToBooking.isVisible = true
                binding.progressView.isGone = true
                binding.image.setImageResource(R.drawable.ic_booking_no_connection)
                binding.title.setText(R.string.booking_checkout_no_internet_connection)
                binding.subtitle.setText(R.string.booking_checkout_no_internet_connection_subtitle)
                binding.returnToBooking.setDebounceClickListener {
                    backPressedCallback.isEnabled = false
                    activity?.supportFragmentManager?.popBackStack()
                }
                binding.button.setText(R.string.booking_checkout_try_again)
                binding.button.setDebounceClickListener {
                    viewModel.process()
                }
            } else if (state is CheckoutState.NotConfirmed) {
                binding.image.isVisible = true
                binding.title.isVisible = true
                binding.subtitle.isVisible = true
                binding.subtitle.isVisible = true
                binding.button.isVisible = true
                binding.returnToBooking.isGone = true
                binding.progressView.isGone = true
                binding.image.setImageResource(R.drawable.ic_booking_not_confirmed)
                binding.title.setText(R.string.booking_checkout_not_confirmed)
                binding.subtitle.setText(R.string.booking_checkout_not_confirmed_subtitle)
                binding.button.setText(R.string.booking_checkout_choose_another_room)
                // Clears the cart first, then pops every entry down to and including the one named
                // "NewBookingFragment", so the user leaves the whole booking flow. The name must
                // match the one used when that entry was added.
                binding.button.setDebounceClickListener {
                    viewModel.clearPropertyCart()
                    requireActivity().supportFragmentManager.popBackStack(
                        "NewBookingFragment",
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
            }
        }
        // On confirmation, two pops remove the top two back stack entries before the confirmed
        // screen replaces the container content with a fade. The phone number and country code
        // come from the view model's CheckoutData, and a missing sms block gives a timeout of 0.
        // If replaceFragment returns null, nothing is committed.
        viewModel.showConfirmation.observe(viewLifecycleOwner) { data ->
            activity?.supportFragmentManager?.popBackStack()
            activity?.supportFragmentManager?.popBackStack()
            replaceFragment(
                R.id.container,
                ConfirmedBookingFragment.newInstance(
                    data.reservationId,
                    data.pincode,
                    viewModel.data.guestInfo.phoneNumber,
                    viewModel.data.guestInfo.countryCode,
                    data.sms?.timeout ?: 0
                )
            )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
        }
    }
}
