/*
 * Shows one hotel room in a bottom sheet: a scrolling list of a header, the room's photos and a
 * trailing space, with an optional booking footer underneath. onCreate copies the hotel, room,
 * footer data and staylist id from the arguments into the base-class fields and the view model.
 * onViewCreated wires the buttons, builds the cell list once and hands it to RoomPhotosAdapter,
 * then observe() subscribes to view-model LiveData. Those updates refresh the favorite icon, the
 * staylist snackbar, the footer and the room amount. The cells list is shared by the initial build
 * and the amount update, which replaces its first entry.
 */
package me.dravezo.hotel.presentation.hotel.popup.photos

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.domain.entity.Staylist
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
import me.dravezo.hotel.databinding.BottomSheetHotelRoomPhotosBinding
import me.dravezo.hotel.presentation.hotel.popup.BaseRoomBottomSheet

class RoomPhotosBottomSheet : BaseRoomBottomSheet() {

    private val binding by viewBinding(BottomSheetHotelRoomPhotosBinding::bind)

    private val cells = arrayListOf<RoomPhotosCell>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The `!!` makes a missing hotel or room argument throw here; newInstance always puts
        // both, while footerData may be null, which hides the footer.
        hotel = requireArguments().getParcelable(ARG_HOTEL)!!
        room = requireArguments().getParcelable(ARG_ROOM)!!
        footerData = requireArguments().getParcelable(ARG_FOOTER_DATA)

