/*
 * Shows one hotel room's amenities in a bottom sheet as a two-column staggered list, with close,
 * favorite and share buttons and an optional booking footer. newInstance packs the hotel, room,
 * footer data and staylist id into arguments. onCreate copies them into fields and into the view
 * model. onViewCreated then builds the cell list once, hands it to the adapter, shows the footer
 * and subscribes to the view model's LiveData. The cells list is shared state: the amount observer
 * swaps its first entry and passes the same list to the adapter again.
 */
package me.dravezo.hotel.presentation.hotel.popup.amenities

import android.os.Bundle
import android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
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
import me.dravezo.hotel.databinding.BottomSheetHotelRoomAmenitiesBinding
import me.dravezo.hotel.presentation.hotel.popup.BaseRoomBottomSheet

class RoomAmenitiesBottomSheet : BaseRoomBottomSheet() {

    private val binding by viewBinding { BottomSheetHotelRoomAmenitiesBinding.bind(it) }

    /**
     * Filled by buildFacilitiesCells before the adapter is created; index 0 is a Header cell,
     * which the updateAmount observer depends on when it casts.
     */
    private val cells = ArrayList<AmenityCell>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a missing hotel or room argument throw here; footer data may be absent, and
        // null later hides the footer panel.
        hotel = requireArguments().getParcelable(ARG_HOTEL)!!
        room = requireArguments().getParcelable(ARG_ROOM)!!
        footerData = requireArguments().getParcelable(ARG_FOOTER_DATA)
        viewModel.apply {
            hotelId = hotel.id
            roomId = room.roomId
            hotelTitle = hotel.title
            staylisted = hotel.isStaylisted
            // -1 matches the value newInstance stores when no staylist id was passed, so both
            // sides use it to mean "no staylist".
            staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)
        }
        // Adding the view model as an observer lets it receive this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_hotel_room_amenities, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            close.setDebounceClickListener { dismiss() }
            favorite.setDebounceClickListener {
                this@RoomAmenitiesBottomSheet.handleFavoriteClick(it)
            }
            share.setDebounceClickListener {
                listener?.onShareClick()
            }
        }

        // Starts from the flag copied out of hotel.isStaylisted in onCreate; later changes arrive
        // through updateStaylistState.
        setFavoriteState(viewModel.staylisted)

        // Must run before the adapter is created, because the adapter is given cells right away.
        buildFacilitiesCells()

        binding.recyclerView.apply {
            layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
            itemAnimator = DefaultItemAnimator()
            // The !! throws if no hotel listener is set when the view is created.
            adapter = RoomAmenitiesAdapter(hotelListener!!).apply { setData(cells) }
        }

        // Shows the footer from the arguments first; showFooterPanel may replace it later.
        displayFooterPanel(footerData)
        observe()
    }

    private fun observe() {
        viewModel.apply {
            updateStaylistState.observe(viewLifecycleOwner) { staylisted ->
                setFavoriteState(staylisted)
            }
            showStaylistSnackbar.observe(viewLifecycleOwner) { staylist ->
                StaylistSnackbar.make(binding.root, -1, false).let { snackbar ->
                    snackbar.setStaylistName(staylist.emoji, staylist.title)
                    snackbar.setAction(me.dravezo.core.R.string.core_snackbar_change_list) {
                        // The change-list action logs the click and then opens the staylist picker
                        // for this hotel as a child fragment.
                        logChangelistClick(hotel.title, staylist.title)
                        StaylistsBottomSheet.newInstance(hotel.id, hotel.title)
                            .show(childFragmentManager, "StaylistsBottomSheet")
                    }
                    snackbar.show()
                }
            }
            showFooterPanel.observe(viewLifecycleOwner) { data ->
                displayFooterPanel(data)
            }
            // Replaces the header with a copy whose room carries the new amount, keeping all other
            // room fields, then gives the whole list to the adapter again.
            updateAmount.observe(viewLifecycleOwner) { amount ->
                // The header cell is always the first one
                (cells[0] as AmenityCell.Header).let { header ->
                    cells[0] = header.copy(room = header.room.copy(amount = amount))
                }
                (binding.recyclerView.adapter as? RoomAmenitiesAdapter)?.setData(cells)
            }
        }
    }

    /**
     * Order is: header, then an optional diff title followed by diff facilities, then the
     * all-amenities title, then each facility type followed by its facilities. For example, 2 diff
     * facilities and one type with 3 facilities give 1+1+2+1+1+3 = 9 cells.
     */
    private fun buildFacilitiesCells() {
        cells.add(AmenityCell.Header(room))

        if (room.facilitiesDiff.isNotEmpty()) {
            cells.add(AmenityCell.DiffTitle)
            room.facilitiesDiff.forEach { cells.add(AmenityCell.Facility(it, isDiff = true)) }
        }

        cells.add(
            AmenityCell.Title(
                getString(R.string.hotel_all_room_amenities)
            )
        )

        room.facilityTypes.forEach { type ->
            cells.add(AmenityCell.FacilityGroup(type))
            type.facilities.forEach { cells.add(AmenityCell.Facility(it, isDiff = false)) }
        }
    }

    private fun displayFooterPanel(data: FooterData?) {
        // A null footer hides the panel and returns early, so none of the price or badge views are
        // touched.
        data ?: run {
            binding.bottomPanel.isVisible = false
            return
        }
        if (data.show) {
            binding.bottomPanel.isVisible = true
            // The currency symbol is put directly in front of the formatted number, with no space
            // or locale ordering.
            binding.price.text = data.currency.symbol + data.price.formatToRegularPrice()
            binding.forNight.text = resources.getQuantityString(
                R.plurals.hotel_for_nights_count,
                data.nightsAmount,
                data.nightsAmount
            )
            // Only an exact 0.0 counts as "taxes included"; any other value is shown as an added
            // amount with decimals.
            if (data.taxes == 0.0) {
                binding.taxes.setText(R.string.hotel_taxes_included)
            } else {
                binding.taxes.text = getString(
                    R.string.hotel_plus_taxes,
                    data.currency.symbol + data.taxes.formatToDecimalPrice()
                )
            }
            when {
                // Free cancellation wins over no-prepayment, so at most one of the two badges is
                // visible at a time.
                data.freeCancellation -> {
                    binding.noPrepaymentNeeded.isVisible = false
                    binding.freeCancellation.isVisible = true
                }
                !data.prepaymentNeeded -> {
                    binding.noPrepaymentNeeded.isVisible = true
                    binding.freeCancellation.isVisible = false
                }
                else -> {
                    binding.noPrepaymentNeeded.isVisible = false
                    binding.freeCancellation.isVisible = false
                }
            }
            // The reserve click is routed to the listener; this listener is set again each time a
            // visible footer is shown.
            binding.bookBtn.setDebounceClickListener {
                listener?.onReserveClick()
            }
        } else {
            binding.bottomPanel.isVisible = false
        }
    }

    /**
     * Builds the reward text and bolds its end, assuming the formatted string ends with the money
     * part. The amount is truncated to an integer before formatting.
     */
    private fun displayReward(currency: Currency, rewardAmount: Double, rewardPercent: Int) {
        val moneyStr = currency.symbol + rewardAmount.toInt().formatToRegularPrice()
        val rewardText = getString(R.string.core_reward_text, rewardPercent, moneyStr)
        val spannableText = SpannableString(rewardText)
        // Starts the span one character before the money string. For example, with text length 30
        // and money "$120" (length 4), the index is 25 and the bold span covers 25..30.
        val boldTextIndex = rewardText.length - moneyStr.length - 1
        // -1 happens only when the money string plus one character is longer than the whole text,
        // and then no bold is applied.
        if (boldTextIndex != -1) {
            spannableText.setSpan(
                CustomTypefaceSpan(
                    ResourcesCompat.getFont(
                        requireContext(),
                        R.font.roboto_bold
                    )
                ),
                boldTextIndex,
                rewardText.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.getReward.text = spannableText
    }

    /**
     * Called on first display and on every updateStaylistState change; it only swaps the icon.
     */
    override fun setFavoriteState(staylisted: Boolean) {
        if (staylisted) {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_select)
        } else {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_default)
        }
    }

    /**
     * Anchors the snackbar to this sheet's root view.
     */
    override fun showSnackbar(@StringRes resId: Int) {
        binding.root.showSnackbar(resId)
    }

    companion object {

        private const val ARG_HOTEL = "hotel"
        private const val ARG_ROOM = "room"
        private const val ARG_STAYLIST_ID = "staylistId"
        private const val ARG_FOOTER_DATA = "footerData"

        /**
         * A null staylistId is stored as -1, the same default onCreate reads back.
         */
        fun newInstance(
            hotel: Hotel,
            room: HotelRoom,
            footerData: FooterData?,
            staylistId: Int? = null
        ): RoomAmenitiesBottomSheet {
            val fragment = RoomAmenitiesBottomSheet()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_HOTEL, hotel)
                putParcelable(ARG_ROOM, room)
                putParcelable(ARG_FOOTER_DATA, footerData)
                putInt(ARG_STAYLIST_ID, staylistId ?: -1)
            }
            return fragment
        }
    }
}
