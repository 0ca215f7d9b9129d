/*
 * Shows one hotel's name, optional nightly price, description and staylist toggle in a bottom
 * sheet. All inputs come from fragment arguments packed by newInstance. onCreate copies them into
 * the viewModel from BaseHotelBottomSheet and registers it as a lifecycle observer. onViewCreated
 * then wires the buttons to the listener, draws the initial state and calls observe(), which keeps
 * the favorite icon and the staylist snackbar in step with viewModel events.
 */
package me.dravezo.core.presentation.hotel.popup.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.databinding.DestinationHotelDescriptionBottomSheetBinding
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.extensions.setPricePerNight
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.hotel.popup.BaseHotelBottomSheet
import me.dravezo.core.presentation.hotel.popup.showBottomPanelAnimation
import me.dravezo.core.presentation.hotel.tab.TabState

class HotelDescriptionBottomSheet : BaseHotelBottomSheet() {

    companion object {
        private const val ARG_HOTEL = "hotel"
        private const val ARG_PRICE_NIGHT = "priceNight"
        private const val ARG_CURRENCY = "currency"
        private const val ARG_FROM = "from"
        private const val ARG_STAYLIST_ID = "staylistId"

        /**
         * Fragments must be built through this factory, since onCreate force-unwraps the hotel and
         * currency arguments and would throw without them.
         */
        fun newInstance(hotel: Hotel, priceNight: Double, currency: Currency, from: AnalyticsFrom, staylistId: Int? = null): HotelDescriptionBottomSheet {
            val fragment = HotelDescriptionBottomSheet()
            val args = Bundle()
            args.putParcelable(ARG_HOTEL, hotel)
            args.putDouble(ARG_PRICE_NIGHT, priceNight)
            args.putParcelable(ARG_CURRENCY, currency)
            args.putSerializable(ARG_FROM, from)
            // A Bundle cannot hold a nullable Int, so a missing staylistId is stored as -1.
            // onCreate reads it back with the same -1 default.
            args.putInt(ARG_STAYLIST_ID, staylistId ?: -1)
            fragment.arguments = args
            return fragment
        }
    }

    private val binding by viewBinding(DestinationHotelDescriptionBottomSheetBinding::bind)

    private var priceNight = 0.0
    private lateinit var currency: Currency

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hotel = requireArguments().getParcelable(ARG_HOTEL)!!
        priceNight = requireArguments().getDouble(ARG_PRICE_NIGHT)
        currency = requireArguments().getParcelable(ARG_CURRENCY)!!
        viewModel.hotelId = hotel.id
        viewModel.hotelTitle = hotel.title
        // Only a fresh creation takes the hotel's flag. On recreation, viewModel.staylisted keeps
        // its current value, so a toggle made by the user is not reset to the hotel's original
        // flag.
        if (savedInstanceState == null) {
            viewModel.staylisted = hotel.isStaylisted
        }
        viewModel.from = requireArguments().getSerializable(ARG_FROM) as AnalyticsFrom
        viewModel.staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)

        // The viewModel now receives this fragment's lifecycle callbacks, so it must be fully
        // configured by the lines above first.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.destination_hotel_description_bottom_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setDebounceClickListener {
            dismiss()
        }
        binding.favorite.setDebounceClickListener {
            handleFavoriteClick(it)
        }
        // Filled in once the listener has generated the share link
        var link: String? = null
        // The link arrives through a callback and is captured by the share click closure below. A
        // share tap before the callback runs passes a null link.
        listener?.generateShareLink(hotel.id, hotel.title, hotel.photos.firstOrNull()) {
            link = it
        }
        binding.share.setDebounceClickListener {
            listener?.onShareClick(link, hotel.title)
        }
        binding.hotelName.text = hotel.title
        // Only a positive price is shown. With 0.0 or a negative value, pricePerNight is left as
        // the layout defines it.
        if (priceNight > 0) {
            binding.pricePerNight.setPricePerNight(priceNight, currency)
        }
        // Draws the icon from the viewModel's current value before any updateStaylistState event
        // arrives.
        setFavoriteState(viewModel.staylisted)
        binding.description.text = hotel.description
        binding.selectRoom.setDebounceClickListener {
            listener?.onSelectRoomClick(hotel, TabState.DESCRIPTION)
        }
        binding.bottomPanel.showBottomPanelAnimation()
        observe()
    }

    private fun observe() {
        // Observing with viewLifecycleOwner ties each observer to this view instance, so a
        // recreated view does not collect duplicate observers.
        viewModel.updateStaylistState.observe(viewLifecycleOwner) { staylisted ->
            setFavoriteState(staylisted)
        }
        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner) { staylist ->
            val snackbar = StaylistSnackbar.make(binding.root, -1, false)
            snackbar.setStaylistName(staylist.emoji, staylist.title)
            // The action lets the user move the hotel to another staylist. It logs the click
            // first, then opens the picker.
            snackbar.setAction(R.string.core_snackbar_change_list) {
                viewModel.logChangelistClick(hotel.title, staylist.title)
                // The picker is shown through childFragmentManager, so it belongs to this sheet.
                StaylistsBottomSheet
                    .newInstance(hotel.id, hotel.title)
                    .show(childFragmentManager, "StaylistsBottomSheet")
            }
            snackbar.show()
        }
    }

    /**
     * Used both for the initial draw and for each updateStaylistState event. The icon depends only
     * on the boolean passed in.
     */
    override fun setFavoriteState(staylisted: Boolean) {
        if (staylisted) {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_select)
        } else {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_default)
        }
    }

    /**
     * Anchors the snackbar to this sheet's root view rather than to the hosting screen.
     */
    override fun showSnackbar(resId: Int) {
        binding.root.showSnackbar(resId)
    }
}
