/*
 * Shows a hotel's facilities in a bottom sheet. newInstance packs the hotel, nightly price,
 * currency, analytics source and staylist id into the arguments Bundle. onCreate reads them back
 * into the inherited hotel and view model and registers that view model as a lifecycle observer.
 * onViewCreated wires the close, favorite, share and select-room buttons, fills the header and a
 * two-column cell list, then observe() keeps the favorite icon and staylist snackbar in step with
 * the view model.
 */
package me.dravezo.core.presentation.hotel.popup.facilities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.snackbar.BaseTransientBottomBar
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.databinding.DestinationHotelFacilitiesBottomSheetBinding
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setPricePerNight
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.hotel.popup.BaseHotelBottomSheet
import me.dravezo.core.presentation.hotel.popup.showBottomPanelAnimation
import me.dravezo.core.presentation.hotel.tab.TabState

class HotelFacilitiesBottomSheet : BaseHotelBottomSheet() {

    private val binding by viewBinding(DestinationHotelFacilitiesBottomSheetBinding::bind)

    private lateinit var currency: Currency
    /**
     * Stays 0.0 unless the argument is set; any value that is not positive leaves the price view
     * untouched.
     */
    private var priceNight = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The non-null assertions throw if the sheet is created without the arguments that
        // newInstance writes.
        hotel = requireArguments().getParcelable(ARG_HOTEL)!!
        priceNight = requireArguments().getDouble(ARG_PRICE_NIGHT)
        currency = requireArguments().getParcelable(ARG_CURRENCY)!!

        viewModel.run {
            hotelId = hotel.id
            hotelTitle = hotel.title
            staylisted = hotel.isStaylisted
            // params
            from = requireArguments().getSerializable(ARG_FROM) as AnalyticsFrom
            // -1 means no staylist; newInstance stores -1 when staylistId is null, so both sides
            // must use the same marker.
            staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)

            // Registered after the fields above are set, so the view model sees a filled state on
            // its first lifecycle event.
            this@HotelFacilitiesBottomSheet.lifecycle.addObserver(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.destination_hotel_facilities_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setDebounceClickListener { dismiss() }
        binding.favorite.setDebounceClickListener { handleFavoriteClick(it) }

        // The callback fills link whenever the listener delivers it; a share tap before that
        // passes null to onShareClick, and with no listener it stays null.
        var link: String? = null
        listener?.generateShareLink(hotel.id, hotel.title, hotel.photos.firstOrNull()) { link = it }
        binding.share.setDebounceClickListener { listener?.onShareClick(link, hotel.title) }

        // header
        binding.hotelName.text = hotel.title
        if (priceNight > 0) binding.pricePerNight.setPricePerNight(priceNight, currency)
        setFavoriteState(viewModel.staylisted)

        // Two columns stacked vertically; the adapter receives the full cell list once and it is
        // not rebuilt here.
        with(binding.recyclerView) {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            itemAnimator = DefaultItemAnimator()
            adapter = HotelFacilitiesAdapter(
                buildFacilitiesCells(),
            )
        }

        binding.selectRoom.setDebounceClickListener {
            listener?.onSelectRoomClick(hotel, TabState.FACILITIES)
        }

        binding.bottomPanel.showBottomPanelAnimation()

        // Called last because its observers write to binding views that must already be set up.
        observe()
    }

    private fun observe() {
        viewModel.updateStaylistState.observe(viewLifecycleOwner) { setFavoriteState(it) }
        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner) { staylist ->
            StaylistSnackbar.make(binding.root, BaseTransientBottomBar.LENGTH_SHORT, false).apply {
                setStaylistName(staylist.emoji, staylist.title)
                // Logs the change-list tap, then opens the staylist picker as a child of this
                // sheet.
                setAction(R.string.core_snackbar_change_list) {
                    viewModel.logChangelistClick(hotel.title, staylist.title)
                    StaylistsBottomSheet.newInstance(hotel.id, hotel.title).show(childFragmentManager, "StaylistsBottomSheet")
                }
            }.show()
        }
    }

    /**
     * Picks the selected or default favorite icon; it is used for the initial state and for each
     * view model update.
     */
    override fun setFavoriteState(staylisted: Boolean) {
        if (staylisted) {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_select)
        } else {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_default)
        }
    }

    override fun showSnackbar(@StringRes resId: Int) {
        binding.root.showSnackbar(resId)
    }

    /**
     * Cells run Title, then for each facility type a group header followed by its facilities, then
     * Space. For example, types with 3 and 1 facilities give 1 + (1+3) + (1+1) + 1 = 8 cells; with
     * no types only Title and Space remain.
     */
    private fun buildFacilitiesCells(): List<FacilityCell> {
        val cells = mutableListOf<FacilityCell>()

        cells.add(FacilityCell.Title(requireContext().getString(R.string.destination_hotel_facilities_title)))

        hotel.facilityTypes.forEach { facilityType ->
            cells.add(FacilityCell.FacilityGroup(facilityType))
            facilityType.facilities.forEach { facility -> cells.add(FacilityCell.Facility(facility)) }
        }
        cells.add(FacilityCell.Space)
        return cells
    }

    companion object {
        private const val ARG_CURRENCY = "currency"
        private const val ARG_FROM = "from"
        private const val ARG_HOTEL = "hotel"
        private const val ARG_PRICE_NIGHT = "priceNight"
        private const val ARG_STAYLIST_ID = "staylistId"

        fun newInstance(
            hotel: Hotel,
            priceNight: Double,
            currency: Currency,
            from: AnalyticsFrom,
            staylistId: Int? = null,
        ): HotelFacilitiesBottomSheet = HotelFacilitiesBottomSheet().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_HOTEL, hotel)
                putDouble(ARG_PRICE_NIGHT, priceNight)
                putParcelable(ARG_CURRENCY, currency)
                putSerializable(ARG_FROM, from)
                // A null staylistId is stored as -1, because a Bundle int cannot hold null.
                putInt(ARG_STAYLIST_ID, staylistId ?: -1)
            }
        }
    }
}
