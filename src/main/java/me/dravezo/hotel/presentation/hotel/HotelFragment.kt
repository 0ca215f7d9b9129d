/*
 * Shows one hotel's rooms and drives its cart. onCreate copies the launch arguments into
 * HotelViewModel, including a cart parsed from deeplink JSON or a saved cart. onViewCreated builds
 * the toolbar, room list, footer and tabs, then observes the view model's LiveData to redraw the
 * list, footer, heart icon, snackbars and dialogs. Child bottom sheets and dialogs are given this
 * fragment as their listener when they attach, and their callbacks go back to the view model,
 * which owns the hotel, the cart and savedCartKey. The fragment itself keeps only the share link
 * and a flag that forces the list to redraw after its view is recreated.
 */
package me.dravezo.hotel.presentation.hotel

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import me.dravezo.core.R as CoreR
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.domain.entity.ShareCartItem
import me.dravezo.core.domain.entity.cart.SavedCartItem
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.formatToDecimalPrice
import me.dravezo.core.extensions.formatToRegularPrice
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.shareText
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.InsetHolder
import me.dravezo.core.presentation.global.SearchParametersProvider
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.TopBottomMarginDecorator
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.global.calendar.CalendarFragment
import me.dravezo.core.presentation.global.hotel.FooterData
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.roomcart.RoomCartBottomSheet
import me.dravezo.core.presentation.savewithnotes.SaveWithNoteBottomSheet
import me.dravezo.core.system.NetworkUtils
import me.dravezo.hotel.R
import me.dravezo.hotel.databinding.FragmentHotelBinding
import me.dravezo.hotel.presentation.hotel.adapter.HotelAdapter
import me.dravezo.hotel.presentation.hotel.adapter.HotelListener
import me.dravezo.hotel.presentation.hotel.popup.BaseRoomBottomSheet
import me.dravezo.hotel.presentation.hotel.popup.HotelPopupListener
import me.dravezo.hotel.presentation.hotel.popup.amenities.RoomAmenitiesBottomSheet
import me.dravezo.hotel.presentation.hotel.popup.cart.RoomsNotAvailableDialog
import me.dravezo.hotel.presentation.hotel.popup.cart.SaveNewCartOrChangeCurrentDialog
import me.dravezo.hotel.presentation.hotel.popup.description.RoomDescriptionBottomSheet
import me.dravezo.hotel.presentation.hotel.popup.photos.RoomPhotosBottomSheet
import me.dravezo.hotel.presentation.hotel.tabs.HotelTabsDelegate
import me.dravezo.hotel.presentation.hotel.tabs.TabState
import me.dravezo.hotel.presentation.subtotal.SubtotalBottomSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements every child sheet and dialog listener so it can be assigned in onAttachFragment
 * rather than passed through newInstance.
 */
