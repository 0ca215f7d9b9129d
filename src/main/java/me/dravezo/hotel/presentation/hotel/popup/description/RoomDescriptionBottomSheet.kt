/*
 * Shows one hotel room in a bottom sheet: its title, description, a room-count stepper, a select
 * button, favorite and share actions, and an optional price footer. newInstance packs the hotel,
 * room, footer data and staylist id into arguments. onCreate unpacks them into inherited fields
 * and copies the ids into viewModel, then onViewCreated wires the clicks and renders. Clicks are
 * forwarded to hotelListener or listener, while viewModel LiveData streams push back favorite
 * state, snackbars, footer updates and new amounts for observe to apply. The room field is
 * replaced with a copy whenever the amount changes, so later clicks pass the current count.
 */
package me.dravezo.hotel.presentation.hotel.popup.description

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.Snackbar
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.extensions.formatToDecimalPrice
import me.dravezo.core.extensions.formatToRegularPrice
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.hotel.FooterData
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan
import me.dravezo.hotel.R
import me.dravezo.hotel.databinding.BottomSheetHotelRoomDescriptionBinding
import me.dravezo.hotel.presentation.hotel.popup.BaseRoomBottomSheet

class RoomDescriptionBottomSheet : BaseRoomBottomSheet() {

    private val binding by viewBinding(BottomSheetHotelRoomDescriptionBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hotel and room arguments are required. newInstance always puts both, so building the
        // sheet any other way makes these !! calls throw. footerData may be null, which later
        // hides the footer panel.
        hotel = requireArguments().getParcelable(ARG_HOTEL)!!
        room = requireArguments().getParcelable(ARG_ROOM)!!
        footerData = requireArguments().getParcelable(ARG_FOOTER_DATA)

        viewModel.hotelId = hotel.id
        viewModel.roomId = room.roomId
        viewModel.hotelTitle = hotel.title
        // The hotel's flag seeds staylisted only on first creation. On recreation the value
        // viewModel already holds is not overwritten by the hotel's original flag.
        if (savedInstanceState == null) {
            viewModel.staylisted = hotel.isStaylisted
        }
        // When no staylist was given, this holds -1, matching the default that newInstance stores.
        viewModel.staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)

        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_hotel_room_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setDebounceClickListener { dismiss() }
        // Plus and minus use plain click listeners rather than debounced ones, so each rapid tap
        // reaches hotelListener with the current room.
        binding.plusHolder.setOnClickListener {
            hotelListener?.onRoomPlus(room)
        }
        binding.minusHolder.setOnClickListener {
            hotelListener?.onRoomMinus(room)
        }
        binding.selectButton.setDebounceClickListener {
            hotelListener?.onRoomSelect(room)
        }
        binding.favorite.setDebounceClickListener { handleFavoriteClick(it) }
        binding.share.setDebounceClickListener { listener?.onShareClick() }

        // Reading viewModel.staylisted instead of the hotel's flag keeps a favorite state changed
        // earlier when the view is rebuilt.
        setFavoriteState(viewModel.staylisted)
        binding.title.text = room.title
        binding.description.text = room.description

        displaySelectCounters()

