/*
 * Drives the booking screen for one hotel cart: it holds no state of its own beyond view bindings
 * and hands all booking state to NewBookingViewModel. onCreate copies every launch argument into
 * the view model and only then requests the hotel's rates. onViewCreated wires the list, the price
 * panel and back handling, then observe() connects view model LiveData to the views. Clicks from
 * the list adapter and from child sheets and dialogs come back through the listener interfaces and
 * are passed on as view model calls. The collapsible cost breakdown ("cheque") is opened and
 * closed through ChequeAnimationHandler by the price row, the book button and the back callback.
 */
package me.dravezo.booking.presentation.newbooking

import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import me.dravezo.booking.R
import me.dravezo.booking.databinding.FragmentNewBookingBinding
import me.dravezo.booking.databinding.LayoutChequeBinding
import me.dravezo.booking.presentation.newbooking.adapter.BookingRecyclerAdapter
import me.dravezo.booking.presentation.newbooking.checkout.CheckoutFragment
import me.dravezo.booking.presentation.newbooking.payment.PaymentAdapter
import me.dravezo.booking.presentation.newbooking.viewholders.GuestInfoViewHolder
import me.dravezo.booking.presentation.newbooking.viewholders.PaymentViewHolder
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.AdditionalPolicies
import me.dravezo.core.domain.entity.CheckinCheckoutTimes
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.domain.entity.PaymentRules
import me.dravezo.core.domain.entity.PaymentType
import me.dravezo.core.domain.entity.UserCard
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.formatToRegularPrice
import me.dravezo.core.extensions.openLink
import me.dravezo.core.extensions.roundTopCorners
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setPrice
import me.dravezo.core.extensions.setPriceCoins
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.extensions.shareText
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.auth.AuthFrom
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.cart.CartChangedListener
import me.dravezo.core.presentation.cart.CartDescriptionBuilder
import me.dravezo.core.presentation.cart.RemoveFromCartDialogFragment
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.CardValidator
import me.dravezo.core.presentation.global.ChequeAnimationHandler
import me.dravezo.core.presentation.global.MessageDialogFragment
import me.dravezo.core.presentation.global.SaveCartSnackbar
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.global.createcard.AddNewCardBottomSheet
import me.dravezo.core.presentation.roomcart.RoomCartBottomSheet
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements one listener per collaborator: the list adapter and payment adapter report row
 * actions, while the cart, remove, room-edit, auth and new-card sheets report results; the sheets
 * receive this fragment as listener in onAttachFragment.
 */