class HotelFragment :
    BaseFragment(
        R.layout.fragment_hotel
    ),
    HotelListener,
    HotelTabsDelegate.Listener,
    HotelPopupListener,
    RoomCartBottomSheet.Listener,
    SaveWithNoteBottomSheet.Listener,
    AuthBottomSheet.Listener,
    SubtotalBottomSheet.Listener,
    SaveNewCartOrChangeCurrentDialog.Listener {

    companion object {

        /**
         * Regular entry point. A null staylistId is stored as -1 because a Bundle int cannot be
         * null, so onCreate's getInt hands -1 to viewModel.fromStaylistId.
         */
        fun newInstance(
            hotelId: String,
            hotelTitle: String,
            destinationData: DestinationData,
            destinationTabCategory: String,
            staylistId: Int?
        ): HotelFragment {
            return HotelFragment().apply {
                arguments = bundleOf(
                    ARG_HOTEL_ID to hotelId,
                    ARG_HOTEL_TITLE to hotelTitle,
                    ARG_DESTINATION_DATA to destinationData,
                    ARG_DESTINATION_TAB_CATEGORY to destinationTabCategory,
                    ARG_STAYLIST_ID to (staylistId ?: -1)
                )
            }
        }

        /**
         * Deeplink entry point: the cart is kept as raw JSON and parsed in onCreate. No staylist
         * id or tab category is put here, so onCreate reads 0 from getInt and "" for the category.
         */
        fun newInstance(
            hotelId: String,
            hotelTitle: String,
            destinationData: DestinationData,
            cartJson: String
        ): HotelFragment {
            return HotelFragment().apply {
                arguments = bundleOf(
                    ARG_HOTEL_ID to hotelId,
                    ARG_HOTEL_TITLE to hotelTitle,
                    ARG_DESTINATION_DATA to destinationData,
                    ARG_CART_JSON to cartJson,
                    ARG_FROM_CART_DEEPLINK to true
                )
            }
        }

        /**
         * Entry point for an already saved cart; onCreate copies its key and items into the view
         * model.
         */
        fun newInstance(
            hotelId: String,
            hotelTitle: String,
            destinationData: DestinationData,
            cart: SavedCartItem
        ): HotelFragment {
            return HotelFragment().apply {
                arguments = bundleOf(
                    ARG_HOTEL_ID to hotelId,
                    ARG_HOTEL_TITLE to hotelTitle,
                    ARG_DESTINATION_DATA to destinationData,
                    ARG_SAVED_CART to cart
                )
            }
        }

        /**
         * Bundle keys shared by the factories, onCreate and reserveRooms, which reads the tab
         * category and staylist id straight from the arguments again.
         */
        private const val ARG_HOTEL_ID = "hotelId"
        private const val ARG_STAYLIST_ID = "staylistId"
        private const val ARG_HOTEL_TITLE = "hotelTitle"
        private const val ARG_FROM_CART_DEEPLINK = "fromCartDeeplink"
        private const val ARG_DESTINATION_DATA = "destinationData"
        private const val ARG_DESTINATION_TAB_CATEGORY = "destinationTabCategory"
        private const val ARG_CART_JSON = "cartJson"
        private const val ARG_SAVED_CART = "savedCart"
    }

    /**
     * Bound lazily to the fragment's view, so it is only valid between onViewCreated and
     * onDestroyView.
     */
    private val binding by viewBinding(FragmentHotelBinding::bind)
    internal val viewModel: HotelViewModel by viewModel()
    private val networkUtils: NetworkUtils by inject()
    private val gson: Gson by inject()
    private val preferencesManager: SSPreferencesManager by inject()
    private val searchParametersProvider: SearchParametersProvider by inject()
    /**
     * Owns the room tabs; it is given the binding in onViewCreated and released in onDestroyView.
     */
    private val tabsDelegate = HotelTabsDelegate()
    /**
     * Read once when the fragment object is built and handed to HotelAdapter, so this instance
     * keeps that value even if the preference changes later.
     */
    private val unitsFormat = preferencesManager.unitsFormat

    /**
     * Set in onDestroyView so that the first uiData emission after the view comes back rebuilds
     * the adapter even when needNewList is false; it is cleared after that one rebuild.
     */
    private var backFromOtherFragment = false
    /**
     * Null until the view model's getShareLink callback delivers a link; the share handlers check
     * it before sharing.
     */
    private var shareLink: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing string arguments fall back to "", so the view model never receives a null id or
        // title.
        viewModel.hotelId = requireArguments().getString(ARG_HOTEL_ID, "")
        viewModel.hotelTitle = requireArguments().getString(ARG_HOTEL_TITLE, "")
        viewModel.fromStaylistId = requireArguments().getInt(ARG_STAYLIST_ID)
        // Every factory puts destination data, so the non-null assertion holds for fragments
        // created through newInstance.
        viewModel.destinationData = requireArguments().getParcelable(ARG_DESTINATION_DATA)!!
        viewModel.destinationTabCategory = requireArguments().getString(ARG_DESTINATION_TAB_CATEGORY, "")
        // The JSON is a list, so a TypeToken supplies the generic type. A JsonParseException, or a
        // null result from fromJson, leaves an empty shared cart instead of crashing.
        if (requireArguments().getBoolean(ARG_FROM_CART_DEEPLINK, false)) {
            val cartJson = requireArguments().getString(ARG_CART_JSON, "")
            val shareCartType = object : TypeToken<List<ShareCartItem>>() {}.type
            val sharedCart: List<ShareCartItem>? = try {
                gson.fromJson<List<ShareCartItem>>(cartJson, shareCartType)
            } catch (e: JsonParseException) {
                null
            }
            // The view model can outlive this fragment instance, so the list is cleared first;
            // otherwise a recreated fragment would add the same items twice.
            viewModel.sharedCart.clear()
            viewModel.sharedCart.addAll(sharedCart.orEmpty())
        }

        // Independent of the deeplink branch: when a saved cart is present, its key and items
        // replace the view model's saved cart.
        requireArguments().getParcelable<SavedCartItem?>(ARG_SAVED_CART)?.let {
            viewModel.savedCartKey = it.key
            viewModel.savedCart.clear()
            viewModel.savedCart.addAll(it.items)
        }

        // Lets the view model react to this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        // Requests the share link early so that a share tap usually finds it ready.
        updateShareLink()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarHeight(binding.statusBackground)
        setUpToolbar()
        setUpRecyclerView()
        setUpBottomPanel()
        // Tabs are set up after the toolbar, list and footer so every view they touch is bound.
        tabsDelegate.setUpView(binding, this)

        // Runs last because the uiData observer casts the list adapter to HotelAdapter, which
        // setUpRecyclerView must already have set.
        observe()
    }

    /**
     * Listeners are set here, not in newInstance, so sheets and dialogs that the FragmentManager
     * restores on its own also get this fragment back. Room sheets additionally get the hotel
     * listener and are used as the inset holder, as is the save-with-note sheet.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        when (childFragment) {
            is RoomCartBottomSheet -> {
                childFragment.listener = this
            }
            is BaseRoomBottomSheet -> {
                childFragment.listener = this
                childFragment.hotelListener = this@HotelFragment
                setInsetHolder(childFragment as InsetHolder)
            }
            is AuthBottomSheet -> {
                childFragment.listener = this
            }
            is SubtotalBottomSheet -> {
                childFragment.listener = this
            }
            is SaveWithNoteBottomSheet -> {
                childFragment.listener = this
                setInsetHolder(childFragment as InsetHolder)
            }
            is SaveNewCartOrChangeCurrentDialog -> {
                childFragment.listener = this
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // In the dark theme the status bar is switched while this screen is visible, and onStop
        // switches it back.
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setDarkStatusBar()
        }
    }

    override fun onStop() {
        super.onStop()
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setLightStatusBar()
        }
    }

    override fun onDestroyView() {
        // Set before super so the flag is already in place when a new view is created later.
        backFromOtherFragment = true
        tabsDelegate.destroyView()
        super.onDestroyView()
    }

    private fun observe() {
        // The pair carries a needNewList flag. The adapter is replaced only when the view model
        // asks for it or the view was just recreated; other emissions leave the list as it is.
        viewModel.uiData.observe(viewLifecycleOwner) { (needNewList, uiData) ->
            if (needNewList || backFromOtherFragment) {
                (binding.recyclerView.adapter as HotelAdapter).setData(uiData)
                backFromOtherFragment = false
            }
        }
        viewModel.showFooterPanel.observe(viewLifecycleOwner) { footerData ->
            if (footerData == null) {
                binding.bottomPanel.visibility = View.GONE
            } else {
                displayFooterPanel(footerData)
            }
        }
        viewModel.getRoomsError.observe(viewLifecycleOwner) {
            // The error stays on screen until the user taps retry, which reloads the rooms.
            binding.coordinator.showIndefiniteSnackbar(it, R.string.try_again) {
                viewModel.getRooms()
            }
        }
        viewModel.updateStaylistState.observe(viewLifecycleOwner) { staylisted ->
            setFavoriteState(staylisted)
        }
        // Confirms which staylist the hotel went into; its action logs the click and opens the
        // staylist picker.
        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner) { staylist ->
            val snackbar = StaylistSnackbar
                .make(binding.root, BaseTransientBottomBar.LENGTH_SHORT, false)
            snackbar.setStaylistName(staylist.emoji, staylist.title)
            snackbar.setAction(CoreR.string.core_snackbar_change_list) {
                viewModel.logChangelistClick(viewModel.hotelTitle, staylist.title)
                StaylistsBottomSheet.newInstance(viewModel.hotelId, viewModel.hotelTitle).show(childFragmentManager, "StaylistsBottomSheet")
            }
            snackbar.show()
        }
        viewModel.updateShareLink.observe(viewLifecycleOwner) {
            updateShareLink()
        }
        viewModel.showSaveWithNotes.observe(viewLifecycleOwner) { (hotelId, hotelTitle) ->
            showSaveWithNotes(hotelId, hotelTitle)
        }
        viewModel.errorAddToStaylist.observe(viewLifecycleOwner) {
            binding.coordinator.showSnackbar(it)
        }
        // The dialog gets both the unavailable rooms and the reload flag from the view model.
        viewModel.unavailableRoomsAlert.observe(viewLifecycleOwner) { (rooms, reload) ->
            RoomsNotAvailableDialog.newInstance(rooms, reload).show(
                childFragmentManager,
                "RoomsNotAvailableDialog"
            )
        }
        // Reveals the share and heart icons that setUpToolbar starts as invisible.
        viewModel.showToolbarOptions.observe(viewLifecycleOwner) {
            binding.share.visibility = View.VISIBLE
            binding.favorite.visibility = View.VISIBLE
        }
        // Opens the same subtotal sheet as tapping the footer, with the view model's current
        // hotel, cart and saved cart key.
        viewModel.showCartOrderBottomSheet.observe(viewLifecycleOwner) {
            SubtotalBottomSheet.newInstance(
                viewModel.hotel,
                viewModel.destinationData,
                viewModel.cart,
                viewModel.savedCartKey
            ).show(childFragmentManager, "SubtotalBottomSheet")
        }
        viewModel.showSaveNewCart.observe(viewLifecycleOwner) {
            SaveNewCartOrChangeCurrentDialog.newInstance()
                .show(childFragmentManager, "SaveNewCartOrChangeCurrentDialog")
        }
    }

    /**
     * A tab picked in the tab bar goes to the view model and is logged with its category.
     */
    override fun newStateSelected(state: TabState) {
        viewModel.onNewTabSelected(state)
        viewModel.logRoomTabClick(state.category)
    }

    override fun onRemoveCartItem(item: LocalCartItem) {
        viewModel.onRemoveCartItem(item)
    }

    override fun onUndoRemoveCartItem(item: LocalCartItem) {
        viewModel.onUndoRemoveCartItem(item)
    }

    override fun onEditCartItem(item: LocalCartItem) {
        viewModel.onEditCartItem(item)
    }

    /**
     * When the subtotal sheet closes, cart items marked inactive there are removed.
     */
    override fun onSubtotalDismiss() {
        viewModel.cleanDeactivatedCartItems()
    }

    override fun onCartSaved(cartKey: String) {
        viewModel.onCartSaved(cartKey)
    }

    override fun onCartDelete(cartKey: String) {
        viewModel.onCartDelete(cartKey)
    }

    override fun syncSavedCart() {
        viewModel.syncCart()
    }

    /**
     * An edit made in the room cart sheet is stored through syncCart alone.
     */
    override fun onEditRateApply(position: Int, item: LocalCartItem) {
        viewModel.syncCart()
    }

    /**
     * The room count goes up and the item joins the cart before syncCart, so the synced cart
     * includes the new item.
     */
    override fun onSelectRateApply(item: LocalCartItem) {
        viewModel.onRoomPlus(item.room)
        viewModel.addToCart(item)
        viewModel.syncCart()
    }

    override fun onRoomSelect(room: HotelRoom) {
        viewModel.logSelectRoom(room.title)

        // The post-increment gives the sheet the current id and advances the view model's counter;
        // for example the sheet gets 3 and the next selection gets 4.
        RoomCartBottomSheet
            .newInstanceSelect(
                viewModel.hotelTitle,
                viewModel.cartItemId++,
                room,
                viewModel.hotel.additionalPolicies
            )
            .show(childFragmentManager, RoomCartBottomSheet::class.java.name)
    }

    /**
     * Same sheet as onRoomSelect, only logged as asking for more rooms.
     */
    override fun onRoomPlus(room: HotelRoom) {
        viewModel.logMoreRooms(room.title)

        RoomCartBottomSheet
            .newInstanceSelect(
                viewModel.hotelTitle,
                viewModel.cartItemId++,
                room,
                viewModel.hotel.additionalPolicies
            )
            .show(childFragmentManager, RoomCartBottomSheet::class.java.name)
    }

    /**
     * Reverses one selection: the count goes down, the last cart item for that room is removed,
     * then the cart is synced.
     */
    override fun onRoomMinus(room: HotelRoom) {
        viewModel.logLessRooms(room.title)
        viewModel.onRoomMinus(room)
        viewModel.removeLastCartItem(room)
        viewModel.syncCart()
    }

    override fun onViewAllAmenitiesClick(room: HotelRoom) {
        // The room is looked up again in the view model, and the current footer value, which may
        // be null, goes to the sheet with the staylist id.
        RoomAmenitiesBottomSheet
            .newInstance(
                viewModel.hotel,
                viewModel.findRoom(room),
                viewModel.showFooterPanel.value,
                viewModel.fromStaylistId
            )
            .show(childFragmentManager, RoomAmenitiesBottomSheet::class.java.name)
    }

    override fun onPageChange(position: Int, roomId: Int) {
        // Maps the pager position to a tab; positions with no matching tab are ignored. Only a
        // real tab change is logged, stored for the room, and reflected with updateState(null).
        TabState.values().firstOrNull { it.tabPosition == position }?.let { tab ->
            if (tab != viewModel.tabState) {
                viewModel.logSwipeRoomCategory(tab)
                viewModel.updateTabPositionForRoom(roomId, tab)
                tabsDelegate.updateState(null)
            }
        }
    }

    /**
     * Opens the room photo sheet with the same arguments as the amenities sheet.
     */
    override fun onPhotoClick(room: HotelRoom) {
        RoomPhotosBottomSheet
            .newInstance(
                viewModel.hotel,
                viewModel.findRoom(room),
                viewModel.showFooterPanel.value,
                viewModel.fromStaylistId
            )
            .show(childFragmentManager, RoomPhotosBottomSheet::class.java.name)
    }
    /**
     * Opens the room description sheet with the same arguments as the amenities sheet.
     */
    override fun onDescriptionClick(room: HotelRoom) {
        RoomDescriptionBottomSheet
            .newInstance(
                viewModel.hotel,
                viewModel.findRoom(room),
                viewModel.showFooterPanel.value,
                viewModel.fromStaylistId
            )
            .show(childFragmentManager, RoomDescriptionBottomSheet::class.java.name)
    }

    override fun logPhotoScroll(title: String) {
        viewModel.logSwipeRoomPic(title)
    }

    override fun onSignInClick(mode: AuthMode) {
        // Always opens the full auth screen in the activity's container for adding this hotel to a
        // staylist, with Hotel and Property as its origins.
        val addToStaylist = AuthMode.AddToStaylist(AuthFrom.Hotel, AnalyticsFrom.Property, viewModel.hotelId, viewModel.hotelTitle)
        router.openAuth(R.id.container, requireActivity().supportFragmentManager, addToStaylist, AnalyticsFrom.Property, viewModel.hotelId, viewModel.hotelTitle)
    }

    override fun onAuthForStaylistClick(hotelId: String, hotelName: String) {
        // Like onSignInClick but for a room sheet, with Room origins and the caller's hotel id and
        // name.
        val mode = AuthMode.AddToStaylist(AuthFrom.Room, AnalyticsFrom.Room, hotelId, hotelName)
        router.openAuth(R.id.container, requireActivity().supportFragmentManager, mode, AnalyticsFrom.Property, hotelId, hotelName)
    }

    override fun onReserveClick() {
        reserveRooms()
    }

    override fun onShareClick() {
        // With no link yet, a new one is requested and nothing is shared, so the user has to tap
        // again. This path logs HotelBot, while the toolbar's handleShareClick logs Property.
        val link = shareLink ?: run {
            updateShareLink()
            return
        }
        viewModel.logShareHotel(AnalyticsFrom.HotelBot)
        startActivity(shareText(getString(R.string.core_share_look, link)))
    }

    override fun onSaveStaylistNoteClick(note: String, hotelId: String, hotelName: String) {
        // The heart is filled right away; a later updateStaylistState emission can still change
        // it.
        setFavoriteState(true)
        viewModel.addToStaylist(note)
    }

    override fun onCopyCartClick() {
        viewModel.makeCopyCart()
    }

    override fun onSaveCurrentCartClick() {
        viewModel.saveCurrentCart()
    }

    /**
     * Closing the save-cart dialog needs no action.
     */
    override fun onCloseSaveCartClick() {
    }

    private fun displayFooterPanel(footerData: FooterData) {
        if (footerData.show) {
            binding.bottomPanel.visibility = View.VISIBLE
            // The price is built from the currency symbol and the regular-format amount, for
            // example a symbol followed by the formatted total.
            binding.price.text =
                "${footerData.currency.symbol}${footerData.price.formatToRegularPrice()}"
            binding.forNight.text = resources.getQuantityString(
                R.plurals.hotel_for_nights_count,
                footerData.nightsAmount,
                footerData.nightsAmount
            )
            // Exactly 0.0 in taxes means "taxes included"; any other amount, even a tiny one, is
            // shown as plus taxes in decimal format.
            if (footerData.taxes == 0.0) {
                binding.taxes.setText(R.string.hotel_taxes_included)
            } else {
                binding.taxes.text = getString(
                    R.string.hotel_plus_taxes,
                    "${footerData.currency.symbol}${footerData.taxes.formatToDecimalPrice()}"
                )
            }
            // Free cancellation takes priority: with freeCancellation true and prepaymentNeeded
            // false, only the free cancellation label shows. No-prepayment shows only when there
            // is no free cancellation.
            if (footerData.freeCancellation) {
                binding.noPrepaymentNeeded.visibility = View.GONE
                binding.freeCancellation.visibility = View.VISIBLE
            } else if (!footerData.prepaymentNeeded) {
                binding.noPrepaymentNeeded.visibility = View.VISIBLE
                binding.freeCancellation.visibility = View.GONE
            } else {
                binding.noPrepaymentNeeded.visibility = View.GONE
                binding.freeCancellation.visibility = View.GONE
            }
        } else {
            binding.bottomPanel.visibility = View.GONE
        }
    }

    private fun reserveRooms() {
        val paymentRules = viewModel.getPaymentRules()
        // Only active items are counted for the log; for example a 3-item cart with one inactive
        // item logs 2. The whole cart is still passed to booking.
        viewModel.logReserveRoom(viewModel.cart.filter { it.active }.size)
        router.openBooking(
            viewModel.hotel,
            viewModel.destinationData,
            viewModel.cart,
            requireArguments().getString(ARG_DESTINATION_TAB_CATEGORY, ""),
            paymentRules,
            requireActivity().getSupportFragmentManager(),
            staylistId =  requireArguments().getInt(ARG_STAYLIST_ID),
            cartKey = viewModel.savedCartKey
        )
    }

    /**
     * The adapter gets this fragment as its HotelListener, which is how room taps reach the
     * handlers above.
     */
    private fun setUpRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.addItemDecoration(
            TopBottomMarginDecorator(dpToPixel(5, requireContext()).toInt())
        )
        binding.recyclerView.adapter = HotelAdapter(unitsFormat, preferencesManager, this)
    }

    private fun setUpBottomPanel() {
        // The five footer labels share one action that logs the tap and opens the subtotal sheet;
        // the book button reserves instead.
        val actionOpenSubtotal: (View) -> Unit = {
            viewModel.logOpenSubtotalClick()
            SubtotalBottomSheet.newInstance(
                viewModel.hotel,
                viewModel.destinationData,
                viewModel.cart,
                viewModel.savedCartKey
            ).show(
                childFragmentManager,
                SubtotalBottomSheet::class.java.name
            )
        }
        binding.price.setDebounceClickListener(actionOpenSubtotal)
        binding.forNight.setDebounceClickListener(actionOpenSubtotal)
        binding.taxes.setDebounceClickListener(actionOpenSubtotal)
        binding.noPrepaymentNeeded.setDebounceClickListener(actionOpenSubtotal)
        binding.freeCancellation.setDebounceClickListener(actionOpenSubtotal)
        binding.bookBtn.setDebounceClickListener {
            reserveRooms()
        }
    }

    private fun updateShareLink() {
        // Asynchronous: the callback stores whatever link it receives. It runs from onCreate, on
        // updateShareLink events and after a share tap finds no link.
        viewModel.getShareLink {
            shareLink = it
        }
    }

    private fun setUpToolbar() {
        binding.toolbarTitle.text = viewModel.hotelTitle
        binding.toolbarSubtitle.text = searchParametersProvider.getDates()
        // The calendar replaces the whole activity container and is added to the back stack.
        // Returning from it recreates this view, and backFromOtherFragment then forces the list to
        // redraw.
        val onCalendarClick: (View) -> Unit = {
            val fragment = CalendarFragment.newInstanceForFilter()
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.replace(
                    R.id.container,
                    fragment,
                    fragment.javaClass.simpleName
                )
                ?.addToBackStack(fragment.javaClass.simpleName)
                ?.setTransition(TRANSIT_FRAGMENT_FADE)
                ?.commit()
        }
        with(binding) {
            toolbarTitle.setDebounceClickListener(onCalendarClick)
            toolbarSubtitle.setDebounceClickListener(onCalendarClick)
            share.setDebounceClickListener {
                handleShareClick()
            }
            favorite.setDebounceClickListener(::handleFavoriteClick)
            back.setDebounceClickListener {
                activity?.onBackPressed()
            }
        }
        // Initially toolbar with action icons is invisible. It becomes visible to user when all hotel data is ready
        binding.share.visibility = View.INVISIBLE
        binding.favorite.visibility = View.INVISIBLE
    }

    /**
     * Shows the filled heart only when the hotel is staylisted.
     */
    private fun setFavoriteState(isStaylisted: Boolean) {
        binding.favorite.setImageResource(
            if (isStaylisted) R.drawable.ic_hotel_toolbar_heart_selected else R.drawable.ic_hotel_toolbar_heart_default
        )
    }

    private fun handleShareClick() {
        val link = shareLink ?: run {
            updateShareLink()
            return
        }
        viewModel.logShareHotel(AnalyticsFrom.Property)
        startActivity(shareText(getString(R.string.core_share_look, link)))
    }

    /**
     * Offline shows an error snackbar. Online, a staylisted hotel opens the staylist picker, a
     * signed-in user gets the save-with-note sheet, and anyone else gets the auth sheet in
     * add-to-staylist mode.
     */
    private fun handleFavoriteClick(view: View) {
        if (networkUtils.isOnline()) {
            if (viewModel.hotel.isStaylisted) {
                StaylistsBottomSheet.newInstance(viewModel.hotelId, viewModel.hotelTitle).show(childFragmentManager, "StaylistsBottomSheet")
            } else if (viewModel.isAuthorized) {
                showSaveWithNotes(viewModel.hotelId, viewModel.hotelTitle)
            } else {
                val mode = AuthMode.AddToStaylist(AuthFrom.Room, AnalyticsFrom.Room, viewModel.hotelId, viewModel.hotelTitle)
                AuthBottomSheet.newInstance(mode).show(childFragmentManager, "AuthBottomSheet")
            }
        } else {
            binding.root.showSnackbar(R.string.error_slow_or_no_internet_connection)
        }
    }

    /**
     * Shared by the heart tap and the view model's showSaveWithNotes event.
     */
    private fun showSaveWithNotes(hotelId: String, hotelTitle: String) {
        SaveWithNoteBottomSheet.newInstance(hotelId, hotelTitle).show(childFragmentManager, "SaveWithNoteBottomSheet")
    }
}
