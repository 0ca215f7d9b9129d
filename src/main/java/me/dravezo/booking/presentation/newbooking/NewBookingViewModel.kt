/*
 * Drives a booking checkout screen. It builds an ordered list of BookingCell items from the local
 * cart, payment rules, saved cards and the stored user, and publishes that list through LiveData.
 * Whenever a room, card, country or payment choice changes, it rebuilds a copy of the list.
 * getPlaceRates must run first, after the caller has set cart, paymentRules, paymentTypes,
 * checkinCheckoutTimes and the hotel fields, because every later handler looks cells up by type in
 * _uiData and returns early while it is empty. Cell-level edits go to delegate objects that share
 * the cart, cheque and details LiveData, and cart changes are also sent as events through
 * propertyNotifier. buildCheckoutData is the exit point: it validates the guest and payment cells,
 * reports the first failure with the index of the failing cell, and otherwise packs everything
 * into CheckoutData.
 */
package me.dravezo.booking.presentation.newbooking

import android.util.Patterns
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.booking.R
import me.dravezo.booking.domain.entity.CheckoutData
import me.dravezo.booking.domain.entity.ExtraRewardRule
import me.dravezo.booking.domain.entity.GuestInfo
import me.dravezo.booking.domain.entity.PaymentData
import me.dravezo.booking.domain.interactor.BookingInteractor
import me.dravezo.booking.presentation.newbooking.adapter.BookingCell
import me.dravezo.booking.presentation.newbooking.delegates.BookingCellProviderDelegate
import me.dravezo.booking.presentation.newbooking.delegates.BookingCellUpdateDelegate
import me.dravezo.booking.presentation.newbooking.delegates.BookingDetailsBuilder
import me.dravezo.booking.presentation.newbooking.delegates.ChequeDataDelegate
import me.dravezo.booking.presentation.newbooking.payment.PaymentCell
import me.dravezo.booking.presentation.newbooking.payment.PaymentCellsProviderDelegate
import me.dravezo.booking.presentation.newbooking.payment.PaymentCellsUpdateDelegate
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.CheckinCheckoutTimes
import me.dravezo.core.domain.entity.CountryInfo
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.domain.entity.PaymentRules
import me.dravezo.core.domain.entity.PaymentType
import me.dravezo.core.domain.entity.UserCard
import me.dravezo.core.extensions.formatCheckInDate
import me.dravezo.core.extensions.formatForAnalytics
import me.dravezo.core.extensions.printStackTraceOnDebug
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.CardValidator
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.presentation.utils.CardInfoProvider
import me.dravezo.core.presentation.utils.CountryInfoProvider
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.propertynotifier.CartSavedEvent
import me.dravezo.core.system.propertynotifier.CleanDeactivatedCartItemsEvent
import me.dravezo.core.system.propertynotifier.EditCartItemEvent
import me.dravezo.core.system.propertynotifier.PropertyNotifier
import me.dravezo.core.system.propertynotifier.RemoveCartItemEvent
import me.dravezo.core.system.propertynotifier.UndoRemoveCartItemEvent
import me.dravezo.core.system.usernotifier.UserLoggedOutEvent
import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.core.system.appnotifier.AppNotifier
import kotlin.math.roundToInt

/**
 * The constructor parameters are the data sources and helpers used below. resourceManager,
 * _getPlaceRatesError and _removeCardError are internal rather than private, so other code in the
 * module can reach them directly.
 */