        viewModel.hotelId = hotel.id
        viewModel.roomId = room.roomId
        viewModel.hotelTitle = hotel.title
        // Seeded only on first creation, so a recreated sheet keeps the staylisted value the view
        // model already holds instead of resetting it from the hotel.
        if (savedInstanceState == null) {
            viewModel.staylisted = hotel.isStaylisted
        }
        // -1 means no staylist, matching what newInstance stores when staylistId is null.
        viewModel.staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)

        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_hotel_room_photos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setDebounceClickListener { dismiss() }
        binding.favorite.setDebounceClickListener(this::handleFavoriteClick)
        binding.share.setDebounceClickListener { listener?.onShareClick() }
        binding.hotelName.setText(R.string.hotel_bottom_sheet_room)
        setFavoriteState(viewModel.staylisted)

        // Cells are built in the order Header, photos, Space; the amount observer relies on the
        // Header being at index 0.
        buildPhotosCells()

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // hotelListener must be set before the view is created, or the `!!` throws; the adapter
        // starts from the same cells list this class later edits.
        binding.recyclerView.adapter =
            RoomPhotosAdapter(hotelListener!!).apply { setData(cells) }

        displayFooterPanel(footerData)

        observe()
    }

    private fun observe() {
        viewModel.updateStaylistState.observe(viewLifecycleOwner) { isInStaylist ->
            setFavoriteState(isInStaylist)
        }

        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner) { staylist ->
            val snackbar = StaylistSnackbar.make(binding.root, -1, false)
            snackbar.setStaylistName(staylist.emoji, staylist.title)
            snackbar.setAction(me.dravezo.core.R.string.core_snackbar_change_list) {
                viewModel.logChangelistClick(hotel.title, staylist.title)
                // Opens the staylist chooser as a child fragment so the user can move the hotel to
                // another list.
                StaylistsBottomSheet.newInstance(hotel.id, hotel.title).show(childFragmentManager, "StaylistsBottomSheet")
            }
            snackbar.show()
        }

        viewModel.showFooterPanel.observe(viewLifecycleOwner) { data ->
            displayFooterPanel(data)
        }

        // Entities are immutable data classes, so the header's room is copied with the new amount
        // and written back to index 0, then the whole list is resent. For example, with three
        // photos the cells are Header, three Photos and Space, and only index 0 changes.
        viewModel.updateAmount.observe(viewLifecycleOwner) { amount ->
            val header = cells[0] as RoomPhotosCell.Header
            val room = header.room.copy(amount = amount)
            cells[0] = header.copy(room = room)
            (binding.recyclerView.adapter as? RoomPhotosAdapter)?.setData(cells)
        }
    }

    private fun buildPhotosCells() {
        cells.add(RoomPhotosCell.Header(room))
        cells.addAll(room.photos.map { url -> RoomPhotosCell.Photo(url) })
        cells.add(RoomPhotosCell.Space)
    }

    private fun displayFooterPanel(data: FooterData?) {
        // Null data or show = false hides the whole panel.
        if (data != null && data.show) {
            binding.bottomPanel.visibility = View.VISIBLE

            binding.price.text = "${data.currency.symbol}${data.price.formatToRegularPrice()}"

            binding.forNight.text = resources.getQuantityString(
                R.plurals.hotel_for_nights_count, data.nightsAmount, data.nightsAmount
            )

            // Only an exact zero shows the taxes-included text; any other value is formatted as a
            // decimal price with the currency symbol.
            if (data.taxes == 0.0) {
                binding.taxes.setText(R.string.hotel_taxes_included)
            } else {
                binding.taxes.text = getString(
                    R.string.hotel_plus_taxes,
                    "${data.currency.symbol}${data.taxes.formatToDecimalPrice()}"
                )
            }

            when {
                // Free cancellation takes precedence: if it is true and prepayment is not needed,
                // only the free-cancellation badge is shown.
                data.freeCancellation -> {
                    binding.noPrepaymentNeeded.visibility = View.GONE
                    binding.freeCancellation.visibility = View.VISIBLE
                }
                !data.prepaymentNeeded -> {
                    binding.noPrepaymentNeeded.visibility = View.VISIBLE
                    binding.freeCancellation.visibility = View.GONE
                }
                else -> {
                    binding.noPrepaymentNeeded.visibility = View.GONE
                    binding.freeCancellation.visibility = View.GONE
                }
            }

            // The reserve listener is set again on every display, replacing the previous one.
            binding.bookBtn.setDebounceClickListener { listener?.onReserveClick() }
        } else {
            binding.bottomPanel.visibility = View.GONE
        }
    }

    private fun displayReward(currency: Currency, rewardAmount: Double, rewardPercent: Int) {
        // The amount is truncated to Int before formatting, so 12.9 is shown as 12.
        val rewardPriceStr = "${currency.symbol}${rewardAmount.toInt().formatToRegularPrice()}"
        val rewardText = getString(R.string.core_reward_text, rewardPercent, rewardPriceStr)
        val rewardSpannable = SpannableString(rewardText)
        // The bold span starts one character before where the price would end the text. For
        // example, with a text of length 30 and a price of "$12", it starts at 26 and runs to 30;
        // only a result of exactly -1 skips the span.
        val posRewardPrice = rewardText.length - rewardPriceStr.length - 1
        if (posRewardPrice != -1) {
            rewardSpannable.setSpan(
                CustomTypefaceSpan(ResourcesCompat.getFont(requireContext(), R.font.roboto_bold)),
                posRewardPrice,
                rewardText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.getReward.text = rewardSpannable
    }

    /**
     * Called once during view setup and again on each updateStaylistState event.
     */
    override fun setFavoriteState(staylisted: Boolean) {
        if (staylisted) {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_select)
        } else {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_default)
        }
    }

    override fun showSnackbar(resId: Int) {
        binding.root.showSnackbar(resId)
    }

    companion object {
        private const val ARG_HOTEL = "hotel"
        private const val ARG_ROOM = "room"
        private const val ARG_FOOTER_DATA = "footerData"
        private const val ARG_STAYLIST_ID = "staylistId"

        /**
         * A null staylistId is stored as -1.
         */
        fun newInstance(hotel: Hotel, room: HotelRoom, footerData: FooterData?, staylistId: Int? = null) =
            RoomPhotosBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_HOTEL, hotel)
                    putParcelable(ARG_ROOM, room)
                    putParcelable(ARG_FOOTER_DATA, footerData)
                    putInt(ARG_STAYLIST_ID, staylistId ?: -1)
                }
            }
    }
}
