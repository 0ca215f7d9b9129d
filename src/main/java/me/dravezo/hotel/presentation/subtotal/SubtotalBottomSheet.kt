/*
 * Shows a hotel cart subtotal as a bottom-sheet dialog: a list of cart rows, a footer with price,
 * taxes and cancellation terms, and close, save and share buttons. onCreate reads the hotel,
 * destination, cart items and cart key from the arguments and passes them to SubtotalViewModel.
 * onViewCreated then asks the view model to build cells and observes its LiveData to fill the
 * adapter, footer, favorite icon and snackbar. Row taps and child-dialog results (remove, undo,
 * edit, sign-in) arrive through the listener interfaces this class implements and are forwarded to
 * the view model. Dismissal, reservation and saved or deleted cart keys go out to the host through
 * the optional Listener.
 */
package me.dravezo.hotel.presentation.subtotal

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.AdditionalPolicies
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.extensions.formatToDecimalPrice
import me.dravezo.core.extensions.formatToRegularPrice
import me.dravezo.core.extensions.setPrice
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.shareText
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.cart.CartChangedListener
import me.dravezo.core.presentation.cart.CartDescriptionBuilder
import me.dravezo.core.presentation.cart.RemoveFromCartDialogFragment
import me.dravezo.core.presentation.global.Router
import me.dravezo.core.presentation.global.SaveCartSnackbar
import me.dravezo.core.presentation.global.hotel.FooterData
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.roomcart.RoomCartBottomSheet
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan
import me.dravezo.hotel.R
import me.dravezo.hotel.databinding.BottomSheetHotelSubtotalBinding

/**
 * Acts as the callback target for its own adapter rows and for the remove, room-edit and auth
 * dialogs it opens as child fragments.
 */
