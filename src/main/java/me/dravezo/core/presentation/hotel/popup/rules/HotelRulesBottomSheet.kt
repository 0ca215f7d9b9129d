/*
 * Shows a hotel's rules as a bottom sheet, with favorite, share and select-room actions. onCreate
 * reads the hotel, nightly price, currency, analytics source and staylist id from the arguments
 * that newInstance builds, and copies the hotel's id, title and staylisted flag into viewModel.
 * onViewCreated then binds the header, buttons and rule list. LiveData from viewModel drives the
 * favorite icon and a staylist snackbar, and the fragment must be built through newInstance
 * because onCreate requires every argument.
 */
package me.dravezo.core.presentation.hotel.popup.rules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setPricePerNight
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.hotel.popup.BaseHotelBottomSheet
import me.dravezo.core.presentation.hotel.popup.showBottomPanelAnimation
import me.dravezo.core.presentation.hotel.tab.TabState
import me.dravezo.core.databinding.DestinationHotelRulesBottomSheetBinding
import org.koin.android.ext.android.inject

class HotelRulesBottomSheet : BaseHotelBottomSheet() {

    private val binding by viewBinding(DestinationHotelRulesBottomSheetBinding::bind)

    private val preferencesManager: SSPreferencesManager by inject()

    /**
     * Read once when the fragment is constructed, so a later change to the time format preference
     * does not reach this instance or its adapter.
     */
    private var timeFormat: TimeFormat = preferencesManager.timeFormat

    /**
     * Stays 0.0 unless a price argument is given, and the price line is filled only for values
     * above zero.
     */
    private var priceNight: Double = 0.0
    private lateinit var currency: Currency

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hotel = requireArguments().getParcelable(ARG_HOTEL)!!
        priceNight = requireArguments().getDouble(ARG_PRICE_NIGHT)
        currency = requireArguments().getParcelable(ARG_CURRENCY)!!

        viewModel.hotelId = hotel.id
        viewModel.hotelTitle = hotel.title
        // Seeds the flag only on first creation, so a recreated sheet keeps the value viewModel
        // already holds instead of the hotel's original flag.
        if (savedInstanceState == null) {
            viewModel.staylisted = hotel.isStaylisted
        }
        viewModel.from = requireArguments().getSerializable(ARG_FROM) as AnalyticsFrom
        // -1 means no staylist. newInstance writes -1 when staylistId is null, so the default here
        // only applies to arguments built elsewhere.
        viewModel.staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)

        // Registers viewModel as an observer of this fragment's lifecycle.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.destination_hotel_rules_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            close.setDebounceClickListener {
                dismiss()
            }
            favorite.setDebounceClickListener(::handleFavoriteClick)

            // Filled in once the share link has been generated
            var link: String? = null
            // The link arrives through the callback, so a share tap before it completes passes
            // null to onShareClick.
            listener?.generateShareLink(hotel.id, hotel.title, hotel.photos.firstOrNull()) {
                link = it
            }
            share.setDebounceClickListener {
                listener?.onShareClick(link, hotel.title)
            }

            hotelName.text = hotel.title
            // Non-positive prices, including the 0.0 default, leave pricePerNight as the layout
            // defines it.
            if (this@HotelRulesBottomSheet.priceNight > 0.0) {
                pricePerNight.setPricePerNight(
                    this@HotelRulesBottomSheet.priceNight,
                    currency
                )
            }
            // Uses the viewModel value rather than hotel.isStaylisted, so a toggled or restored
            // state is shown.
            setFavoriteState(viewModel.staylisted)

            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.itemAnimator = DefaultItemAnimator()
            // The adapter receives timeFormat, which is fixed at construction time.
            recyclerView.adapter = HotelRulesAdapter(buildRulesCells(), timeFormat)

            selectRoom.setDebounceClickListener {
                listener?.onSelectRoomClick(hotel, TabState.RULES)
            }

            bottomPanel.showBottomPanelAnimation()
        }

        observe()
    }

    private fun observe() {
        viewModel.updateStaylistState.observe(viewLifecycleOwner) { staylisted ->
            setFavoriteState(staylisted)
        }

        // The snackbar's action logs the click, then opens StaylistsBottomSheet through
        // childFragmentManager so it is nested under this sheet.
        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner) { staylist ->
            StaylistSnackbar.make(binding.root, Snackbar.LENGTH_SHORT, false).apply {
                setStaylistName(staylist.emoji, staylist.title)
                setAction(R.string.core_snackbar_change_list) {
                    viewModel.logChangelistClick(hotel.title, staylist.title)
                    StaylistsBottomSheet.newInstance(hotel.id, hotel.title)
                        .show(childFragmentManager, "StaylistsBottomSheet")
                }
                show()
            }
        }
    }

    /**
     * Cell order is fixed: header, check-in and checkout times, one Policy cell per hotel policy
     * in the given order, then important notes. A hotel with two policies yields 5 cells, and one
     * with none yields 3.
     */
    private fun buildRulesCells(): List<HotelRulesCell> {
        val rulesCells = ArrayList<HotelRulesCell>()
        rulesCells.add(HotelRulesCell.Header)
        rulesCells.add(HotelRulesCell.CheckInCheckout(hotel.checkinCheckoutTimes))
        hotel.policies.forEach { rulesCells.add(HotelRulesCell.Policy(it)) }
        rulesCells.add(HotelRulesCell.ImportantInfo(hotel.importantNotes))
        return rulesCells
    }

    /**
     * Called for the initial state and on each updateStaylistState emission, and it swaps only the
     * icon resource.
     */
    override fun setFavoriteState(staylisted: Boolean) {
        with(binding) {
            if (staylisted) {
                favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_select)
            } else {
                favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_default)
            }
        }
    }

    override fun showSnackbar(resId: Int) {
        binding.root.showSnackbar(getString(resId))
    }

    companion object {

        private const val ARG_HOTEL = "hotel"
        private const val ARG_PRICE_NIGHT = "priceNight"
        private const val ARG_CURRENCY = "currency"
        private const val ARG_FROM = "from"
        private const val ARG_STAYLIST_ID = "staylistId"

        /**
         * staylistId defaults to null, which is stored as -1 so that onCreate always reads an int.
         */
        fun newInstance(hotel: Hotel, priceNight: Double, currency: Currency, from: AnalyticsFrom, staylistId: Int? = null) =
            HotelRulesBottomSheet().apply {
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
