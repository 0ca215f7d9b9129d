/*
 * Shows a dialog that cannot be cancelled, telling the user that the rooms they chose are no
 * longer available. newInstance stores the room names and a cart flag in the arguments bundle.
 * onCreate reads them back and logs that the popup was shown. onViewCreated then builds the title
 * from the flag and the message from the room list. The close icon and the OK button each log
 * their own event and then dismiss the dialog.
 */
package me.dravezo.hotel.presentation.hotel.popup.cart

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan
import me.dravezo.hotel.R
import me.dravezo.hotel.databinding.HotelRoomsAreNoLongerAvailableDialogBinding
import org.koin.android.ext.android.inject

class RoomsNotAvailableDialog : DialogFragment(R.layout.hotel_rooms_are_no_longer_available_dialog) {
    private val binding by viewBinding(HotelRoomsAreNoLongerAvailableDialogBinding::bind)
    private val analyticsManager by inject<AnalyticsManager>()

    /**
     * Set in onCreate from the arguments. If the list is missing it becomes empty, and the message
     * then takes the plural wording because the size is not 1.
     */
    private lateinit var unavailableRooms: List<String>
    private var cartAvailable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot dismiss the dialog, so the close and OK buttons
        // are the only ways out, and each of them logs an event.
        isCancelable = false
        unavailableRooms = requireArguments().getStringArrayList(ARG_UNAVAILABLE_ROOMS) ?: arrayListOf()
        cartAvailable = requireArguments().getBoolean(ARG_CART_AVAILABLE, false)
        analyticsManager.logRoomsUnavailablePopup(cartAvailable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (cartAvailable) {
            binding.title.setText(R.string.hotel_some_rooms_not_available_title)
        } else {
            binding.title.setText(R.string.hotel_selected_rooms_not_available_title)
        }
        // Room names plus the following phrase are shown in the medium font
        val rooms = unavailableRooms.joinToString()
        // joinToString uses its default separator, so ["A", "B"] becomes "A, B". The phrase is
        // then added directly after the names.
        val modifiedText = SpannableString("$rooms${getString(R.string.hotel_room_with_selected_options)}")
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading over text appended later, so the
        // availability sentence added below stays in the regular font.
        modifiedText.setSpan(
            CustomTypefaceSpan(ResourcesCompat.getFont(view.context, R.font.roboto_medium)),
            0,
            (modifiedText as CharSequence).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.text.text = modifiedText

        // Exactly one room takes the singular sentence. An empty list or several rooms take the
        // plural one.
        if (unavailableRooms.size == 1) {
            binding.text.append(getString(R.string.hotel_selected_room_is_no_longer_available))

        } else {
            binding.text.append(getString(R.string.hotel_selected_rooms_are_no_longer_available))
        }

        binding.close.setDebounceClickListener { analyticsManager.logCloseRoomsUnavailablePopup(); dismiss() }
        binding.button.setDebounceClickListener { analyticsManager.logOkRoomsUnavailablePopup(); dismiss() }
    }

    companion object {
        private const val ARG_UNAVAILABLE_ROOMS = "unavailableRooms"
        private const val ARG_CART_AVAILABLE = "cartAvailable"

        fun newInstance(unavailableRooms: List<String>, cartAvailable: Boolean): RoomsNotAvailableDialog =
            RoomsNotAvailableDialog().apply {
                // The list is copied into an ArrayList because the bundle holds a string
                // ArrayList, which onCreate reads with getStringArrayList.
                arguments = bundleOf(
                    ARG_UNAVAILABLE_ROOMS to ArrayList(unavailableRooms),
                    ARG_CART_AVAILABLE to cartAvailable
                )
            }
    }
}