class SubtotalBottomSheet : BottomSheetDialogFragment(),
    CartChangedListener,
    RoomCartBottomSheet.Listener,
    AuthBottomSheet.Listener,
    RemoveFromCartDialogFragment.Listener {

    companion object {
        private const val ARG_CART_ITEMS = "cartItems"
        private const val ARG_HOTEL = "hotel"
        private const val ARG_DESTINATION_DATA = "destinationData"
        private const val ARG_CHECK_IN_TIMES = "checkinCheckoutTimes"
        private const val ARG_ADDITIONAL_POLICIES = "additionalPolicies"
        private const val ARG_CART_KEY = "cartKey"

        /**
         * Puts every input in the arguments Bundle, so the values outlive fragment recreation and
         * onCreate can read them back. The hotel's check-in times and additional policies are also
         * stored under their own keys; onCartItemClick reads the policies from there.
         */
        fun newInstance(
            hotel: Hotel,
            destinationData: DestinationData,
            cartItems: ArrayList<LocalCartItem>,
            cartKey: String
        ): SubtotalBottomSheet {
            val fragment = SubtotalBottomSheet()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_HOTEL, hotel)
                putParcelable(ARG_DESTINATION_DATA, destinationData)
                putParcelableArrayList(ARG_CART_ITEMS, cartItems)
                putParcelable(ARG_CHECK_IN_TIMES, hotel.checkinCheckoutTimes)
                putParcelable(ARG_ADDITIONAL_POLICIES, hotel.additionalPolicies)
                putString(ARG_CART_KEY, cartKey)
            }
            return fragment
        }
    }

    private val viewModel: SubtotalViewModel by viewModel()
    private val binding by viewBinding(BottomSheetHotelSubtotalBinding::bind)
    private val preferencesManager by inject<SSPreferencesManager>()
    private val descriptionBuilder by inject<CartDescriptionBuilder>()

    /**
     * Set by the host and never required: every call goes through ?., so events are dropped when
     * it is null.
     */
    var listener: Listener? = null
    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>

    override fun getTheme(): Int = R.style.BottomSheetWithFloatingButtonsDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing cart key falls back to an empty string, while a missing hotel, destination or
        // cart list throws at the !! below.
        val cartKey = requireArguments().getString(ARG_CART_KEY, "")
        val hotel = requireArguments().getParcelable<Hotel>(ARG_HOTEL)!!
        val destinationData = requireArguments().getParcelable<DestinationData>(ARG_DESTINATION_DATA)!!
        val cart = requireArguments().getParcelableArrayList<LocalCartItem>(ARG_CART_ITEMS)!!

        viewModel.init(cartKey, hotel, destinationData, cart)
        // Registering the view model as an observer lets it receive this fragment's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_hotel_subtotal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog. With the
        // state expanded and skipCollapsed set, dragging down dismisses the sheet instead of
        // leaving it half open.
        behavior = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        binding.close.setDebounceClickListener { dismiss() }
        // Passes the current saved flag, so the same button both saves and unsaves.
        binding.favorite.setDebounceClickListener { onSaveCartClick(viewModel.cartSaved) }
        binding.share.setDebounceClickListener { onShareCartClick() }
        setUpBottomPanel()

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // The adapter receives this fragment as its callback, which routes row events to
        // onRemoveClick, onUndoClick and onCartItemClick.
        binding.recyclerView.adapter =
            SubtotalAdapter(preferencesManager.unitsFormat, preferencesManager.timeFormat, descriptionBuilder, this)
        // Cells are requested before observe() registers; LiveData gives a new observer its latest
        // value, so a value set in between is not lost.
        viewModel.buildCells()
        observe()
    }

    /**
     * Child dialogs are rebuilt by the fragment manager after recreation without their listener,
     * so it is attached again here each time one attaches.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        when (childFragment) {
            is RemoveFromCartDialogFragment -> {
                childFragment.listener = this
            }
            is RoomCartBottomSheet -> {
                childFragment.listener = this
            }
            is AuthBottomSheet -> {
                childFragment.listener = this
            }
        }
    }

    /**
     * Tells the host first, then asks it to sync the saved cart only when the view model reports a
     * change, all before the dialog finishes dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        listener?.onSubtotalDismiss()

        if (viewModel.needSyncCart()) {
            listener?.syncSavedCart()
        }

        super.onDismiss(dialog)
    }

    private fun observe() {
        // Rows are pushed only when the current adapter is a SubtotalAdapter.
        viewModel.uiData.observe(viewLifecycleOwner) { list -> binding.recyclerView.adapter.takeIf { it is SubtotalAdapter }?.let { adapter -> (adapter as SubtotalAdapter).setData(list) } }
        // A null value hides the panel. A non-null value can still hide it when its show flag is
        // false.
        viewModel.showFooterPanel.observe(viewLifecycleOwner) { footerData -> if (footerData == null) binding.bottomPanel.isVisible = false else displayFooterPanel(footerData) }
        // A null link is ignored; otherwise the system share sheet opens with the link.
        viewModel.shareCartLink.observe(viewLifecycleOwner) { link -> link?.let { startActivity(shareText(it, "Share cart")) } }
        viewModel.saveCartState.observe(viewLifecycleOwner) { saved -> binding.favorite.setImageResource(if (saved) R.drawable.ic_bottom_sheet_favorite_select else R.drawable.ic_bottom_sheet_favorite_default) }
        // The saved and deleted cart keys are passed straight to the host.
        viewModel.savedCartSaved.observe(viewLifecycleOwner) { cartKey -> listener?.onCartSaved(cartKey) }
        viewModel.savedCartDeleted.observe(viewLifecycleOwner) { cartKey -> listener?.onCartDelete(cartKey) }
        viewModel.saveCartMessage.observe(viewLifecycleOwner) { text ->
            SaveCartSnackbar.make(binding.coordinator, Snackbar.LENGTH_SHORT, false)
                .apply {
                    setText(text)
                    show()
                }
        }
    }

    /**
     * Fills the footer. A tax of exactly 0.0 shows the "taxes included" text; any other value
     * shows the currency symbol plus the formatted amount. Free cancellation wins over the
     * prepayment label. For example, freeCancellation true with prepaymentNeeded false shows only
     * the free-cancellation label, and false with true shows neither.
     */
    private fun displayFooterPanel(data: FooterData) {
        if (data.show) {
            binding.bottomPanel.isVisible = true
            binding.price.setPrice(data.price, data.currency)
            // The night count both picks the plural form and fills the format argument.
            binding.forNight.text = resources.getQuantityString(R.plurals.hotel_for_nights_count, data.nightsAmount, data.nightsAmount)

            if (data.taxes == 0.0) {
                binding.taxes.setText(R.string.hotel_taxes_included)
            } else {
                binding.taxes.text = getString(R.string.hotel_plus_taxes, data.currency.symbol + data.taxes.formatToDecimalPrice())
            }

            if (data.freeCancellation) {
                binding.noPrepaymentNeeded.isVisible = false
                binding.freeCancellation.isVisible = true
            } else if (!data.prepaymentNeeded) {
                binding.noPrepaymentNeeded.isVisible = true
                binding.freeCancellation.isVisible = false
            } else {
                binding.noPrepaymentNeeded.isVisible = false
                binding.freeCancellation.isVisible = false
            }
        } else {
            binding.bottomPanel.isVisible = false
        }
    }

    /**
     * A tap on any footer text closes the sheet. The book button notifies the host before
     * dismissing, so the host sees onReserveClick before onSubtotalDismiss.
     */
    private fun setUpBottomPanel() {
        val actionOpenSubtotal: (View) -> Unit = { dismiss() }
        binding.price.setDebounceClickListener(actionOpenSubtotal)
        binding.forNight.setDebounceClickListener(actionOpenSubtotal)
        binding.taxes.setDebounceClickListener(actionOpenSubtotal)
        binding.noPrepaymentNeeded.setDebounceClickListener(actionOpenSubtotal)
        binding.freeCancellation.setDebounceClickListener(actionOpenSubtotal)
        binding.bookBtn.setDebounceClickListener { listener?.onReserveClick(); dismiss() }
    }

    private fun displayReward(currency: Currency, rewardAmount: Double, rewardPercent: Int) {
        val rewardValue = currency.symbol + rewardAmount.toInt().formatToRegularPrice()
        val original = getString(R.string.core_reward_text, rewardPercent, rewardValue)
        val boldText = SpannableString(original)

        val index = original.length - rewardValue.length - 1

        if (index != -1) {
            boldText.setSpan(CustomTypefaceSpan(ResourcesCompat.getFont(requireContext(), R.font.roboto_bold)), index, original.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.getReward.text = boldText
    }

    /**
     * Only opens a confirmation dialog; the item is actually removed in onConfirmRemove when the
     * dialog reports back.
     */
    override fun onRemoveClick(position: Int, item: LocalCartItem) {
        viewModel.logRemoveRoom(item.room.title)
        RemoveFromCartDialogFragment.newInstance(position, item).show(childFragmentManager, RemoveFromCartDialogFragment::class.java.name)
    }

    /**
     * Restores the item at the position it was removed from.
     */
    override fun onUndoClick(position: Int, item: LocalCartItem) {
        viewModel.logRevertRoom(item.room.title)
        viewModel.undoRemoveItem(position, item)
    }

    /**
     * Opens the room sheet in edit mode with this hotel's policies from the arguments; the edited
     * item comes back through onEditRateApply with the same position.
     */
    override fun onCartItemClick(position: Int, item: LocalCartItem) {
        viewModel.logEditRoom(item.room.title)

        val policies = requireArguments().getParcelable<AdditionalPolicies>(ARG_ADDITIONAL_POLICIES)!!
        val cartBottomSheet = RoomCartBottomSheet.newInstanceEdit(viewModel.hotel.title, position, item.id, item.room, item.rate, item.guestsData, item.bedOption, policies)
        cartBottomSheet.show(childFragmentManager, RoomCartBottomSheet::class.java.name)
    }

    override fun onShareCartClick() {
        viewModel.logShareCart()
        viewModel.shareCart()
    }

    /**
     * Signed-in users toggle the save directly. Anyone else gets the auth sheet in SaveCart mode,
     * which carries the hotel id and the active cart items so the cart can still be saved after
     * sign-in.
     */
    override fun onSaveCartClick(saved: Boolean) {
        viewModel.logSaveCartClick()

        if (viewModel.isAuthorized()) {
            viewModel.saveCart(saved)
        } else {
            showAuthBottomSheet(
                AuthMode.SaveCart(
                    viewModel.hotel.id,
                    viewModel.getActiveCartItems(),
                    AuthFrom.Subtotal
                )
            )
        }
    }

    /**
     * Runs after the user confirms in RemoveFromCartDialogFragment; the view model performs the
     * removal.
     */
    override fun onConfirmRemove(position: Int, item: LocalCartItem) {
        viewModel.logRemoveRoomComplete(item.room.title)
        viewModel.removeItem(position, item)
    }

    override fun onEditRateApply(position: Int, item: LocalCartItem) {
        viewModel.editCartItem(position, item)
    }

    private fun showAuthBottomSheet(mode: AuthMode) {
        val bottomSheet = AuthBottomSheet.newInstance(mode)
        bottomSheet.show(childFragmentManager, "AuthBottomSheet")
    }

    /**
     * Only SaveCart mode is handled: it opens the full auth flow in the activity's container
     * through the application, which must implement Router or the cast throws. Any other mode is
     * ignored.
     */
    override fun onSignInClick(mode: AuthMode) {
        when (mode) {
            is AuthMode.SaveCart -> {
                (requireActivity().application as Router).openAuth(
                    R.id.container,
                    requireActivity().supportFragmentManager,
                    AuthMode.SaveCart(mode.hotelId, mode.cart, AuthFrom.Subtotal),
                    AnalyticsFrom.Hotel
                )
            }
            else -> {
            }
        }
    }

    override fun onSelectRateApply(item: LocalCartItem) {
    }

    /**
     * Implemented by the host to receive subtotal events; onCartSaved and onCartDelete carry the
     * key of the cart that was affected.
     */
    interface Listener {
        fun onSubtotalDismiss()
        fun onEditCartItem(item: LocalCartItem)
        fun onRemoveCartItem(item: LocalCartItem)
        fun onUndoRemoveCartItem(item: LocalCartItem)
        fun onReserveClick()
        fun syncSavedCart()
        fun onCartSaved(cartKey: String)
        fun onCartDelete(cartKey: String)
    }

}
