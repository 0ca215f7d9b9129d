/*
 * Shows a hotel preview's photos as a vertical list under its title and nightly price, with close,
 * favorite, share and select-room buttons. onCreate reads the bundle built by newInstance, keeping
 * the preview and optional hotel and copying id, title, staylist state, source and staylist id
 * into the view model. onViewCreated then fills the views, wires the clicks and calls observe,
 * which keeps the favorite icon and the staylist snackbar in step with the view model. Share and
 * select-room clicks go to the listener and do nothing while it is null.
 */
package me.dravezo.core.presentation.hotel.popup.photos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar

import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.databinding.DestinationHotelPhotosBottomSheetBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setPricePerNight
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.hotel.popup.BaseHotelBottomSheet
import me.dravezo.core.presentation.hotel.popup.showBottomPanelAnimation
import me.dravezo.core.presentation.hotel.tab.TabState

class HotelPhotosBottomSheet : BaseHotelBottomSheet() {

    private val binding by viewBinding(DestinationHotelPhotosBottomSheetBinding::bind)

    private lateinit var preview: HotelPreview

    override fun getTheme() = R.style.BottomSheetWithFloatingButtonsDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The preview is required: newInstance always stores one, and a missing one throws here.
        preview = requireArguments().getParcelable(ARG_HOTEL_PREVIEW)!!
        // The full hotel is optional and is stored only when present.
        requireArguments().getParcelable<Hotel>(ARG_HOTEL)?.let {
            hotel = it
        }

        viewModel.hotelId = preview.id
        viewModel.hotelTitle = preview.title
        // The staylist state is copied from the preview only on first creation, so a recreated
        // sheet keeps the view model's value instead of resetting it to the preview's.
        if (savedInstanceState == null) {
            viewModel.staylisted = preview.isStaylisted
        }
        viewModel.from = requireArguments().getSerializable(ARG_FROM) as AnalyticsFrom
        // A value of -1 means no staylist; newInstance writes -1 when staylistId is null.
        viewModel.staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.destination_hotel_photos_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setDebounceClickListener { dismiss() }
        binding.favorite.setDebounceClickListener(::handleFavoriteClick)

        // Set once the share link has been generated
        var link: String? = null
        // The share click reads this local variable, so a tap that comes before the callback has
        // delivered a link passes null to onShareClick.
        listener?.generateShareLink(preview.id, preview.title, preview.images.firstOrNull()) {
            link = it
        }
        binding.share.setDebounceClickListener {
            listener?.onShareClick(link, preview.title)
        }

        with(binding) {
            hotelName.text = preview.title
            with(preview) {
                // The price is shown only when it is positive; a price of 0 leaves the field as
                // laid out.
                if (priceNight > 0) pricePerNight.setPricePerNight(priceNight, currency)
            }
        }

        // The first icon comes from the view model's current value rather than from the preview,
        // so it matches the restored state after recreation.
        setFavoriteState(viewModel.staylisted)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@HotelPhotosBottomSheet.context)
            itemAnimator = DefaultItemAnimator()
            // For a preview with 3 images the adapter gets 5 cells: Header, three Photo and Space.
            adapter = HotelPhotosAdapter(buildPhotosCells())
        }

        binding.selectRoom.setDebounceClickListener {
            listener?.onSelectRoomClick(preview, TabState.PHOTOS)
        }

        binding.bottomPanel.showBottomPanelAnimation()

        observe()
    }

    private fun observe() {
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and never touch a binding that is gone.
        viewModel.updateStaylistState.observe(viewLifecycleOwner) { staylisted ->
            setFavoriteState(staylisted)
        }
        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner) { staylist ->
            StaylistSnackbar
                .make(binding.coordinator, Snackbar.LENGTH_SHORT, false)
                .apply {
                    setStaylistName(staylist.emoji, staylist.title)
                    // The action first logs the click with the hotel and list titles, then opens
                    // the staylist picker for this hotel in the child fragment manager.
                    setAction(R.string.core_snackbar_change_list) {
                        viewModel.logChangelistClick(preview.title, staylist.title)
                        StaylistsBottomSheet
                            .newInstance(preview.id, preview.title)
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
        binding.coordinator.showSnackbar(resId)
    }

    private fun buildPhotosCells(): List<HotelPhotosCell> {
        val list = mutableListOf<HotelPhotosCell>()
        list.add(HotelPhotosCell.Header)
        // With no images the list holds only Header and Space.
        list.addAll(preview.images.map { HotelPhotosCell.Photo(it) })
        list.add(HotelPhotosCell.Space)
        return list
    }

    companion object {

        private const val ARG_HOTEL_PREVIEW = "hotelPreview"
        private const val ARG_HOTEL = "hotel"
        private const val ARG_FROM = "from"
        private const val ARG_STAYLIST_ID = "staylistId"

        /**
         * A null hotel is stored as a null parcelable, which onCreate skips; a null staylistId is
         * stored as -1.
         */
        fun newInstance(
            preview: HotelPreview,
            hotel: Hotel?,
            from: AnalyticsFrom,
            staylistId: Int? = null
        ) = HotelPhotosBottomSheet()
            .apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_HOTEL_PREVIEW, preview)
                    putParcelable(ARG_HOTEL, hotel)
                    putSerializable(ARG_FROM, from)
                    putInt(ARG_STAYLIST_ID, staylistId ?: -1)
                }
            }
    }
}
