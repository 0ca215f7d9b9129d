/*
 * Shows a hotel's booking terms in a bottom sheet: cancellation, meals, prepayment and card
 * requirement, plus close, favorite, share and select-room buttons. newInstance packs every input
 * into the fragment arguments. onCreate copies them into the fragment and into two view models:
 * the inherited viewModel, which handles staylist state, progress and analytics, and
 * termsViewModel, which loads the rates summary. onViewCreated wires the buttons and an empty
 * list, then observe() subscribes to LiveData. Rates summaries become cells through
 * buildTermsCells and go to the adapter, load errors show a retry snackbar, and staylist updates
 * redraw the favorite icon.
 */
package me.dravezo.core.presentation.hotel.popup.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.HotelRatesSummary
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setPricePerNight
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.hotel.popup.BaseHotelBottomSheet
import me.dravezo.core.presentation.hotel.popup.showBottomPanelAnimation
import me.dravezo.core.presentation.hotel.tab.TabState
import me.dravezo.core.databinding.DestinationHotelTermsBottomSheetBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class HotelTermsBottomSheet : BaseHotelBottomSheet() {

    private lateinit var currency: Currency

    /**
     * Stays 0.0 when the argument is absent; any value of zero or below leaves the price view as
     * the layout defines it.
     */
    private var priceNight: Double = 0.0

    private val termsViewModel: HotelTermsViewModel by viewModel()

    private val binding: DestinationHotelTermsBottomSheetBinding by viewBinding(DestinationHotelTermsBottomSheetBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the argument is missing; newInstance always supplies hotel, preview and
        // currency.
        hotel = requireArguments().getParcelable(ARG_HOTEL)!!
        priceNight = requireArguments().getDouble(ARG_PRICE_NIGHT)
        currency = requireArguments().getParcelable(ARG_CURRENCY)!!

        termsViewModel.preview = requireArguments().getParcelable(ARG_PREVIEW)!!
        termsViewModel.hotel = hotel
        termsViewModel.hotelId = hotel.id
        termsViewModel.hotelTitle = hotel.title
        // Only a first creation seeds staylisted from the hotel, so a view model that survives
        // recreation keeps any favorite toggle made since the sheet opened.
        if (savedInstanceState == null) {
            termsViewModel.staylisted = hotel.isStaylisted
        }

        viewModel.hotelId = hotel.id
        viewModel.hotelTitle = hotel.title
        if (savedInstanceState == null) {
            viewModel.staylisted = hotel.isStaylisted
        }
        // The cast fails if ARG_FROM is absent; newInstance always writes it.
        viewModel.from = requireArguments().getSerializable(ARG_FROM) as AnalyticsFrom
        // -1 means no staylist; newInstance stores -1 for a null staylistId, matching this
        // default.
        viewModel.staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)

        // Both view models receive lifecycle callbacks from here on, after all their fields above
        // are set.
        lifecycle.addObserver(viewModel)
        lifecycle.addObserver(termsViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.destination_hotel_terms_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setDebounceClickListener { dismiss() }
        binding.favorite.setDebounceClickListener { handleFavoriteClick(it) }

        // The share callback may run after this method returns and then assigns link; a share
        // click before that passes null to onShareClick.
        var link: String? = null
        listener?.generateShareLink(
            hotelId = hotel.id,
            hotelTitle = hotel.title,
            hotelPhoto = hotel.photos.firstOrNull()
        ) { link = it }
        binding.share.setDebounceClickListener { listener?.onShareClick(link, hotel.title) }

        binding.hotelName.text = hotel.title

        // With priceNight 0.0 no price is formatted; with 120.0 setPricePerNight formats it with
        // the given currency.
        if (priceNight > 0) {
            binding.pricePerNight.setPricePerNight(priceNight, currency)
        }

        // Reads the view model rather than the hotel, so a restored sheet shows the state kept
        // across recreation.
        setFavoriteState(viewModel.staylisted)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@HotelTermsBottomSheet.context)
            itemAnimator = DefaultItemAnimator()
            // The adapter starts with no cells and fills only when ratesSummary emits.
            adapter = HotelTermsAdapter()
        }

        binding.selectRoom.setDebounceClickListener {
            listener?.onSelectRoomClick(hotel, TabState.TERMS)
        }

        binding.bottomPanel.showBottomPanelAnimation()

        observe()
    }

    private fun observe() {
        // Observing with viewLifecycleOwner ends these subscriptions when the view is destroyed,
        // which keeps the observers from touching a stale binding.
        viewModel.updateStaylistState.observe(viewLifecycleOwner, { setFavoriteState(it) })
        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner, {
            val snackbar = StaylistSnackbar.make(binding.root, Snackbar.LENGTH_SHORT, false)
            snackbar.setStaylistName(it.emoji, it.title)
            // The action logs the change-list tap, then opens StaylistsBottomSheet as a child
            // fragment so the user can pick another list.
            snackbar.setAction(R.string.core_snackbar_change_list) {
                viewModel.logChangelistClick(hotel.title, it.title)
                StaylistsBottomSheet.newInstance(hotel.id, hotel.title)
                    .show(childFragmentManager, "StaylistsBottomSheet")
            }
            snackbar.show()
        })

        termsViewModel.ratesSummary.observe(viewLifecycleOwner, { ratesSummary ->
            val adapter = binding.recyclerView.adapter
            // The type check skips the update if the adapter has been replaced by another type.
            if (adapter is HotelTermsAdapter) {
                adapter.setData(ratesSummary.buildTermsCells())
            }
        })
        termsViewModel.getRatesSummaryError.observe(viewLifecycleOwner, {
            // The snackbar stays until acted on; Try again calls getHotelTerms, which is expected
            // to emit ratesSummary or this error again.
            binding.root.showIndefiniteSnackbar(it, R.string.try_again) {
                termsViewModel.getHotelTerms()
            }
        })

        viewModel.showProgress.observe(viewLifecycleOwner, { show ->
            if (show) {
                binding.progressView.visibility = View.VISIBLE
                val animation: Animation =
                    AnimationUtils.loadAnimation(requireContext(), R.anim.progress_rotate)
                binding.progressCircle.startAnimation(animation)
            } else {
                binding.progressView.visibility = View.GONE
                // Cancelling and then clearing stops the rotation and detaches it, so the next
                // show starts a fresh animation.
                binding.progressCircle.animation?.cancel()
                binding.progressCircle.clearAnimation()
            }
        })
    }

    /**
     * Example: freeCancellation true with two dates gives Header, two Cancellation(true, date),
     * Space, Breakfast, Lunch, Dinner, Space, PrepaymentNeeded and CardRequired, ten cells. True
     * with an empty date list adds no cancellation cell. False adds a single Cancellation(false,
     * null), nine cells in total.
     */
    private fun HotelRatesSummary.buildTermsCells(): List<HotelTermsCell> {
        val list = mutableListOf<HotelTermsCell>()
        list.add(HotelTermsCell.Header)
        if (freeCancellation) {
            freeCancellationUntil.forEach { date ->
                list.add(HotelTermsCell.Cancellation(true, date))
            }
        } else {
            list.add(HotelTermsCell.Cancellation(false, null))
        }
        list.add(HotelTermsCell.Space)
        list.add(HotelTermsCell.Breakfast(breakfast))
        list.add(HotelTermsCell.Lunch(lunch))
        list.add(HotelTermsCell.Dinner(dinner))
        list.add(HotelTermsCell.Space)
        list.add(HotelTermsCell.PrepaymentNeeded(prepaymentNeeded))
        list.add(HotelTermsCell.CardRequired(ccRequired))
        return list
    }

    /**
     * Called from onViewCreated and from the updateStaylistState observer; the icon reflects only
     * the boolean passed in.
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
        private const val ARG_PREVIEW = "preview"
        private const val ARG_PRICE_NIGHT = "priceNight"
        private const val ARG_CURRENCY = "currency"
        private const val ARG_FROM = "from"
        private const val ARG_STAYLIST_ID = "staylistId"

        fun newInstance(
            preview: HotelPreview,
            hotel: Hotel,
            priceNight: Double,
            currency: Currency,
            from: AnalyticsFrom,
            staylistId: Int? = null
        ): HotelTermsBottomSheet {
            return HotelTermsBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_HOTEL, hotel)
                    putParcelable(ARG_PREVIEW, preview)
                    putDouble(ARG_PRICE_NIGHT, priceNight)
                    putParcelable(ARG_CURRENCY, currency)
                    putSerializable(ARG_FROM, from)
                    // A null staylistId is stored as -1, the same value onCreate reads back as its
                    // default.
                    putInt(ARG_STAYLIST_ID, staylistId ?: -1)
                }
            }
        }
    }
}
