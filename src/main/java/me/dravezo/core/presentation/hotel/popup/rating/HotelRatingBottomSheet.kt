/*
 * Shows a hotel's rating summary in a bottom sheet: a star row, type label, score, review count
 * and an optional nightly price, with close, favorite, share and select-room controls. newInstance
 * packs the arguments into a Bundle, and onCreate unpacks them into the hotel field, the view
 * model and local fields. onViewCreated then binds the views, and observe ties view-model LiveData
 * to the favorite icon and to a staylist snackbar. Clicks are handed to listener or to the view
 * model.
 */
package me.dravezo.core.presentation.hotel.popup.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.snackbar.Snackbar
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.databinding.DestinationHotelRatingBottomSheetBinding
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
import java.util.Locale

class HotelRatingBottomSheet : BaseHotelBottomSheet() {

    private val binding by viewBinding(DestinationHotelRatingBottomSheetBinding::bind)

    private var priceNight: Double = 0.0
    private lateinit var currency: Currency

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The `!!` throws if the sheet was built without the arguments that newInstance supplies.
        hotel = requireArguments().getParcelable(ARG_HOTEL)!!
        priceNight = requireArguments().getDouble(ARG_PRICE_NIGHT)
        currency = requireArguments().getParcelable(ARG_CURRENCY)!!

        viewModel.hotelId = hotel.id
        viewModel.hotelTitle = hotel.title
        // The staylisted flag is seeded only on first creation. On recreation the argument is not
        // reapplied, so whatever the view model already holds is kept.
        if (savedInstanceState == null) {
            viewModel.staylisted = hotel.isStaylisted
        }
        viewModel.from = requireArguments().getSerializable(ARG_FROM) as AnalyticsFrom
        // -1 means no staylist, matching newInstance's mapping of null to -1.
        viewModel.staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)

        // The view model is registered only after all its fields are set, so its lifecycle
        // callbacks see them filled in.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.destination_hotel_rating_bottom_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.close) {
            setDebounceClickListener {
                dismiss()
            }
        }

        with(binding.favorite) {
            setDebounceClickListener(::handleFavoriteClick)
        }

        // Filled in asynchronously once the share link has been generated
        var shareLink: String? = null
        // The callback may arrive after a share tap; until then onShareClick receives null.
        listener?.generateShareLink(
            hotel.id,
            hotel.title,
            hotel.photos.firstOrNull()
        ) { link ->
            shareLink = link
        }

        with(binding.share) {
            setDebounceClickListener { listener?.onShareClick(shareLink, hotel.title) }
        }

        binding.hotelName.text = hotel.title

        // A price of zero or below leaves the price view as inflated.
        if (priceNight > 0) {
            binding.pricePerNight.setPricePerNight(priceNight, currency)
        }

        setFavoriteState(viewModel.staylisted)

        with(binding.selectRoom) {
            setDebounceClickListener {
                listener?.onSelectRoomClick(hotel, TabState.RATING)
            }
        }

        binding.bottomPanel.showBottomPanelAnimation()

        // Zero stars shows five grey placeholder stars. Otherwise the exact count is drawn, e.g.
        // stars = 3 adds three ic_core_rating_star images.
        if (hotel.stars == 0) {
            displayGreyStars()
        } else {
            displayStars(hotel.stars)
        }

        binding.label.text = hotel.type
        // Locale.ENGLISH keeps a dot separator on any device locale, and one decimal is kept, e.g.
        // 8.46 gives "8.5".
        binding.rating.text = String.format(Locale.ENGLISH, "%.1f", hotel.reviewsScore)
        // The count is passed twice: once to pick the plural form and once as the format argument.
        binding.reviews.text = resources.getQuantityString(
            R.plurals.destination_reviews_count,
            hotel.reviewsCount,
            hotel.reviewsCount
        )

        observe()
    }

    private fun observe() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not stack duplicates.
        viewModel.updateStaylistState.observe(viewLifecycleOwner) { staylisted ->
            setFavoriteState(staylisted)
        }
        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner) { staylist ->
            StaylistSnackbar.make(binding.root, Snackbar.LENGTH_SHORT, false).apply {
                setStaylistName(staylist.emoji, staylist.title)
                // The change-list action logs the click with both titles, then opens the staylist
                // picker in the child fragment manager.
                setAction(R.string.core_snackbar_change_list) {
                    viewModel.logChangelistClick(hotel.title, staylist.title)
                    StaylistsBottomSheet.newInstance(hotel.id, hotel.title)
                        .show(childFragmentManager, "StaylistsBottomSheet")
                }
                show()
            }
        }
    }

    private fun displayStars(starsCount: Int) {
        // Clearing the container first stops repeated calls from appending more stars.
        binding.starsContainer.removeAllViews()
        repeat(starsCount) {
            val imageView = ImageView(requireContext())
            imageView.setImageResource(R.drawable.ic_core_rating_star)
            binding.starsContainer.addView(imageView)
        }
    }

    private fun displayGreyStars() {
        binding.starsContainer.removeAllViews()
        // Five grey stars fill the row when the hotel has no star rating.
        repeat(5) {
            val imageView = ImageView(requireContext())
            imageView.setImageResource(R.drawable.ic_core_rating_star_grey)
            binding.starsContainer.addView(imageView)
        }
    }

    /**
     * Also called from observe when the view model reports a new staylist state.
     */
    override fun setFavoriteState(staylisted: Boolean) {
        if (staylisted) {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_select)
        } else {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_default)
        }
    }

    /**
     * The snackbar is attached to this sheet's root view rather than to the host screen.
     */
    override fun showSnackbar(resId: Int) {
        binding.root.showSnackbar(resId)
    }

    companion object {

        private const val ARG_HOTEL = "hotel"
        private const val ARG_PRICE_NIGHT = "priceNight"
        private const val ARG_CURRENCY = "currency"
        private const val ARG_FROM = "from"
        private const val ARG_STAYLIST_ID = "staylistId"

        fun newInstance(
            hotel: Hotel,
            priceNight: Double,
            currency: Currency,
            from: AnalyticsFrom,
            staylistId: Int? = null
        ) = HotelRatingBottomSheet().apply {
            // A null staylistId is stored as -1, because a Bundle int cannot be null.
            arguments = Bundle().apply {
                putParcelable(ARG_HOTEL, hotel)
                putDouble(ARG_PRICE_NIGHT, priceNight)
                putParcelable(ARG_CURRENCY, currency)
                putSerializable(ARG_FROM, from)
                putInt(ARG_STAYLIST_ID, staylistId ?: -1)
            }
        }
    }
}
