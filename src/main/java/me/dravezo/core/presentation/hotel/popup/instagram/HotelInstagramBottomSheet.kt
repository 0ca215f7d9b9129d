/*
 * Shows a hotel's Instagram photos in a bottom sheet, with favorite, share, close and select-room
 * actions. newInstance packs the hotel, nightly price, currency, analytics source and optional
 * staylist id into arguments. onCreate unpacks them into fields and the shared viewModel, and
 * onViewCreated then binds the views and builds the photo list. Favorite changes come back through
 * viewModel LiveData, which redraws the icon and can show a staylist snackbar. Room selection goes
 * to instagramListener, and sharing goes to the inherited listener.
 */
package me.dravezo.core.presentation.hotel.popup.instagram

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.databinding.DestinationHotelInstagramBottomSheetBinding
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setPricePerNight
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.instagram.AddInstagramPhotosBottomSheet
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.hotel.popup.BaseHotelBottomSheet
import me.dravezo.core.presentation.hotel.popup.showBottomPanelAnimation
import org.koin.android.ext.android.inject

class HotelInstagramBottomSheet : BaseHotelBottomSheet(), HotelInstagramAdapter.Listener {

    private val binding by viewBinding(DestinationHotelInstagramBottomSheetBinding::bind)
    private val analyticsManager: AnalyticsManager by inject()

    /**
     * Stays 0.0 unless the argument is positive, and a value that is not positive leaves the price
     * view untouched.
     */
    private var priceNight: Double = 0.0
    private lateinit var currency: Currency

    var instagramListener: InstagramPopupListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion relies on newInstance having put the hotel, and a sheet built
        // without arguments fails in requireArguments.
        hotel = requireArguments().getParcelable(
            ARG_HOTEL,
        )!!
        priceNight = requireArguments().getDouble(ARG_PRICE_NIGHT)
        currency = requireArguments().getParcelable(ARG_CURRENCY)!!
        viewModel.hotelId = hotel.id
        viewModel.hotelTitle = hotel.title
        // The staylisted flag is seeded from the hotel only on first creation, so after recreation
        // it does not overwrite the value the viewModel already holds.
        if (savedInstanceState == null) {
            viewModel.staylisted = hotel.isStaylisted
        }
        viewModel.from = requireArguments().getSerializable(ARG_FROM) as AnalyticsFrom
        // A value of -1 means no staylist, matching the default that newInstance writes for null.
        viewModel.staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.destination_hotel_instagram_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setDebounceClickListener { dismiss() }
        binding.favorite.setDebounceClickListener(::handleFavoriteClick)

        // The share link arrives through a callback that writes this local variable, and the share
        // click reads it later. If share is tapped before the callback has run, null is passed on.
        var link: String? = null
        listener?.generateShareLink(
            hotel.id,
            hotel.title,
            hotel.photos.firstOrNull(),
        ) { link = it }
        binding.share.setDebounceClickListener {
            listener?.onShareClick(link, hotel.title)
        }

        binding.hotelName.text = hotel.title

        // A price of 0 or less is treated as unknown, so the label is not set.
        if (priceNight > 0) {
            binding.pricePerNight.setPricePerNight(priceNight, currency)
        }

        setFavoriteState(viewModel.staylisted)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // Passing this as the adapter listener routes the add-photo cell's click to
        // onAddInstagramPhotoClick.
        binding.recyclerView.adapter = HotelInstagramAdapter(buildInstagramCells(), this)

        binding.selectRoom.setDebounceClickListener {
            instagramListener?.onInstagramSelectRoomClick(hotel)
        }

        binding.bottomPanel.showBottomPanelAnimation()

        observe()
    }

    private fun observe() {
        // The observers are bound to viewLifecycleOwner, so they end with the view and are added
        // again each time onViewCreated runs.
        viewModel.updateStaylistState.observe(viewLifecycleOwner) { staylisted -> setFavoriteState(staylisted) }
        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner) { staylist ->
            StaylistSnackbar.make(binding.root, -1, false).apply {
                setStaylistName(staylist.emoji, staylist.title)
                // The change action logs the click and then opens the staylist picker as a child
                // of this sheet.
                setAction(R.string.core_snackbar_change_list) {
                    viewModel.logChangelistClick(hotel.title, staylist.title)
                    StaylistsBottomSheet
                        .newInstance(hotel.id, hotel.title)
                        .show(childFragmentManager, "StaylistsBottomSheet")
                }
                show()
            }
        }
    }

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

    /**
     * The header comes first, then one photo cell per Instagram item in order, then a trailing
     * space. Three photos give five cells, and no photos still give header plus space.
     */
    private fun buildInstagramCells(): List<HotelInstagramCell> {
        val list = ArrayList<HotelInstagramCell>()
        list.add(HotelInstagramCell.Header)
        list.addAll(hotel.instagram.map { HotelInstagramCell.Photo(it.image) })
        list.add(HotelInstagramCell.Space)
        return list
    }

    override fun onAddInstagramPhotoClick() {
        viewModel.logAddInstagramClick()
        AddInstagramPhotosBottomSheet
            .newInstance(hotel.id, hotel.title)
            .show(childFragmentManager, AddInstagramPhotosBottomSheet::class.java.name)
    }

    companion object {
        private const val ARG_HOTEL = "hotel"
        private const val ARG_PRICE_NIGHT = "priceNight"
        private const val ARG_CURRENCY = "currency"
        private const val ARG_FROM = "from"
        private const val ARG_STAYLIST_ID = "staylistId"

        /**
         * Every argument that onCreate reads is written here.
         */
        fun newInstance(
            hotel: Hotel,
            priceNight: Double,
            currency: Currency,
            from: AnalyticsFrom,
            staylistId: Int? = null,
        ): HotelInstagramBottomSheet = HotelInstagramBottomSheet().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_HOTEL, hotel)
                putDouble(ARG_PRICE_NIGHT, priceNight)
                putParcelable(ARG_CURRENCY, currency)
                putSerializable(ARG_FROM, from)
                // A Bundle cannot hold a null Int, so null is stored as -1.
                putInt(ARG_STAYLIST_ID, staylistId ?: -1)
            }
        }
    }
}
