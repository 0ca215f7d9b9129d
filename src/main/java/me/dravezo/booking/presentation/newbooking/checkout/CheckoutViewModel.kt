/*
 * Places a booking when the screen's lifecycle reaches ON_CREATE. The caller must assign data
 * first. The run tokenizes the card when the payment terms need one, then saves or updates the
 * cart and books through the interactor. It then logs analytics, asks for the property cart to be
 * cleared and emits the reservation through showConfirmation. state carries progress and failures,
 * and isLoading stops a second run while one is active.
 */
package me.dravezo.booking.presentation.newbooking.checkout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.launch
import me.dravezo.booking.domain.entity.CheckoutData
import me.dravezo.booking.domain.entity.ExtraRewardRule
import me.dravezo.booking.domain.entity.ReservationData
import me.dravezo.booking.domain.interactor.BookingInteractor
import me.dravezo.booking.extentions.buildMealType
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.interactor.card.CardInteractor
import me.dravezo.core.extensions.formatForAnalytics
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.SSError
import me.dravezo.core.system.propertynotifier.ClearCartEvent
import me.dravezo.core.system.propertynotifier.PropertyNotifier

class CheckoutViewModel(
    private val interactor: BookingInteractor,
    private val cardInteractor: CardInteractor,
    private val propertyNotifier: PropertyNotifier,
    private val analyticsManager: AnalyticsManager,
    private val preferencesManager: SSPreferencesManager,
    private val resourceManager: ResourceManager
) : BaseViewModel() {

    /**
     * Set before the coroutine starts and reset after the try/catch, so a repeat call during a run
     * does nothing. Both success and any caught failure allow a later retry.
     */
    private var isLoading: Boolean = false

    /**
     * Must be assigned before process runs, or reading it throws. It is replaced during a run with
     * a copy holding the new cart key.
     */
    lateinit var data: CheckoutData

    /**
     * Holds only progress and failure states. Success is reported through showConfirmation
     * instead.
     */
    private val _state = MutableLiveData<CheckoutState>()
    val state: LiveData<CheckoutState>
        get() = _state

    /**
     * Set only after booking, logging and the cart-clear request have all finished without an
     * exception.
     */
    private val _showConfirmation = SingleEventLiveData<ReservationData>()
    val showConfirmation: LiveData<ReservationData>
        get() = _showConfirmation

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun process() {
        if (!isLoading) {
            isLoading = true
            _state.value = CheckoutState.ReceivingConfirmation
            uiScope.launch {
                try {
                    // These stay empty and go to makeBook that way when the card branch is
                    // skipped.
                    var cardAlias = ""
                    var cardMasked = ""
                    var cvc = ""
                    // No card is needed when paying at the hotel without a required card in the hotel's own country
                    if (data.payNow || data.paymentData.cardRequired || !data.hotelCountryCode.equals(
                            data.selectedCountryCode,
                            true
                        )
                    ) {
                        // Spaces are stripped, so input such as "1234 5678" reaches the tokenizer
                        // as "12345678". Tokenization runs even when a saved alias exists.
                        val tokenizeResult = cardInteractor.tokenizeCard(
                            data.paymentData.cardNumber.replace(" ",""), data.paymentData.cardCvc
                        )
                        if (data.payNow || data.paymentData.cardRequired || !data.hotelCountryCode.equals(data.selectedCountryCode, true)) {
                            // A stored alias from paymentData wins over the freshly tokenized one.
                            cardAlias = data.paymentData.cardAlias ?: tokenizeResult.aliasCC
                        } else {
                            throw IllegalStateException("Incorrect card alias")
                        }
                        cardMasked = data.paymentData.cardMasked ?: tokenizeResult.maskedCC
                        // A CVC alias is needed only when paying now or when the CVC is required.
                        // A null aliasCVV throws, and the catch below handles it.
                        if (data.payNow || data.paymentData.cvcRequired) {
                            cvc = tokenizeResult.aliasCVV ?: if (tokenizeResult.aliasCVV == null) {
                                throw IllegalStateException("Incorrect cvc alias")
                            } else ""
                        }
                    }
                    // With a saved key the cart is updated, otherwise a new one is created.
                    // Storing the returned key back in data means makeBook sees it, and a retry
                    // updates rather than creates.
                    val newkey = if (data.savedCartKey.isNotEmpty()) {
                        syncCart()
                    } else {
                        createCart()
                    }
                    data = data.copy(savedCartKey = newkey)
                    val reservationData = interactor.makeBook(
                        data, cardAlias, cardMasked, data.paymentData.cardTypeName, cvc
                    )
                    // An exception from logging or from starting the cart clear also lands in the
                    // catch, even though makeBook already returned.
                    logBooking(reservationData)
                    clearPropertyCart()
                    _showConfirmation.value = reservationData
                } catch (e: Exception) {
                    // The internet check comes first. A NoRoomsLeftException maps to NotConfirmed,
                    // and any other exception maps to SomethingWrong.
                    when {
                        e.isInternetError() -> {
                            _state.value = CheckoutState.NoInternetConnection
                        }
                        e is SSError.NoRoomsLeftException -> {
                            _state.value = CheckoutState.NotConfirmed
                        }
                        else -> {
                            _state.value = CheckoutState.SomethingWrong
                        }
                    }
                }
                isLoading = false
            }
        }
    }

    /**
     * Sends the existing key with the current cart and returns the key the interactor reports.
     */
    private suspend fun syncCart(): String =
        interactor.updateCart(
            data.hotelId, data.hotelName, data.savedCartKey, data.cart
        )

    /**
     * Returns the key of the newly saved cart.
     */
    private suspend fun createCart(): String =
        interactor.saveCart(
            data.hotelId, data.hotelName, data.cart
        )

    private fun logBooking(reservationData: ReservationData) {
        // Builds "start-end" from the stored stay dates, each formatted by formatForAnalytics.
        val date = "${preferencesManager.startDate.formatForAnalytics()}-${preferencesManager.finishDate.formatForAnalytics()}"
        // Adds up the raw rate prices to report alongside data.sum.
        val sumWithoutTax = data.ratesWithBed.sumByDouble {
            it.rate.price
        }
        val mealTypes = data.ratesWithBed.map { it.rate.buildMealType(resourceManager) }
        // The stay counts as refundable when at least one booked rate is.
        val isRefundable = data.ratesWithBed.any { it.rate.refundable }

        analyticsManager.logBooking(
            data.hotelId,
            data.hotelName,
            reservationData.reservationId.toString(),
            data.sum,
            sumWithoutTax,
            data.payNow,
            data.ratesWithBed.size,
            date,
            data.guestInfo.firstName,
            data.guestInfo.secondName,
            data.guestInfo.countryCode,
            data.guestInfo.phoneNumber,
            data.guestInfo.email,
            data.ratesWithBed.sumBy { it.rate.maxAdults },
            preferencesManager.adults + preferencesManager.children,
            data.hotelType,
            data.reward,
            mealTypes,
            isRefundable,
            preferencesManager.currencyCode,
            getNightsCount(preferencesManager),
            getBookingWindow(preferencesManager),
            data.destinationCategory,
            preferencesManager.firstAppEnterDate?.formatForAnalytics()!!,
            data.rule?.let { if (it.rewardType == ExtraRewardRule.Type.Invite) data.rule?.rewardSourceId else null },
            data.rule?.rewardSourceId ?: 0,
            data.rule?.rewardSourceUserId ?: 0,
            data.rule?.rewardSourceUsername ?: "",
            data.rule?.rewardSource ?: "",
            reservationData.firstBooking
        )
    }

    /**
     * Launches its own coroutine and does not wait, so the confirmation can be emitted before
     * listeners receive the ClearCartEvent.
     */
    fun clearPropertyCart() {
        uiScope.launch {
            val bookingKeys = data.ratesWithBed.map { it.rate.bookingKey }
            propertyNotifier.send(ClearCartEvent())
        }
    }
}