        // The first render uses the footer from the arguments. showFooterPanel can replace it
        // later.
        displayFooterPanel(footerData)
        observe()
    }

    private fun observe() {
        viewModel.updateStaylistState.observe(
            viewLifecycleOwner,
            { setFavoriteState(it) }
        )

        // The snackbar sits on the sheet's root. Its action logs the click, then opens
        // StaylistsBottomSheet as a child fragment so the hotel can be moved to another list.
        viewModel.showStaylistSnackbar.observe(
            viewLifecycleOwner,
            { staylist ->
                val snackbarLayout = binding.root
                val snackbar = StaylistSnackbar.make(snackbarLayout, Snackbar.LENGTH_SHORT, false)
                snackbar.setStaylistName(staylist.emoji, staylist.title)
                snackbar.setAction(me.dravezo.core.R.string.core_snackbar_change_list) {
                    viewModel.logChangelistClick(hotel.title, staylist.title)
                    StaylistsBottomSheet.newInstance(
                        hotel.id,
                        hotel.title
                    ).show(childFragmentManager, "StaylistsBottomSheet")
                }
                snackbar.show()
            }
        )
        viewModel.showFooterPanel.observe(
            viewLifecycleOwner,
            {
                displayFooterPanel(it)
            }
        )
        viewModel.updateAmount.observe(
            viewLifecycleOwner,
            {
                // room is swapped for a copy carrying the new amount. Without this, the plus,
                // minus and select clicks would keep reporting the old count.
                room = room.copy(amount = it)
                updateCounters(it)
            }
        )
    }

    private fun displayFooterPanel(data: FooterData?) {
        // The panel is shown only when data is non-null and show is true. In every other case the
        // whole panel is GONE.
        if (data != null && data.show) {
            binding.bottomPanel.visibility = View.VISIBLE
            binding.price.text = data.currency.symbol + data.price.formatToRegularPrice()
            binding.forNight.text = resources.getQuantityString(
                R.plurals.hotel_for_nights_count,
                data.nightsAmount,
                data.nightsAmount
            )

            // Only taxes of exactly 0.0 show the "included" text. Any other value, including a
            // negative one, is shown as a "plus taxes" amount with the currency symbol.
            if (data.taxes == 0.0) {
                binding.taxes.setText(R.string.hotel_taxes_included)
            } else {
                binding.taxes.text = getString(
                    R.string.hotel_plus_taxes,
                    data.currency.symbol + data.taxes.formatToDecimalPrice()
                )
            }

            // Free cancellation takes precedence. Otherwise the no-prepayment note appears only
            // when prepayment is not needed, and when it is needed both notes are hidden.
            if (data.freeCancellation) {
                binding.noPrepaymentNeeded.visibility = View.GONE
                binding.freeCancellation.visibility = View.VISIBLE
            } else if (!data.prepaymentNeeded) {
                binding.noPrepaymentNeeded.visibility = View.VISIBLE
                binding.freeCancellation.visibility = View.GONE
            } else {
                binding.noPrepaymentNeeded.visibility = View.GONE
                binding.freeCancellation.visibility = View.GONE
            }

            // The reserve listener is set again on each display, replacing the previous one.
            binding.bookBtn.setDebounceClickListener { listener?.onReserveClick() }
        } else {
            binding.bottomPanel.visibility = View.GONE
        }
    }

    private fun displayReward(currency: Currency, rewardAmount: Double, rewardPercent: Int) {
        val amountReward = currency.symbol + rewardAmount.toInt().formatToRegularPrice()
        val text = getString(R.string.core_reward_text, rewardPercent, amountReward)

        val rewardString = SpannableString(text)

        // Bold the trailing reward amount
        val boldTextStart = text.length - amountReward.length - 1
        if (boldTextStart != -1) {
            val typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold)
            rewardString.setSpan(
                CustomTypefaceSpan(typeface),
                boldTextStart,
                text.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.getReward.text = rewardString
    }

    private fun displaySelectCounters() {
        // For a sold-out room the button is disabled and updateCounters is skipped, so the amount
        // and the plus and minus states are not refreshed here.
        if (room.soldOut) {
            binding.selectButton.isEnabled = false
            binding.selectButton.setText(R.string.hotel_room_sold_out)
        } else {
            binding.selectButton.isEnabled = true
            binding.selectButton.setText(R.string.hotel_room_select)
            updateCounters(room.amount)
        }
    }

    private fun updateCounters(amount: Int) {
        // Without booking data the maximum is 0, so plus stays disabled for every non-negative
        // amount. Example: with a maximum of 3 and an amount of 3, plus is disabled and minus
        // enabled. With an amount of 0, minus is disabled and the select button is visible.
        val maxBookableRooms = room.bookingData?.maxBookableRooms ?: 0
        binding.amount.text = amount.toString()

        binding.plus.isEnabled = amount < maxBookableRooms
        binding.minus.isEnabled = amount > 0

        // The select button shows only at zero rooms. Once a room is chosen, only the stepper
        // remains.
        binding.selectButton.visibility = if (amount != 0) View.GONE else View.VISIBLE
    }

    /**
     * Chooses the selected or default favorite icon. Both the initial render and
     * updateStaylistState call it.
     */
    override fun setFavoriteState(staylisted: Boolean) {
        if (staylisted) {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_select)
        } else {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_default)
        }
    }

    /**
     * Messages requested through this override appear as a snackbar on the sheet's root view.
     */
    override fun showSnackbar(resId: Int) {
        binding.root.showSnackbar(resId)
    }

    companion object {

        private const val ARG_HOTEL = "hotel"
        private const val ARG_ROOM = "room"
        private const val ARG_FOOTER_DATA = "footerData"
        private const val ARG_STAYLIST_ID = "staylistId"

        /**
         * A null staylistId is stored as -1, the same value onCreate reads back as its default.
         */
        fun newInstance(
            hotel: Hotel,
            room: HotelRoom,
            footerData: FooterData?,
            staylistId: Int? = null
        ): RoomDescriptionBottomSheet {
            return RoomDescriptionBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_HOTEL, hotel)
                    putParcelable(ARG_ROOM, room)
                    putParcelable(ARG_FOOTER_DATA, footerData)
                    putInt(ARG_STAYLIST_ID, staylistId ?: -1)
                }
            }
        }
    }
}