class NewBookingViewModel(
    private val countryInfoProvider: CountryInfoProvider,
    private val propertyNotifier: PropertyNotifier,
    private val interactor: BookingInteractor,
    private val preferencesManager: SSPreferencesManager,
    private val detailsBuilder: BookingDetailsBuilder,
    internal val resourceManager: ResourceManager,
    private val analyticsManager: AnalyticsManager,
    private val userNotifier: UserNotifier,
    private val appNotifier: AppNotifier,
    private val phoneNumberUtil: PhoneNumberUtil
) : BaseViewModel() {

    var hotelId = ""
    var hotelTitle = ""
    var hotelPhoto = ""
    var type = ""
    var destinationTabCategory = ""
    var hotelCountryCode = ""
    /**
     * -1 means no staylist. getPlaceRates asks the interactor for extra rewards only when this
     * differs from -1.
     */
    var staylistId = -1
    /**
     * Copied from paymentRules in getPlaceRates, then passed to the card delegates when a card is
     * selected or added.
     */
    private var addressRequired = false
    /**
     * Stays null when staylistId is -1 or the load has not run. In that case no Rewards cell is
     * built, and the subtotal updates receive null.
     */
    private var extraRewardRule: ExtraRewardRule? = null
    /**
     * A non-empty key marks the cart as saved. It seeds the SaveShare cell in getPlaceRates and is
     * the key deleteCart is called with. saveCart and incoming CartSavedEvent values overwrite it.
     */
    var savedCartKey: String = ""

    /**
     * Both a non-empty token and a stored user are needed. This result decides whether saved cards
     * are loaded, whether guest info is prefilled and which payment cells are offered.
     */
    fun isAuthorized(): Boolean {
        return preferencesManager.token.isNotEmpty() && preferencesManager.user != null
    }

    private val _uiData = MutableLiveData<List<BookingCell>>()
    val uiData: LiveData<List<BookingCell>>
        get() = _uiData
    private val _chequeData = MutableLiveData<ChequeData>()
    val chequeData: LiveData<ChequeData>
        get() = _chequeData

    private val _bookingDetails = MutableLiveData<String>()
    val bookingDetails: LiveData<String>
        get() = _bookingDetails

    /**
     * Carries the index of the GuestsInfo cell in the published list, so the screen can point at
     * the failing cell.
     */
    private val _invalidGuestInfo = SingleEventLiveData<Int>()
    val invalidGuestInfo: LiveData<Int>
        get() = _invalidGuestInfo

    /**
     * Used when typed-in card details fail. The pair is the Payment cell index and the message to
     * show.
     */
    private val _invalidPaymentDetails = SingleEventLiveData<Pair<Int, String>>()
    val invalidPaymentDetails: LiveData<Pair<Int, String>>
        get() = _invalidPaymentDetails

    /**
     * Used for saved-card problems and unsupported card types, with the same index-and-message
     * pair as above.
     */
    private val _invalidPaymentCard = SingleEventLiveData<Pair<Int, String>>()
    val invalidPaymentCard: LiveData<Pair<Int, String>>
        get() = _invalidPaymentCard

    /**
     * Current pay-now choice. It is set by getPlaceRates and onPaymentTypeChanged, and read by
     * handleCountryChosen, which treats an unset value as false.
     */
    private val _payNow = MutableLiveData<Boolean>()
    val payNow: LiveData<Boolean>
        get() = _payNow

    internal val _getPlaceRatesError = SingleEventLiveData<String>()
    val getPlaceRatesError: LiveData<String>
        get() = _getPlaceRatesError

    private val _roomRemoveMessage = SingleEventLiveData<String>()
    val roomRemoveMessage: LiveData<String> get() = _roomRemoveMessage

    internal val _removeCardError = SingleEventLiveData<String>()
    val removeCardError: LiveData<String> get() = _removeCardError

    private val _shareCartLink = SingleEventLiveData<String>()
    val shareCartLink: LiveData<String> get() = _shareCartLink

    private val _saveCartMessage = SingleEventLiveData<String>()
    val saveCartMessage: LiveData<String> get() = _saveCartMessage

    /**
     * Built in field initializers, so declaration order matters: paymentUpdateDelegate takes
     * paymentCellsProvider, and cellUpdateDelegate takes cellsProvider and chequeDelegate, which
     * must already exist above it.
     */
    private val chequeDelegate = ChequeDataDelegate()
    private val paymentCellsProvider = PaymentCellsProviderDelegate(resourceManager)
    private val paymentUpdateDelegate =
        PaymentCellsUpdateDelegate(resourceManager, paymentCellsProvider)
    private val cellsProvider = BookingCellProviderDelegate(detailsBuilder)
    private val cellUpdateDelegate =
        BookingCellUpdateDelegate(cellsProvider, chequeDelegate, detailsBuilder)

    /**
     * These lateinit fields must be assigned by the host before getPlaceRates, the payment
     * handlers, buildCheckoutData or checkCardSupported read them. Reading one unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentRules: PaymentRules
    lateinit var paymentTypes: List<PaymentType>

    /**
     * Changed only by toggleSaveCard. It is copied into CheckoutData.notifyUser only when checkout
     * uses typed-in card details.
     */
    private var saveCard: Boolean = true

    /**
     * Removing and undoing flip each item's active flag instead of deleting it, so inactive items
     * stay in this list and most readers filter on active.
     */
    var cart = ArrayList<LocalCartItem>()
    /**
     * Read by shareCart and the cart analytics calls below, so it must be set before those run.
     */
    lateinit var destinationData: DestinationData

    lateinit var currency: Currency
    lateinit var checkinCheckoutTimes: CheckinCheckoutTimes

    /**
     * Filled by getPlaceRates for authorized users, grown by addNewCard and shrunk by removeCard.
     * A non-empty list switches buildCheckoutData to the saved-card validation path.
     */
    private val userCards = ArrayList<UserCard>()

    /**
     * Hides the progress indicator as well as reporting, so a failed load does not leave the
     * screen busy. The message published may be null.
     */
    private val getPlaceRatesErrorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTraceOnDebug()
        showProgress.value = false
        _getPlaceRatesError.value = throwable.message
    }
    /**
     * Only reports the failure. The card that removeCard already dropped locally is not put back.
     */
    private val removeCardErrorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTraceOnDebug()
        _removeCardError.value = throwable.message
    }

    // One set of collectors per view model; observeDataChanges runs again when the fragment is
    // recreated.
    private var eventsJob: Job? = null

    /**
     * Invoked on ON_CREATE by the lifecycle owner this view model is registered with. It handles
     * CartSavedEvent for this hotel itself and hands every other app event, and every user event
     * except logout, to collector objects built around this view model.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeDataChanges() {
        if (eventsJob != null) return
        // Only this first job is stored, but the early return above also keeps the user-event
        // collector from being launched a second time.
        eventsJob = uiScope.launch {
            appNotifier.notifier.collect { events ->
                when (events) {
                    is CartSavedEvent -> {
                        // Events for other hotels are ignored. An empty key turns the cell to
                        // unsaved, and any other key turns it to saved.
                        if (events.hotelId == this@NewBookingViewModel.hotelId) {
                            updateCartSavedState(events.cartKey.isNotEmpty())
                            savedCartKey = events.cartKey
                        }
                    }
                    else -> ObserveDataChangesSaveCartCollector(this@NewBookingViewModel).emit(events)
                }
            }
        }
        uiScope.launch {
            userNotifier.notifier
                .collect { events ->
                    when (events) {
                        is UserLoggedOutEvent -> {
                            // Logout only marks the SaveShare cell as unsaved. savedCartKey keeps
                            // its value here.
                            uiScope.launch {
                                updateCartSavedState(false)
                            }
                        }
                        else -> ObserveDataChangesCountryCollector(this@NewBookingViewModel).emit(events)
                    }
                }
        }
    }

    /**
     * Works on a copy, so the list already published is not changed in place. Nothing happens
     * before the first list exists or when it has no SaveShare cell.
     */
    private fun updateCartSavedState(isSaved: Boolean) {
        val cells = ArrayList(_uiData.value ?: return)
        val saveShareIndex = cells.indexOfFirst { it is BookingCell.SaveShare }
        if (saveShareIndex != -1) {
            cells[saveShareIndex] = (cells[saveShareIndex] as BookingCell.SaveShare)
                .copy(saved = isSaved)
            _uiData.value = cells
        }
    }

    /**
     * Cards and extra rewards are loaded before any cell is built, because the payment cells need
     * userCards and the Rewards cell needs extraRewardRule. Any exception lands in
     * getPlaceRatesErrorHandler, which leaves _uiData unset.
     */
    fun getPlaceRates(hotelId: String) {
        this.hotelId = hotelId

        showProgress.value = true

        (uiScope + getPlaceRatesErrorHandler).launch {
            if (isAuthorized()) {
                // Fetched cards are appended to userCards, which later checks in this class read.
                val cardList = interactor.getUserCards()
                userCards.addAll(cardList)
            }
            if (staylistId != -1) {
                extraRewardRule = interactor.getExtraRewards(staylistId, hotelId)
            }
            // Cell order: Summary, one Room per cart item, Subtotal, Divider, SaveShare, Divider,
            // optional Rewards and Divider, GuestsInfo, Divider, optional PaymentType and Divider,
            // Payment, Divider.
            val cells = ArrayList<BookingCell>()
            cells.add(
                BookingCell.Summary(
                    preferencesManager.startDate.formatCheckInDate(),
                    preferencesManager.finishDate.formatCheckInDate(),
                    checkinCheckoutTimes,
                    getNightsCount(preferencesManager),
                    cart.toList()
                )
            )
            // Rooms are built with deleted set to false, and the third flag is true only when the
            // cart holds more than one item.
            val isMultiRooms = cart.size > 1
            cells += cart.map { BookingCell.Room(it, false, isMultiRooms) }
            // The subtotal is derived from the cells added so far, which are the Summary and Room
            // cells.
            cells.add(cellsProvider.provideCellSubtotal(cells))
            cells.add(BookingCell.Divider)
            cells.add(BookingCell.SaveShare(savedCartKey.isNotEmpty()))
            cells.add(BookingCell.Divider)

            // Example: two items with rewardAmount 10.0 and 15.5 give a total of 25.5. With
            // bookerRewardPercent 20, 0.2 × 25.5 = 5.1, which truncates to 5, so the cell is
            // added. With a percent of 3, 0.765 truncates to 0, so no cell is added.
            extraRewardRule?.let { rewards ->
                if (rewards.rewardAvailable) {
                    val totalRewardAmount = cart.sumByDouble { it.rate.rewardAmount }
                    // The percent is taken from the first cart item only, while the amount sums
                    // every item, including inactive ones.
                    val userPercent = cart.first().rate.bookerRewardPercent / 100.0
                    val userReward = (userPercent * totalRewardAmount).toInt()
                    if (userReward >= 1) {
                        cells.add(
                            BookingCell.Rewards(
                                totalReward = totalRewardAmount,
                                reward = userReward,
                                username = rewards.rewardSourceUsername,
                                rule = rewards
                            )
                        )
                        cells.add(BookingCell.Divider)
                    }
                }
            }

            var userCountryCode = ""
            if (isAuthorized()) {
                // The stored name is split on spaces. "Anna Maria Lee" gives Anna and Lee. A
                // single word "Anna" gives an equal first and last part, so lastName becomes
                // empty. If mapToDomain yields null, no GuestsInfo cell is added.
                preferencesManager.user?.mapToDomain()?.let { userData ->
                    val guestName = userData.name.split(" ").firstOrNull() ?: ""
                    val guestLastName =
                        userData.name.split(" ").lastOrNull() ?: ""
                    userCountryCode = userData.countryCode
                    // Matches the country code case-insensitively. An unknown code leaves country
                    // null, which fails guest validation until a country is chosen.
                    val countryFullInfo = countryInfoProvider.getCountries().find {
                        it.code.equals(userData.countryCode, true)
                    }

                    cells.add(
                        BookingCell.GuestsInfo(
                            firstName = guestName,
                            lastName = if (guestName != guestLastName) guestLastName else "",
                            country = countryFullInfo,
                            phone = userData.phone,
                            email = userData.email
                        )
                    )
                }
            } else {
                cells.add(BookingCell.GuestsInfo())
            }
            cells.add(BookingCell.Divider)

            // True when at least one cart item can be paid at the property.
            val hasAvailableAtProperty = cart.any { !it.rate.prepaymentNeeded }

            // canPayNow false means paying later with no switch. canPayNow true with a
            // pay-at-property item adds a PaymentType cell preset to pay later. canPayNow true
            // with every item prepaid means paying now with no switch.
            paymentRules.let { rules ->
                addressRequired = rules.addressRequired
                var isPayingNow = true
                if (rules.canPayNow) {
                    isPayingNow = if (hasAvailableAtProperty) {
                        cells.add(BookingCell.PaymentType(payNow = false))
                        cells.add(BookingCell.Divider)
                        false
                    } else true
                } else isPayingNow = false
                _payNow.value = isPayingNow

                // The payment subcells depend on login state, saved cards, the rules, the pay-now
                // choice and both country codes. The same countries are stored on the cell for
                // later checks.
                cells.add(
                    BookingCell.Payment(
                        cells = paymentCellsProvider.getCells(
                            isAuthorized(),
                            userCards,
                            rules,
                            isPayingNow,
                            hotelCountryCode,
                            userCountryCode
                        ),
                        payNow = isPayingNow,
                        cardRequired = rules.ccRequired,
                        cvcRequired = rules.cvcRequired,
                        addressRequired = rules.addressRequired,
                        hotelCountryCode = hotelCountryCode,
                        selectedCountryCode = userCountryCode
                    )
                )

                cells.add(BookingCell.Divider)
            }

            // Published only once the list is complete. Cheque data and the text under the button
            // are derived from that final list.
            _uiData.value = cells
            _chequeData.value = chequeDelegate.calculateChequeData(cells)
            _bookingDetails.value = detailsBuilder.getUnderButtonDetails(cells)
            showProgress.value = false
        }
    }

    /**
     * The choice is recorded even when no list exists yet. Only the Payment cell's subcells are
     * rebuilt, and the PaymentType cell is left as it is.
     */
    fun onPaymentTypeChanged(payNow: Boolean) {
        _payNow.value = payNow
        val cells = ArrayList(_uiData.value ?: return)
        val paymentCellIndex = cells.indexOfFirst { it is BookingCell.Payment }
        if (paymentCellIndex != -1) {
            val payment = cells[paymentCellIndex] as BookingCell.Payment
            cells[paymentCellIndex] = payment.copy(
                cells = paymentUpdateDelegate.getCellsOnPaymentTypeChanged(payment, paymentRules, payNow)
            )
            _uiData.value = cells
        }
    }

    /**
     * A chosen country updates both the guest cell and the Payment cell. Each update is skipped
     * when its cell is absent, and the list is published whenever one exists.
     */
    internal fun handleCountryChosen(country: CountryInfo) {
        val cells = ArrayList(_uiData.value ?: return)
        val guestInfoCellIndex = cells.indexOfFirst { it is BookingCell.GuestsInfo }
        if (guestInfoCellIndex != -1) {
            val guestInfo = cells[guestInfoCellIndex] as BookingCell.GuestsInfo
            cells[guestInfoCellIndex] = guestInfo.copy(country = country)
        }

        val paymentCellIndex = cells.indexOfFirst { it is BookingCell.Payment }
        if (paymentCellIndex != -1) {
            val payment = cells[paymentCellIndex] as BookingCell.Payment
            // The delegate gets a copy that already carries the new country code, so it rebuilds
            // the subcells for the new country rather than the old one.
            cells[paymentCellIndex] = payment.copy(
                cells = paymentUpdateDelegate.getCellsOnCountryChanged(
                    payment.copy(selectedCountryCode = country.code),
                    isAuthorized(),
                    userCards,
                    paymentRules,
                    _payNow.value ?: false
                ),
                selectedCountryCode = country.code
            )
        }

        _uiData.value = cells
    }

    /**
     * Returns null and posts exactly one error LiveData at the first failed check, in this order:
     * guest info, card presence and details, then card support. It needs the GuestsInfo and
     * Payment cells present, because first{} throws when they are missing.
     */
    fun buildCheckoutData(): CheckoutData? {
        val cells = _uiData.value ?: return null

        // Collects the second value of each childrenAges pair from active rooms only.
        val childAges = ArrayList<Int>()
        val activeCartRooms = cart.filter { it.active }
        activeCartRooms.forEach {
            childAges.addAll(it.guestsData.childrenAges.map { it.second })
        }

        val guestsCell = cells.first { it is BookingCell.GuestsInfo } as BookingCell.GuestsInfo
        if (!isGuestInfoValid(guestsCell)) {
            _invalidGuestInfo.value = cells.indexOf(guestsCell)
            return null
        }
        // The !! holds because isGuestInfoValid has just confirmed that country is non-null.
        val guestInfo = GuestInfo(
            guestsCell.firstName,
            guestsCell.lastName,
            guestsCell.country!!.code,
            guestsCell.phone,
            guestsCell.email
        )

        // Without canPayNow this is always false. Otherwise it is read from the PaymentType cell,
        // defaulting to true when that cell is absent.
        val payNowSelected =
            if (paymentRules.canPayNow) (cells.find { it is BookingCell.PaymentType } as? BookingCell.PaymentType)
                ?.payNow ?: true else false

        val cell = cells.first { it is BookingCell.Payment } as BookingCell.Payment

        // Compared case-insensitively, so "us" and "US" match.
        val doesCardHasCountryCode =
            cell.hotelCountryCode.equals(
                cell.selectedCountryCode,
                true
            )

        // A card is needed when paying now, when the rules require one, or when the selected
        // country differs from the hotel's. For example, paying at the property with no card
        // required in the same country gives null and skips every card check.
        val ccCardType: CardValidator.Cards? =
            if (payNowSelected || cell.cardRequired || !doesCardHasCountryCode) {
                // With saved cards present, one must be selected, and its CVC and address cells
                // must pass. The card type is then derived from the card's provider.
                if (userCards.isNotEmpty()) {
                    val selectedCard = getSelectedCard(cell)
                    if (selectedCard == null) {
                        val errorMessage =
                            resourceManager.getString(R.string.booking_payment_card_validation_error)
                        _invalidPaymentCard.value = cells.indexOf(cell) to errorMessage
                        return null
                    }
                    if (!isSelectedCardValid(cell)) {
                        val errorMessage =
                            resourceManager.getString(R.string.booking_payment_details_validation_error)
                        _invalidPaymentCard.value = cells.indexOf(cell) to errorMessage
                        return null
                    }
                    CardInfoProvider.getCardType(selectedCard.card.cardProvider)
                } else {
                    // Without saved cards, the typed-in fields are validated. The type comes from
                    // the CardNumber cell and may be null, in which case no support check follows.
                    if (!isPaymentDetailsValid(cell)) {
                        val errorMessage =
                            resourceManager.getString(R.string.booking_payment_details_validation_error)

                        _invalidPaymentDetails.value = cells.indexOf(cell) to errorMessage
                        return null
                    }
                    cell.cells.filterIsInstance<PaymentCell.CardNumber>().firstOrNull()?.cardType
                }
            } else null

        // A known card type must match a payment type that allows the chosen mode, or checkout
        // stops with the unsupported-card message.
        ccCardType?.let { cardType ->
            if (!checkCardSupported(cardType, payNowSelected)) {
                val errorMessage =
                    resourceManager.getString(R.string.booking_payment_unsupported_card_error)
                _invalidPaymentCard.value = cells.indexOf(cell) to errorMessage
                return null
            }
        }

        val paymentDataBuilder = PaymentDataBuilder()
        var notifyUser: Boolean? = null
        val paymentData =
            if (!payNowSelected && !cell.cardRequired && doesCardHasCountryCode) {
                PaymentData(
                    cell.cardRequired,
                    cell.cvcRequired,
                    cell.addressRequired,
                    "",
                    null,
                    null,
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            } else if (userCards.isEmpty() || getSelectedCard(cell) == null) {
                // notifyUser is set only on the typed-card path and stays null otherwise, carrying
                // the save-card toggle.
                notifyUser = saveCard
                paymentDataBuilder.getPaymentDataFromInput(cell)
            } else {
                paymentDataBuilder.getPaymentDataForCard(cell, getSelectedCard(cell)!!.card)
            }

        // Reward values come from the Rewards cell and fall back to 0 when no such cell was built.
        val rewards = cells.find { it is BookingCell.Rewards } as? BookingCell.Rewards
        val rewardBalance = rewards?.totalReward ?: 0.0
        val userCashback = rewards?.reward ?: 0
        // The amount due now comes from the cheque data, or 0 when none was computed, and only
        // active cart items are sent.
        return CheckoutData(
            savedCartKey,
            hotelId,
            hotelTitle,
            type,
            _chequeData.value?.dueNowValue ?: 0,
            cart.filter { it.active },
            guestInfo,
            payNowSelected,
            paymentData,
            cell.hotelCountryCode,
            cell.selectedCountryCode,
            notifyUser,
            destinationTabCategory,
            childAges,
            rewardBalance,
            userCashback,
            extraRewardRule
        )
    }

    /**
     * Returns the first saved-card cell marked selected, or null when none is.
     */
    private fun getSelectedCard(paymentCell: BookingCell.Payment): PaymentCell.UserCard? {
        return paymentCell.cells.filterIsInstance<PaymentCell.UserCard>().find { it.selected }
    }

    /**
     * All five conditions must hold, and the phone is checked against the guest's chosen country.
     */
    private fun isGuestInfoValid(cell: BookingCell.GuestsInfo) =
        cell.run {
            firstName.isNotEmpty() && lastName.isNotEmpty() && country != null && isPhoneValid(
                country!!.code,
                phone
            ) && isEmailValid(email)
        }

    /**
     * Uses Android's Patterns.EMAIL_ADDRESS. Null or empty input returns false before matching.
     */
    private fun isEmailValid(email: String?): Boolean {
        return !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * libphonenumber returns 0 for an unknown region. Otherwise "+" signs are removed and as many
     * leading characters as the calling code has digits are dropped. For region DE (49),
     * "+4930123456" becomes "4930123456", then "30123456", which isValidNumber judges.
     */
    private fun isPhoneValid(countryCode: String, phone: String): Boolean {
        val countryCodeInt = phoneNumberUtil.getCountryCodeForRegion(countryCode)
        return when (countryCodeInt) {
            0 -> phone.isNotEmpty()
            else -> {
                val phoneStrict = phone.replace("+", "")
                if (phoneStrict.length > countryCodeInt.toString().length) {
                    val withoutCode = phoneStrict.substring(countryCodeInt.toString().length)
                    // Any non-digit left in the national part makes toLongOrNull return null, so
                    // the phone is rejected.
                    val nationalDigits = withoutCode.toLongOrNull() ?: return false
                    val phoneNumber = Phonenumber.PhoneNumber().apply {
                        setCountryCode(countryCodeInt)
                        setNationalNumber(nationalDigits)
                    }
                    phoneNumberUtil.isValidNumber(phoneNumber)
                } else {
                    false
                }
            }
        }
    }

    /**
     * Checks typed-in card details. A detected card type is required only when paying now or when
     * a card is required. An empty CVC or address fails only when its flag is set and the cell
     * exists. Expiration date and cardholder name are always required, and a missing cell counts
     * as empty.
     */
    private fun isPaymentDetailsValid(payment: BookingCell.Payment): Boolean =
        payment.run {
            if (payNow || cardRequired)
                cells.find { it is PaymentCell.CardNumber }.run { this as? PaymentCell.CardNumber }?.cardType
                    ?: return false
            val securityInfo = cells.find { it is PaymentCell.ExpirationCvc }?.run { this as? PaymentCell.ExpirationCvc }
            if (cvcRequired && securityInfo?.cvc?.isEmpty() == true) return false
            if (addressRequired && cells.find { it is PaymentCell.CityAddress }.run { this as? PaymentCell.CityAddress }?.address?.isEmpty() == true) return false
            val cardHolder = cells.find { it is PaymentCell.Cardholder }?.run { this as? PaymentCell.Cardholder }
            return !securityInfo?.expireDate.isNullOrEmpty() && !cardHolder?.cardholderName.isNullOrEmpty()
        }

    /**
     * For a saved card, only CVC and address are checked. Each fails only when its flag is set and
     * the cell exists with empty text.
     */
    private fun isSelectedCardValid(payment: BookingCell.Payment): Boolean =
        payment.run {
            if (cvcRequired && cells.find { it is PaymentCell.CvcNumber }
                    .run { this as? PaymentCell.CvcNumber }?.cvc?.isEmpty() == true) return false
            if (addressRequired && cells.find { it is PaymentCell.CityAddress }
                    .run { this as? PaymentCell.CityAddress }?.address?.isEmpty() == true) return false
            return true
        }

    /**
     * The first payment type whose id appears in the card's bookingPaymentId decides the result:
     * bookable when paying now, payable otherwise. No match returns false.
     */
    private fun checkCardSupported(card: CardValidator.Cards, payNow: Boolean): Boolean {
        val cardId = card.bookingPaymentId
        paymentTypes.forEach { type->
            if (cardId.contains(type.paymentId)) {
                return if (payNow) type.bookable else type.payable
            }
        }
        return false
    }

    /**
     * These card handlers let the delegate write the updated cells straight into _uiData.
     */
    fun onCardSelected(card: UserCard) {
        paymentUpdateDelegate.onCardSelected(card, addressRequired, _uiData)
    }

    /**
     * Added to userCards first, so validation and the checkout path treat it as a saved card.
     */
    fun addNewCard(card: UserCard) {
        userCards.add(card)
        paymentUpdateDelegate.addNewCard(card, addressRequired, _uiData)
    }

    fun removeCard(card: UserCard) {
        // Cards are matched by id (RemoveCardPredicate). Local removal happens first. A failed
        // server call is reported only through removeCardError.
        userCards.removeAll(RemoveCardPredicate(card))
        paymentUpdateDelegate.removeCard(card, _uiData)
        (uiScope + removeCardErrorHandler).launch {
            interactor.removeCard(card.id)
            // Logged only after the server call returns without throwing.
            logDeleteCard()
        }
    }

    fun onCardTypeDetected(card: CardValidator.Cards?) {
        paymentUpdateDelegate.onCardTypeDetected(card, _uiData)
    }

    fun toggleSaveCard(checked: Boolean) {
        saveCard = checked
        paymentUpdateDelegate.toggleSaveCard(checked, _uiData)
    }

    /**
     * Marks the Room cell deleted and the matching cart item inactive, then recomputes subtotal,
     * cancellation, details and cheque from the copy. The position must hold a Room cell for any
     * of this, but the removal event below is sent regardless.
     */
    fun removeItem(position: Int, localCartItem: LocalCartItem) {
        _uiData.value?.let { cells ->
            val mutableCells = ArrayList(cells)
            (mutableCells[position] as? BookingCell.Room)?.let { room ->
                mutableCells[position] = room.copy(deleted = true)
                updateSummary(mutableCells, localCartItem, true)

                var itemIndex = cart.indexOfFirst { it.id == localCartItem.id }
                if (itemIndex != -1) {
                    val updatedItem = cart[itemIndex].run {
                        copy(active = false)
                    }
                    cart[itemIndex] = updatedItem
                }
                cellUpdateDelegate.updateSubtotalAndCancellation(
                    mutableCells,
                    _bookingDetails,
                    extraRewardRule,
                    cart
                )
                cellUpdateDelegate.updateChequeData(mutableCells, _chequeData)
                itemIndex = cart.indexOfFirst { it.id == localCartItem.id }
                if (itemIndex != -1) {
                    val updatedItem = cart[itemIndex].run {
                        copy(active = false)
                    }
                    cart[itemIndex] = updatedItem
                }

                // Once only one active item remains, the first Room cell not marked deleted loses
                // its delete option.
                val isLastRoom = cart.filter { it.active }.size == 1
                if (isLastRoom) disableDeleteRoom(mutableCells)
                _uiData.value = mutableCells
            }
        }
        // Sent from the UI scope, where the main-thread listeners can take it.
        uiScope.launch {
            propertyNotifier.send(RemoveCartItemEvent(localCartItem))
        }
    }

    /**
     * Mirrors removeItem: the Room cell is restored, the cart item is reactivated, totals are
     * recomputed, and the undo event is sent regardless of the position's cell.
     */
    fun undoRemoveItem(position: Int, localCartItem: LocalCartItem) {
        _uiData.value?.let { cells ->
            val mutableCells = ArrayList(cells)
            (mutableCells[position] as? BookingCell.Room)?.let { room ->
                mutableCells[position] = room.copy(deleted = false)
                updateSummary(mutableCells, localCartItem, false)

                var itemIndex = cart.indexOfFirst { it.id == localCartItem.id }
                if (itemIndex != -1) {
                    val updatedItem = cart[itemIndex].run {
                        copy(active = true)
                    }
                    cart[itemIndex] = updatedItem
                }
                cellUpdateDelegate.updateSubtotalAndCancellation(
                    mutableCells,
                    _bookingDetails,
                    extraRewardRule,
                    cart
                )
                cellUpdateDelegate.updateChequeData(mutableCells, _chequeData)
                itemIndex = cart.indexOfFirst { it.id == localCartItem.id }
                if (itemIndex != -1) {
                    val updatedItem = cart[itemIndex].run {
                        copy(active = true)
                    }
                    cart[itemIndex] = updatedItem
                }

                // With more than one active item, the first Room cell whose delete option was off
                // gets it back.
                val isSingle = cart.filter { it.active }.size > 1
                if (isSingle) enableDeleteRoom(mutableCells)
                _uiData.value = mutableCells
            }
        }
        uiScope.launch {
            propertyNotifier.send(UndoRemoveCartItemEvent(localCartItem))
        }
    }

    /**
     * Replaces the item in its Room cell, the Summary and the cart by matching id. Unlike remove
     * and undo, the event is sent only when the position holds a Room cell.
     */
    fun editCartItem(position: Int, localCartItem: LocalCartItem) {
        _uiData.value?.let { cells ->
            val mutableCells = ArrayList(cells)
            (mutableCells[position] as? BookingCell.Room)?.let { room ->
                mutableCells[position] = room.copy(item = localCartItem)
                updateSummary(mutableCells, localCartItem,false, true)
                val itemIndex = cart.indexOfFirst { it.id == localCartItem.id }
                if (itemIndex != -1) {
                    cart[itemIndex] = localCartItem
                }
                cellUpdateDelegate.updateSubtotalAndCancellation(
                    mutableCells,
                    _bookingDetails,
                    extraRewardRule,
                    cart
                )
                cellUpdateDelegate.updateChequeData(mutableCells, _chequeData)
                _uiData.value = mutableCells
                uiScope.launch {
                    propertyNotifier.send(EditCartItemEvent(localCartItem))
                }
            }
        }
    }

    /**
     * The Summary keeps its own cart list. An edit replaces the matching item, while remove or
     * undo store a copy of the given item with active set to !remove. An id not found leaves the
     * Summary unchanged.
     */
    private fun updateSummary(cells: ArrayList<BookingCell>, localCartItem: LocalCartItem, remove: Boolean, edit: Boolean = false) {
        val summaryIndex = cells.indexOfFirst { it is BookingCell.Summary }
        if (summaryIndex != -1) {
            (cells[summaryIndex] as BookingCell.Summary).let { summary ->
                val mutableCart = ArrayList(summary.cart)
                if (edit) {
                    val itemIndex = mutableCart.indexOfFirst { it.id == localCartItem.id }
                    if (itemIndex != -1) {
                        mutableCart[itemIndex] = localCartItem
                    }
                } else {
                    val itemIndex = mutableCart.indexOfFirst { it.id == localCartItem.id }
                    if (itemIndex != -1) {
                        val updatedItem = localCartItem.copy(active = !remove)
                        mutableCart[itemIndex] = updatedItem
                    }
                }
                cells[summaryIndex] = summary.copy(cart = mutableCart)
            }
        }
    }

    /**
     * Targets the first Room cell that is not marked deleted.
     */
    private fun disableDeleteRoom(cells: ArrayList<BookingCell>) {
        val targetIndex = cells.indexOfFirst { it is BookingCell.Room && !it.deleted }
        if (targetIndex != -1) {
            val target = cells[targetIndex] as BookingCell.Room
            cells[targetIndex] = target.copy(deletable = false)
        }
    }

    /**
     * Targets the first Room cell whose delete option is off.
     */
    private fun enableDeleteRoom(cells: ArrayList<BookingCell>) {
        val targetIndex = cells.indexOfFirst { it is BookingCell.Room && !it.deletable }
        if (targetIndex != -1) {
            val target = cells[targetIndex] as BookingCell.Room
            cells[targetIndex] = target.copy(deletable = true)
        }
    }

    /**
     * Only broadcasts the event. This class does not change the cart here.
     */
    fun cleanHotelCart() {
        uiScope.launch { propertyNotifier.send(CleanDeactivatedCartItemsEvent()) }
    }

    /**
     * Only active items are shared, and the total is their price sum rounded: 120.4 + 80.3 = 200.7
     * becomes 201.
     */
    fun shareCart() {
        val items = cart
            .filter { it.active }
            .map { it.mapToShareCartItem() }

        val amount = items.sumByDouble { it.price }.roundToInt()
        val destinationId = destinationData.id
        val destinationTitle = destinationData.title
        val placeType = destinationData.type
        val latitude = destinationData.latitude
        val longitude = destinationData.longitude
        // Falls back to "$" when the cart is empty or the first item has no currency.
        val currencyIcon = cart.firstOrNull()?.rate?.currency?.symbol ?: "$"
        // The interactor delivers the generated link through the callback, which publishes it to
        // _shareCartLink.
        interactor.generateCartBranchLink(
            hotelId = hotelId,
            hotelTitle = hotelTitle,
            hotelImage = hotelPhoto,
            totalPrice = amount,
            destinationId = destinationId,
            destinationType = placeType,
            destinationTitle = destinationTitle,
            destinationLatitude = latitude,
            destinationLongitude = longitude,
            currencySymbol = currencyIcon,
            items = items
        ) { link ->
            _shareCartLink.value = link
        }
    }

    fun getActiveCartItems() = cart.filter { it.active }

    /**
     * The saved state and message appear before the server answers. A failed call sets the cell
     * back to its previous state.
     */
    fun saveCart(isCartSaved: Boolean) {
        if (!isCartSaved) {
            logSaveCart()
            updateCartSavedState(true)
            _saveCartMessage.value =
                resourceManager.getString(R.string.core_cart_has_been_saved)
            uiScope.launch {
                try {
                    // The returned key is stored and then broadcast with the hotel id. Any failure
                    // leaves savedCartKey unchanged and turns the cell back to unsaved.
                    savedCartKey = interactor.saveCart(hotelId, hotelTitle, getActiveCartItems())
                    propertyNotifier.send(CartSavedEvent(hotelId, savedCartKey))
                } catch (e: Exception) {
                    e.printStackTraceOnDebug()
                    updateCartSavedState(false)
                }
            }
        } else {
            logUnSaveCart()
            updateCartSavedState(false)
            uiScope.launch {
                try {
                    // The key is cleared only after the delete call succeeds. On failure, the cell
                    // returns to saved and the key is kept.
                    interactor.deleteCart(savedCartKey)
                    savedCartKey = ""
                    propertyNotifier.send(CartSavedEvent(hotelId, savedCartKey))
                } catch (e: Exception) {
                    e.printStackTraceOnDebug()
                    updateCartSavedState(true)
                }
            }
        }
    }

    companion object {
        const val COUNTRY_REQUEST_CODE = 500
    }

    // analytics
    fun logPayNow() {
        analyticsManager.logPayNow()
    }

    fun logPayAtProperty() {
        analyticsManager.logPayAtProperty()
    }

    fun logFreeTransferSwitchOn() {
        analyticsManager.logFreeTransferSwitchOn()
    }

    fun logFreeTransferSwitchOf() {
        analyticsManager.logFreeTransferSwitchOf()
    }

    fun logAddFreeAmenity(amenity: String) {
        analyticsManager.logAddFreeAmenity(amenity)
    }

    fun logRemoveFreeAmenity(amenity: String) {
        analyticsManager.logRemoveFreeAmenity(amenity)
    }

    fun logComfortClick() {
        analyticsManager.logComfortKitClickBookingScreen()
    }

    fun logTransferClick() {
        analyticsManager.logTransferClickBookingScreen()
    }

    fun logBenefitsSwipe() {
        analyticsManager.logBenefitsSwipe()
    }

    fun logAddNewCard() {
        analyticsManager.logAddNewCard()
    }

    fun logSaveCard(toggle: Boolean) {
        analyticsManager.logSaveCard(toggle)
    }

    fun logDeleteCard() {
        analyticsManager.logDeleteCard()
    }

    fun logRemoveRoom(roomName: String) {
        analyticsManager.logRemoveRoom(roomName, AnalyticsFrom.Booking)
    }

    fun logRevertRoom(roomName: String) {
        analyticsManager.logRevertRoom(roomName, AnalyticsFrom.Booking)
    }

    fun logEditRoom(roomName: String) {
        analyticsManager.logEditRoom(roomName, AnalyticsFrom.Booking)
    }

    fun logRemoveRoomComplete(roomName: String) {
        analyticsManager.logRemoveRoomComplete(roomName, AnalyticsFrom.Booking)
    }

    /**
     * Positions 0 to 4 map to fixed labels. Any other position logs nothing.
     */
    fun logSwipeRewardPic(pos: Int) {
        val picId = when (pos) {
            0 -> "Main"
            1 -> "OTA"
            2 -> "When"
            3 -> "Spend"
            4 -> "Total"
            else -> null
        }
        picId?.let { analyticsManager.logSwipeRewardPic(it) }
    }

    /**
     * Sends 0 as the user id when no user is stored. This event is tagged with the Hotel origin,
     * while the other cart events below use Booking.
     */
    fun logSaveCartClick() {
        analyticsManager.logSaveCartClick(
            destination = destinationData.id,
            userId = (preferencesManager.user)?.id ?: 0,
            dateStart = preferencesManager.startDate.formatForAnalytics(),
            dateFinish = preferencesManager.finishDate.formatForAnalytics(),
            from = AnalyticsFrom.Hotel
        )
    }

    fun logShareCart() {
        analyticsManager.logShareCart(
            destination = destinationData.id,
            userId = (preferencesManager.user)?.id ?: 0,
            dateStart = preferencesManager.startDate.formatForAnalytics(),
            dateFinish = preferencesManager.finishDate.formatForAnalytics(),
            from = AnalyticsFrom.Booking
        )
    }

    fun logSaveCart() {
        analyticsManager.logSaveCart(
            destination = destinationData.id,
            userId = (preferencesManager.user)?.id ?: 0,
            dateStart = preferencesManager.startDate.formatForAnalytics(),
            dateFinish = preferencesManager.finishDate.formatForAnalytics(),
            from = AnalyticsFrom.Booking
        )
    }

    fun logUnSaveCart() {
        analyticsManager.logUnSaveCart(
            destination = destinationData.id,
            userId = (preferencesManager.user)?.id ?: 0,
            dateStart = preferencesManager.startDate.formatForAnalytics(),
            dateFinish = preferencesManager.finishDate.formatForAnalytics(),
            from = AnalyticsFrom.Booking
        )
    }
}
