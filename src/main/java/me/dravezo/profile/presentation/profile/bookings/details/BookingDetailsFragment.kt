/*
 * Shows the details of one booking, starting either from an order passed in as a Parcelable or,
 * when opened from a deep link, from a reservation id that the view model loads itself. onCreate
 * fills the view model from the arguments and only then registers it as a lifecycle observer.
 * observe() rebuilds the list and drives the snackbars, the cancelled dialog and the spinner.
 * Adapter callbacks open the clipboard, calendar, maps and bottom sheets, and the manage-booking
 * sheet calls back here to open the cancellation reason screen.
 */
package me.dravezo.profile.presentation.profile.bookings.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Calendar
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.domain.entity.OrderRoom
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.refund.AskQuestionBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.FragmentBookingDetailsBinding
import me.dravezo.profile.presentation.profile.bookings.details.cancellation_reason.CancellationReasonFragment
import me.dravezo.profile.presentation.profile.bookings.details.manage_booking.ManageBookingBottomSheet
import org.joda.time.LocalDate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookingDetailsFragment :
    BaseFragment(R.layout.fragment_booking_details),
    BookingDetailsAdapter.Listener,
    ManageBookingBottomSheet.Listener {

    private val binding: FragmentBookingDetailsBinding by viewBinding(FragmentBookingDetailsBinding::bind)

    internal val viewModel: BookingDetailsViewModel by viewModel()
    private val preferencesManager: SSPreferencesManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing flag reads as false, so a bundle without it takes the order path and must
        // carry ARG_BOOKING_ORDER, or the `!!` below throws.
        viewModel.fromDeepLink = requireArguments().getBoolean(ARG_FROM_DEEP_LINK, false)
        if (viewModel.fromDeepLink) {
            viewModel.reservationId = requireArguments().getString(ARG_RESERVATION_ID, "")
        } else {
            viewModel.order = requireArguments().getParcelable(ARG_BOOKING_ORDER)!!
        }
        // Registered after the fields are set, so the view model's lifecycle callbacks already see
        // either the reservation id or the order.
        lifecycle.addObserver(viewModel)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the current order back into the arguments so that a recreated fragment reads it
        // in onCreate instead of the order given to newInstance. The deep-link path skips this and
        // reads reservationId again.
        if (!viewModel.fromDeepLink) requireArguments().putParcelable(ARG_BOOKING_ORDER, viewModel.order)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarHeight(binding.statusBackground)

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()

        binding.textUsBtn.setDebounceClickListener {
            AskQuestionBottomSheet.newInstance().show(childFragmentManager, "AskQuestionBottomSheet")
        }

        observe()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Setting the listener on attach also covers a sheet that childFragmentManager restores
        // after recreation, which the code in onCancelBookingClick never touches.
        if (childFragment is ManageBookingBottomSheet) {
            childFragment.listener = this
        }
    }

    private fun observe() {
        // Each emission builds a new adapter, so the time format preference is read again on every
        // update.
        viewModel.uiData.observe(viewLifecycleOwner) { uiData ->
            binding.recyclerView.adapter = BookingDetailsAdapter(preferencesManager.timeFormat, uiData, this)
            binding.textUsBtn.visibility = View.VISIBLE
        }
        viewModel.errorGetBooking.observe(viewLifecycleOwner) { errorMessage ->
            binding.coordinator.showIndefiniteSnackbar(errorMessage, R.string.try_again) { viewModel.getBookingData() }
        }
        viewModel.errorCancelBooking.observe(viewLifecycleOwner) { errorMessage ->
            binding.coordinator.showSnackbar(errorMessage)
        }
        viewModel.showCancelBooking.observe(viewLifecycleOwner) {
            BookingCancelledDialog.newInstance().show(childFragmentManager, "BookingCancelledDialog")
        }

        viewModel.showProgress.observe(viewLifecycleOwner) {
            if (it) {
                binding.progressView.visibility = View.VISIBLE

                val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.progress_rotate)
                binding.progressCircle.startAnimation(animation)
            } else {
                binding.progressView.visibility = View.GONE

                // Cancels any running rotation before clearing it, so the hidden circle keeps no
                // animation.
                binding.progressCircle.animation?.cancel()
                binding.progressCircle.clearAnimation()
            }
        }
    }

    override fun onCopyOrderClick() {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is the formatted R.string.booking_order_order_id string that embeds
        // reservationId, not the bare id.
        val clip = ClipData.newPlainText(
            "OrderId",
            requireContext().getString(R.string.booking_order_order_id, viewModel.order.reservationId)
        )
        clipboard.setPrimaryClip(clip)

        Toast.makeText(context, R.string.booking_order_id_copied, Toast.LENGTH_SHORT).show()

        viewModel.logCopyOrderId()
    }

    override fun onAddToCalendarClick() {
        viewModel.logAddToCalendar()
        val checkIn = LocalDate(viewModel.order.checkin)
        val calIn = Calendar.getInstance()
        // The indexed assignment calls Calendar.set(year, month, day, hourOfDay, minute), which
        // puts the event at 12:00. Joda months run from 1 and Calendar months from 0, so a March
        // check-in (monthOfYear 3) becomes Calendar month 2. Seconds and milliseconds keep the
        // values from getInstance().
        calIn[checkIn.year, checkIn.monthOfYear - 1, checkIn.dayOfMonth, 12] = 0

        val checkOut = LocalDate(viewModel.order.checkout)
        val calOut = Calendar.getInstance()
        // Check-out uses the same midday time, so the event spans from noon on arrival to noon on
        // departure.
        calOut[checkOut.year, checkOut.monthOfYear - 1, checkOut.dayOfMonth, 12] = 0

        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, viewModel.order.hotel.name)
            .putExtra(CalendarContract.Events.ALL_DAY, false)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calIn.timeInMillis)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calOut.timeInMillis)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, viewModel.order.hotel.address)
            .putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE)
            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE)
        // When no app handles ACTION_INSERT, startActivity throws; the error is only printed and
        // the user sees nothing.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onGetDirectionClick() {
        viewModel.logGetDirection()

        try {
            // The loc: query puts a pin at the raw latitude,longitude pair, with no name attached.
            val gmmIntentUri =
                Uri.parse("http://maps.google.com/maps?q=loc:" + viewModel.order.hotel.latitude + "," + viewModel.order.hotel.longitude)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // Limits the intent to the Google Maps app. If it is missing, startActivity throws
            // into the catch below, and no other map app is tried.
            mapIntent.setPackage("com.google.android.apps.maps")
            startActivity(mapIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCancelBookingClick() {
        viewModel.logManageBookingClick()
        // Reports the tap as a manage-booking click. The sheet calls onManageBookingCancelClick
        // through the listener set in onAttachFragment.
        ManageBookingBottomSheet.newInstance(viewModel.order).show(childFragmentManager, "ManageBookingBottomSheet")
    }

    override fun onViewRoomClick(room: OrderRoom) {
    }

    override fun onPriceBreakdownClick() {
        // Passes the whole order so the sheet can show its price breakdown.
        CheckBottomSheet.newInstance(viewModel.order).show(childFragmentManager, "CheckBottomSheet")
    }

    override fun onManageBookingCancelClick(order: BookingOrder) {
        viewModel.logCancelEntireBookingClick()
        // replaceFragment returns a nullable transaction, so when it yields null nothing is
        // committed and the screen stays.
        replaceFragment(R.id.container, CancellationReasonFragment.newInstance(order))
            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            ?.commit()
    }

    companion object {
        /**
         * The argument keys are shared between the factories, onCreate and onSaveInstanceState.
         */
        private const val ARG_FROM_DEEP_LINK = "fromDeepLink"
        private const val ARG_BOOKING_ORDER = "order"
        private const val ARG_RESERVATION_ID = "reservationId"

        /**
         * Order path: the flag is stored as false, so onCreate reads the Parcelable.
         */
        fun newInstance(order: BookingOrder): BookingDetailsFragment {
            val args = Bundle().apply {
                putParcelable(ARG_BOOKING_ORDER, order)
                putBoolean(ARG_FROM_DEEP_LINK, false)
            }
            val fragment = BookingDetailsFragment()
            fragment.arguments = args

            return fragment
        }

        /**
         * Deep-link path: only the id is stored, and the booking itself comes from the view model.
         */
        fun newInstance(reservationId: String): BookingDetailsFragment {
            val args = Bundle().apply {
                putString(ARG_RESERVATION_ID, reservationId)
                putBoolean(ARG_FROM_DEEP_LINK, true)
            }
            val fragment = BookingDetailsFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