class NewBookingFragment : BaseFragment(R.layout.fragment_new_booking), BookingRecyclerAdapter.Listener,
    PaymentAdapter.Listener, CartChangedListener, RemoveFromCartDialogFragment.Listener,
    RoomCartBottomSheet.Listener, AuthBottomSheet.Listener, AddNewCardBottomSheet.Listener {

    /**
     * Bound in onViewCreated from the included cheque layout; touching it before that throws, so
     * every user of it runs after the view exists.
     */
    private lateinit var chequeBinding: LayoutChequeBinding
    private lateinit var chequeLayout: RelativeLayout
    /**
     * Delegate binding the fragment's root view; only valid between onViewCreated and view
     * destruction.
     */
    private val binding by viewBinding { FragmentNewBookingBinding.bind(it) }
    private val phoneNumberUtil: PhoneNumberUtil by inject()
    private val preferencesManager: SSPreferencesManager by inject()
    private val descriptionBuilder: CartDescriptionBuilder by inject()

    /**
     * Shared with the adapter's view holders through this fragment, which is why it is internal
     * rather than private.
     */
    internal val viewModel: NewBookingViewModel by viewModel()

    /**
     * Holds no view references of its own; every open and close call passes in the same five views
     * plus the keyboard hider.
     */
    private val chequeAnimationHandler = ChequeAnimationHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a present list replaces the view model's cart, so a missing argument leaves
        // whatever cart the view model already holds.
        requireArguments().getParcelableArrayList<LocalCartItem>(ARG_CART_ITEMS)?.let {
            viewModel.cart = it
        }
        viewModel.apply {
            hotelTitle = requireArguments().getString(ARG_HOTEL_TITLE, "")
            hotelPhoto = requireArguments().getString(ARG_HOTEL_PHOTO, "")
            // The non-null assertions here and below require these parcelables in the arguments;
            // newInstance always puts them because its parameters are non-null.
            destinationData = requireArguments().getParcelable<DestinationData>(ARG_DESTINATION_DATA)!!
            destinationTabCategory = requireArguments().getString(ARG_DESTINATION_TAB_CATEGORY, "")
            checkinCheckoutTimes = requireArguments().getParcelable<CheckinCheckoutTimes>(ARG_CHECKIN_CHECKOUT_TIMES)!!
            type = requireArguments().getString(ARG_HOTEL_TYPE, "")
            requireArguments().getParcelableArrayList<PaymentType>(ARG_PAYMENT_TYPES)?.let {
                paymentTypes = it
            }
            paymentRules = requireArguments().getParcelable<PaymentRules>(ARG_PAYMENT_RULES)!!
            currency = requireArguments().getParcelable<Currency>(ARG_CURRENCY)!!
            hotelCountryCode = requireArguments().getString(ARG_COUNTRY_CODE, "")
            // -1 is the value newInstance stores when no staylist id was given, and also the
            // fallback if the key is absent.
            staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)
            savedCartKey = requireArguments().getString(ARG_CART_KEY, "")
        }
        // Lets the view model react to this fragment's lifecycle events; added after the fields
        // above are set, so it never starts with an empty hotel.
        lifecycle.addObserver(viewModel)

        // Must run after the view model fields are filled, since the rate request and the screen
        // data built from it depend on them.
        viewModel.getPlaceRates(requireArguments().getString(ARG_HOTEL_ID, ""))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed automatically when the view is
        // destroyed and re-added on the next onViewCreated.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)

        setStatusBarHeight(binding.statusBackground)

        // The cheque panel is an included layout, so it is looked up by id and bound with its own
        // binding class.
        chequeLayout = view.findViewById(R.id.chequeRoot)
        chequeBinding = LayoutChequeBinding.bind(chequeLayout)
        // Rounds only the top corners of the panel's content by 30dp converted to pixels for this
        // screen's density.
        chequeBinding.costsContent.roundTopCorners(dpToPixel(30, requireContext()))

        binding.back.setDebounceClickListener {
            activity?.onBackPressed()
        }
        binding.toolbarTitle.text = requireArguments().getString(ARG_HOTEL_TITLE)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // Any scroll hides the keyboard so a field being edited does not stay open while its row
        // scrolls away.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                hideKeyboard(recyclerView)
            }
        })
        // The same fragment instance is passed three times because it implements all three
        // listener roles the adapter asks for.
        binding.recyclerView.adapter = BookingRecyclerAdapter(preferencesManager.unitsFormat,
            preferencesManager.timeFormat, descriptionBuilder, this, phoneNumberUtil, this, this)
        // Three views share one toggle handler so tapping the arrow, the amount or the payment
        // label all open or close the same panel.
        binding.dueNowArrow.setDebounceClickListener(::onDueNowClickListener)
        binding.dueNowPrice.setDebounceClickListener(::onDueNowClickListener)
        binding.prepaymentNeeded.setDebounceClickListener(::onDueNowClickListener)
        binding.bookNowBtn.setDebounceClickListener { createBooking() }

        // Adds strike-through to the pre-discount total while keeping any paint flags already set
        // on the text view.
        chequeBinding.oldTotalCost.paintFlags = chequeBinding.oldTotalCost.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        chequeBinding.dismissBottomSheet.setDebounceClickListener { activity?.onBackPressed() }

        observe()
    }

    /**
     * Clears the hotel cart in the view model as the fragment leaves its host, after the back
     * stack pop or any other removal.
     */
    override fun onDetach() {
        viewModel.cleanHotelCart()
        super.onDetach()
    }

    /**
     * Child sheets and dialogs are recreated by the fragment manager, so listeners are set here on
     * every attach instead of at creation.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        when (childFragment) {
            is AddNewCardBottomSheet -> childFragment.listener = this
            is RemoveFromCartDialogFragment -> childFragment.listener = this
            is RoomCartBottomSheet -> childFragment.listener = this
            is AuthBottomSheet -> childFragment.listener = this
        }
    }

    private fun observe() {
        // Each new list of rows replaces the adapter's data; the safe cast skips the update if the
        // adapter is not the booking adapter.
        viewModel.uiData.observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as? BookingRecyclerAdapter)?.setData(it)
        }
        // The due-now row and the panel total both show the discounted total, while the
        // struck-through line shows the total before discount.
        viewModel.chequeData.observe(viewLifecycleOwner) {
            binding.dueNowPrice.setPrice(it.getDiscountedTotal(), it.currency)
            chequeBinding.roomCost.setPriceCoins(it.rooms, it.currency)
            // Taxes exactly equal to 0.0 show the "included" text instead of a zero amount; any
            // other value, even a tiny one, is shown as a price.
            if (it.taxes == 0.0) {
                chequeBinding.taxesCost.setText(R.string.booking_costs_taxes_included)
            } else {
                chequeBinding.taxesCost.setPriceCoins(it.taxes, it.currency)
            }
            chequeBinding.totalCost.setPriceCoins(it.getDiscountedTotal(), it.currency)
            chequeBinding.oldTotalCost.setPriceCoins(it.total, it.currency)
        }
        viewModel.bookingDetails.observe(viewLifecycleOwner) {
            binding.bookingDetails.text = it
        }
        // While loading, the list and the book panel are hidden and the spinner rotates; on
        // finish, the animation is cancelled and cleared so it does not keep running on a hidden
        // view.
        viewModel.showProgress.observe(viewLifecycleOwner) {
            if (it) {
                binding.recyclerView.visibility = View.GONE
                binding.bookNowPanel.visibility = View.GONE
                binding.progressView.visibility = View.VISIBLE
                binding.progressCircle.startAnimation(
                    AnimationUtils.loadAnimation(requireContext(), R.anim.progress_rotate)
                )
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.bookNowPanel.visibility = View.VISIBLE
                binding.progressView.visibility = View.GONE
                binding.progressCircle.animation?.cancel()
                binding.progressCircle.clearAnimation()
            }
        }
        // The snackbar stays until acted on, and its retry reads the hotel id from the arguments
        // again, matching the first request in onCreate.
        viewModel.getPlaceRatesError.observe(viewLifecycleOwner) { error ->
            binding.coordinator.showIndefiniteSnackbar(error, getString(R.string.try_again)) {
                viewModel.getPlaceRates(requireArguments().getString(ARG_HOTEL_ID, ""))
            }
        }
        viewModel.roomRemoveMessage.observe(viewLifecycleOwner) {
            binding.coordinator.showSnackbar("At least one room should be selected")
        }
        // The emitted value is the adapter position of the guest row that failed validation.
        viewModel.invalidGuestInfo.observe(viewLifecycleOwner) {
            binding.coordinator.showSnackbar(R.string.booking_guest_info_validation_error)
            // Waits for the smooth scroll to settle because the target view holder may not be laid
            // out until then; for position 5 off screen, findViewHolderForAdapterPosition(5) would
            // return null mid-scroll.
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // If the row is still not bound at idle, or is not a guest row, no
                        // keyboard is shown.
                        recyclerView.findViewHolderForAdapterPosition(it)?.let { viewHolder ->
                            if (viewHolder is GuestInfoViewHolder) {
                                viewHolder.getInputToValidate()?.let { input -> showKeyboard(input) }
                            }
                        }
                        // Removing itself at the first idle state makes this a one-shot listener,
                        // so repeated validation errors do not pile up listeners.
                        recyclerView.removeOnScrollListener(this)
                    }
                }
            })
            binding.recyclerView.smoothScrollToPosition(it)
        }
        // The pair carries the payment row position first and the message second; it follows the
        // same scroll-then-focus pattern as guest validation.
        viewModel.invalidPaymentDetails.observe(viewLifecycleOwner) {
            binding.coordinator.showSnackbar(it.second)
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.findViewHolderForAdapterPosition(it.first)?.let { viewHolder ->
                            if (viewHolder is PaymentViewHolder) {
                                viewHolder.getInputToValidate()?.let { input -> showKeyboard(input) }
                            }
                        }
                        recyclerView.removeOnScrollListener(this)
                    }
                }
            })
            binding.recyclerView.smoothScrollToPosition(it.first)
        }
        // Shows the message and scrolls to the card row; this listener only removes itself on idle
        // and focuses no input.
        viewModel.invalidPaymentCard.observe(viewLifecycleOwner) {
            binding.coordinator.showSnackbar(it.second)
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.removeOnScrollListener(this)
                    }
                }
            })
            binding.recyclerView.smoothScrollToPosition(it.first)
        }
        // Switches the payment label between plain text and a badge style; each branch sets
        // background, color and padding so no style is left over from the other.
        viewModel.payNow.observe(viewLifecycleOwner) {
            if (it) {
                binding.prepaymentNeeded.setText(R.string.core_pay_now)
                // A resource id of 0 clears the background.
                binding.prepaymentNeeded.setBackgroundResource(0)
                binding.prepaymentNeeded.setTextColor(requireContext().getColor(R.color.colorTextMain))
                binding.prepaymentNeeded.setPadding(0,0,0,0)
            } else {
                binding.prepaymentNeeded.setText(R.string.core_pay_at_the_property)
                binding.prepaymentNeeded.setBackgroundResource(R.drawable.no_prepayment_bg)
                binding.prepaymentNeeded.setTextColor(requireContext().getColor(R.color.white))
                // Badge padding is 4dp left and right and 1dp top and bottom, converted to whole
                // pixels for the device density.
                val vertical = dpToPixel(1, requireContext()).toInt()
                val horizontal = dpToPixel(4, requireContext()).toInt()
                binding.prepaymentNeeded.setPadding(horizontal, vertical, horizontal, vertical)
            }
        }
        // A null link is ignored, so the share sheet opens only when the view model emits an
        // actual link.
        viewModel.shareCartLink.observe(viewLifecycleOwner) { link ->
            if (link != null) {
                startActivity(shareText(link, "Share cart"))
            }
        }
        // A fresh snackbar is built for each message rather than reusing one instance.
        viewModel.saveCartMessage.observe(viewLifecycleOwner) { message ->
            val savedCartSnackbar = SaveCartSnackbar.make(binding.coordinator, Snackbar.LENGTH_SHORT, false)
            savedCartSnackbar.setText(message)
            savedCartSnackbar.show()
        }
    }

    private fun displayReward(currency: Currency, rewardAmount: Double) {
        val rewardValue = currency.symbol + rewardAmount.toInt().formatToRegularPrice()
        val rewardString = getString(R.string.core_your_reward_text, rewardValue)
        val ss = SpannableString(rewardString)
        val boldStartIndex = rewardString.length - rewardValue.length - 1
        if (boldStartIndex != -1) {
            ss.setSpan(
                CustomTypefaceSpan(ResourcesCompat.getFont(requireContext(), R.font.roboto_bold)),
                boldStartIndex,
                rewardString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.getReward.text = ss
    }

    /**
     * Closes the cost panel first so it does not stay open under the next screen.
     */
    private fun createBooking() {
        if (chequeLayout.visibility == View.VISIBLE) {
            chequeAnimationHandler.closeCheque(
                binding.dueNowArrow,
                chequeBinding.costsBackground,
                chequeBinding.costsContent,
                chequeLayout,
                chequeBinding.promoCodeInput,
                ::hideKeyboard
            )
        }
        // A null result from buildCheckoutData means checkout does not start; no screen change
        // happens.
        viewModel.buildCheckoutData()?.let {
            // Each step is null-safe, so nothing is committed if replaceFragment returns no
            // transaction.
            replaceFragment(R.id.container, CheckoutFragment.newInstance(it))?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
        }
    }

    override fun onQuestionClick(message: SpannableString) {
        MessageDialogFragment
            .newInstance(message)
            .show(childFragmentManager, "MessageDialogFragment")
    }

    /**
     * Updates the payment mode before logging which option was picked.
     */
    override fun onPaymentTypeClick(payNow: Boolean) {
        viewModel.onPaymentTypeChanged(payNow)
        if (payNow) viewModel.logPayNow() else viewModel.logPayAtProperty()
    }

    override fun onCountryClick() {
        // Opens the country chooser in the activity's container with the activity's fragment
        // manager, so it replaces this screen instead of nesting inside it.
        router.openCountryChooser(R.id.container, requireActivity().supportFragmentManager, 500)
    }

    override fun onTransferSwitch(checked: Boolean) {
        if (checked) viewModel.logFreeTransferSwitchOn() else viewModel.logFreeTransferSwitchOf()
    }

    override fun onAmenityRemove(title: String) {
        viewModel.logAddFreeAmenity(title)
    }

    override fun onAmenityAdd(title: String) {
        viewModel.logRemoveFreeAmenity(title)
    }

    override fun onTransferClick() {
        viewModel.logTransferClick()
    }

    override fun onComfortKitClick() {
        viewModel.logComfortClick()
    }

    override fun onAboutClick() {
        context?.run { openLink("https://www.travel-app.example") }
    }

    override fun onBenefitsScroll() {
        viewModel.logBenefitsSwipe()
    }

    override fun onRewardScroll(currentPosition: Int) {
        viewModel.logSwipeRewardPic(currentPosition)
    }

    override fun onShareCartClick() {
        viewModel.logShareCart()
        viewModel.shareCart()
    }

    /**
     * Signed-in users save or unsave directly; others get the auth sheet carrying the hotel id and
     * active cart items so the save can resume after sign-in.
     */
    override fun onSaveCartClick(saved: Boolean) {
        viewModel.logSaveCartClick()
        if (viewModel.isAuthorized()) {
            viewModel.saveCart(saved)
        } else {
            showAuthBottomSheet(AuthMode.SaveCart(
                viewModel.hotelId,
                viewModel.getActiveCartItems(),
                AuthFrom.Booking
            ))
        }
    }

    /**
     * The new-card sheet reports back through onCardCreated once it is attached as a child and its
     * listener set.
     */
    override fun onAddCardClick() {
        viewModel.logAddNewCard()
        AddNewCardBottomSheet
            .newInstance(true)
            .show(childFragmentManager, AddNewCardBottomSheet::class.java.name)
    }

    override fun onSaveCardClick(save: Boolean) {
        viewModel.toggleSaveCard(save)
        viewModel.logSaveCard(save)
    }

    override fun onCardSelected(card: UserCard) {
        viewModel.onCardSelected(card)
    }

    override fun onRemoveCardClick(card: UserCard) {
        viewModel.removeCard(card)
    }

    override fun onCardTypeDetected(card: CardValidator.Cards?) {
        viewModel.onCardTypeDetected(card)
    }

    override fun onCardCreated(card: UserCard) {
        viewModel.addNewCard(card)
    }

    /**
     * Toggles the cost panel; visibility is set before the animation call so the delayed
     * transition captures the change.
     */
    private fun onDueNowClickListener(v: View) {
        // Animates layout changes on the next frame for views under this root, including the panel
        // showing or hiding.
        TransitionManager.beginDelayedTransition(binding.relativeLayout)
        if (chequeLayout.visibility == View.VISIBLE) {
            chequeLayout.visibility = View.GONE
            chequeAnimationHandler.closeCheque(
                binding.dueNowArrow,
                chequeBinding.costsBackground,
                chequeBinding.costsContent,
                chequeLayout,
                chequeBinding.promoCodeInput,
                ::hideKeyboard
            )
        } else {
            chequeLayout.visibility = View.VISIBLE
            chequeAnimationHandler.openCheque(
                binding.dueNowArrow,
                chequeBinding.costsBackground,
                chequeBinding.costsContent,
                chequeLayout,
                chequeBinding.promoCodeInput,
                ::hideKeyboard
            )
        }
    }

    /**
     * Only asks for confirmation here; the item is removed in onConfirmRemove when the dialog
     * reports back.
     */
    override fun onRemoveClick(position: Int, item: LocalCartItem) {
        viewModel.logRemoveRoom(item.room.title)
        RemoveFromCartDialogFragment.newInstance(position, item)
            .show(childFragmentManager, RemoveFromCartDialogFragment::class.java.name)
    }

    /**
     * Puts a removed item back at its old position through the view model.
     */
    override fun onUndoClick(position: Int, item: LocalCartItem) {
        viewModel.logRevertRoom(item.room.title)
        viewModel.undoRemoveItem(position, item)
    }

    override fun onCartItemClick(position: Int, item: LocalCartItem) {
        viewModel.logEditRoom(item.room.title)
        // Read from the arguments each time rather than cached; newInstance always stores this
        // value, which the assertion requires.
        val additionalPolicies = requireArguments().getParcelable<AdditionalPolicies>(
            ARG_ADDITIONAL_POLICIES
        )!!
        // Opens the room sheet in edit mode with the item's position and current choices; the
        // result arrives in onEditRateApply.
        RoomCartBottomSheet.newInstanceEdit(
            viewModel.hotelTitle,
            position,
            item.id,
            item.room,
            item.rate,
            item.guestsData,
            item.bedOption,
            additionalPolicies
        ).show(childFragmentManager, RoomCartBottomSheet::class.java.name)
    }

    /**
     * Called by the remove dialog after the user confirms; logs first, then removes the item at
     * that position.
     */
    override fun onConfirmRemove(position: Int, item: LocalCartItem) {
        viewModel.logRemoveRoomComplete(item.room.title)
        viewModel.removeItem(position, item)
    }

    /**
     * Replaces the cart item at the given position with the edited version from the room sheet.
     */
    override fun onEditRateApply(position: Int, item: LocalCartItem) {
        viewModel.editCartItem(position, item)
    }

    override fun onSelectRateApply(item: LocalCartItem) {
        //do nothing
    }

    /**
     * Routes to the full auth screen in the activity's container, tagged as opened from booking
     * for analytics.
     */
    override fun onSignInClick(mode: AuthMode) {
        router.openAuth(R.id.container, requireActivity().supportFragmentManager, mode, AnalyticsFrom.Booking)
    }

    /**
     * Back first closes an open cost panel; only when it is closed does back leave the screen.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (chequeLayout.visibility == View.VISIBLE) {
                chequeAnimationHandler.closeCheque(
                    binding.dueNowArrow,
                    chequeBinding.costsBackground,
                    chequeBinding.costsContent,
                    chequeLayout,
                    chequeBinding.promoCodeInput,
                    ::hideKeyboard
                )
            } else {
                // Disabling the callback before popping stops it from catching later back presses
                // once this screen is leaving.
                isEnabled = false
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    companion object {

        /**
         * Bundle keys for the launch arguments; each put in newInstance is read back in onCreate
         * or later under the same key.
         */
        private const val ARG_HOTEL_ID = "hotelId"
        private const val ARG_HOTEL_TITLE = "hotelTitle"
        private const val ARG_HOTEL_PHOTO = "hotelPhoto"
        private const val ARG_DESTINATION_DATA = "destinationData"
        private const val ARG_CHECKIN_CHECKOUT_TIMES = "checkinCheckoutTimes"
        private const val ARG_DESTINATION_TAB_CATEGORY = "destinationTabCategory"
        private const val ARG_CART_ITEMS = "cartItems"
        private const val ARG_ADDITIONAL_POLICIES = "additionalPolicies"
        private const val ARG_PAYMENT_TYPES = "paymentTypes"
        private const val ARG_HOTEL_TYPE = "hotelType"
        private const val ARG_PAYMENT_RULES = "paymentRules"
        private const val ARG_CURRENCY = "currency"
        private const val ARG_COUNTRY_CODE = "countryCode"
        private const val ARG_STAYLIST_ID = "staylistId"
        private const val ARG_CART_KEY = "cartKey"

        /**
         * Creates the fragment with every launch value in its arguments bundle so they survive the
         * fragment being recreated.
         */
        fun newInstance(
            hotelId: String,
            hotelTitle: String,
            hotelPhoto: String,
            destinationData: DestinationData,
            checkinCheckoutTimes: CheckinCheckoutTimes,
            destinationTabCategory: String,
            cartItems: ArrayList<LocalCartItem>,
            additionalPolicies: AdditionalPolicies,
            paymentTypes: List<PaymentType>,
            hotelType: String,
            paymentRules: PaymentRules,
            currency: Currency,
            countryCode: String,
            staylistId: Int?,
            cartKey: String
        ) = NewBookingFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_HOTEL_ID, hotelId)
                putString(ARG_HOTEL_TITLE, hotelTitle)
                putString(ARG_HOTEL_PHOTO, hotelPhoto)
                putParcelable(ARG_DESTINATION_DATA, destinationData)
                putParcelable(ARG_CHECKIN_CHECKOUT_TIMES, checkinCheckoutTimes)
                putString(ARG_DESTINATION_TAB_CATEGORY, destinationTabCategory)
                putParcelableArrayList(ARG_CART_ITEMS, cartItems)
                putParcelable(ARG_ADDITIONAL_POLICIES, additionalPolicies)
                // Bundles only hold ArrayList for parcelable lists, so the given list is copied
                // into one.
                putParcelableArrayList(ARG_PAYMENT_TYPES, ArrayList(paymentTypes))
                putString(ARG_HOTEL_TYPE, hotelType)
                putParcelable(ARG_PAYMENT_RULES, paymentRules)
                putParcelable(ARG_CURRENCY, currency)
                putString(ARG_COUNTRY_CODE, countryCode)
                // A null staylist id is stored as -1 because a Bundle int cannot hold null.
                putInt(ARG_STAYLIST_ID, staylistId ?: -1)
                putString(ARG_CART_KEY, cartKey)
            }
        }
    }
}
