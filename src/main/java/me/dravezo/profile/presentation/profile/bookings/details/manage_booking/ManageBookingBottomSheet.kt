/*
 * Shows a bottom sheet for managing one booking order. newInstance stores the order in the
 * fragment arguments, onCreate reads it back, and onViewCreated expands the sheet and fills a list
 * with a hotel summary cell followed by a cancellation cell. When the adapter reports a cancel
 * tap, the sheet passes the order to the host's listener and then dismisses itself. If the caller
 * never assigns listener, the tap only closes the sheet.
 */
package me.dravezo.profile.presentation.profile.bookings.details.manage_booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.BottomSheetManageBookingBinding
import org.koin.android.ext.android.inject

class ManageBookingBottomSheet : BottomSheetDialogFragment(),
        ManageBookingAdapter.Listener {

    interface Listener {

        fun onManageBookingCancelClick(order: BookingOrder)

    }

    companion object {

        private const val ARG_BOOKING_ORDER = "order"

        fun newInstance(order: BookingOrder): ManageBookingBottomSheet {
            return ManageBookingBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_BOOKING_ORDER, order)
                }
            }
        }

    }

    private val binding by viewBinding(BottomSheetManageBookingBinding::bind)
    private val preferencesManager: SSPreferencesManager by inject()

    private lateinit var behavior: BottomSheetBehavior<FrameLayout>

    /**
     * Set in onCreate, which runs before onViewCreated and any click, so later reads find it
     * initialised.
     */
    private lateinit var order: BookingOrder

    var listener: Listener? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The non-null assertion throws if the fragment was built without newInstance, so no order
        // argument exists.
        order = requireArguments().getParcelable(ARG_BOOKING_ORDER)!!
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_manage_booking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog. Forcing the
        // expanded state opens the sheet at full height instead of its peek height.
        behavior = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = ManageBookingAdapter(
                preferencesManager.timeFormat,
                mutableListOf<ManageBookingCell>().apply {
                    // Room count is the list size, and guests are the sum of each room's
                    // maxAdults. For example, two rooms with 2 and 3 adults give rooms 2 and
                    // guests 5.
                    add(
                            ManageBookingCell.Hotel(
                                    order.hotel,
                                    order.checkin,
                                    order.checkout,
                                    order.hotel.checkinCheckoutTimes.checkinFrom,
                                    order.hotel.checkinCheckoutTimes.checkoutTo,
                                    order.rooms.size,
                                    order.rooms.sumBy { it.maxAdults })
                    )
                    // Added second, so the cancellation row always appears below the hotel
                    // summary.
                    add(ManageBookingCell.Cancellation(order.rooms))
                },
                this
        )
    }

    /**
     * The adapter calls this for a cancel tap. The listener is notified before dismiss so the
     * order reaches the host while the fragment is still attached.
     */
    override fun onCancelClick() {
        listener?.onManageBookingCancelClick(order)

        dismiss()
    }

}
