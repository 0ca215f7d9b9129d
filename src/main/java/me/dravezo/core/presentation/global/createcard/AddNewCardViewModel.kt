/*
 * Checks a card candidate's number and expiry, then in a coroutine tokenizes the number, registers
 * the resulting alias as a payment method, logs an analytics event and publishes the saved card on
 * closeAddNewCard. Validation failures are posted to errorCardValidation right away, and no
 * coroutine is started. Exceptions thrown inside the coroutine go to updateUserErrorHandler, which
 * posts a message on errorCreateNewCard and clears the progress flag. fromBooking should be set
 * before saveCard, because it picks the analytics event.
 */
package me.dravezo.core.presentation.global.createcard

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.domain.entity.UserCard
import me.dravezo.core.domain.interactor.card.CardInteractor
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.CardValidator
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.SSError

class AddNewCardViewModel(
    private val interactor: CardInteractor,
    private val analyticsManager: AnalyticsManager,
    private val resourceManager: ResourceManager
) :
    BaseViewModel() {
    /**
     * Read only after both interactor calls succeed, to choose between the booking and profile
     * analytics events.
     */
    var fromBooking = false

    private val _closeAddNewCard = SingleEventLiveData<UserCard>()
    val closeAddNewCard: LiveData<UserCard>
        get() = _closeAddNewCard

    private val _errorCardValidation = SingleEventLiveData<String>()
    val errorCardValidation: LiveData<String>
        get() = _errorCardValidation

    private val _errorCreateNewCard = SingleEventLiveData<String>()
    val errorCreateNewCard: LiveData<String>
        get() = _errorCreateNewCard

    /**
     * A card-already-exists error gets its own message. Any other exception that isInternetError
     * accepts gets the connection message, and everything else gets the generic one. Progress is
     * reset here on failure.
     */
    private val updateUserErrorHandler = CoroutineExceptionHandler { _, exception ->
        _errorCreateNewCard.value = when (exception) {
            is SSError.CardAlreadyExistException -> resourceManager.getString(R.string.error_card_already_added)
            else -> exception.takeIf { it.isInternetError() }?.run { resourceManager.getString(R.string.error_slow_or_no_internet_connection) }
                ?: resourceManager.getString(R.string.error_something_went_wrong)
        }
        showProgress.value = false
    }

    fun saveCard(card: CardCandidate) {
        if (!CardValidator.validateCardNumber(card.cardNumber)) {
            _errorCardValidation.value =
                resourceManager.getString(R.string.core_add_new_card_invalid_card_error)
            return
        } else {
            // For example, "12 / 25" becomes "12/25" and then ["12", "25"]. Input with no slash,
            // such as "1225", gives one element, so year is null and the date error is shown.
            val expiryDateData = card.expireDate.replace(" ", "").split("/")
            val month = expiryDateData[0]
            val year = expiryDateData.getOrNull(1)
            if (year == null || !CardValidator.validateExpiryDate(month, year)) {
                _errorCardValidation.value =
                    resourceManager.getString(R.string.core_add_new_card_invalid_card_date_error)
                return
            }
        }

        // Set only after both checks pass, so a rejected card never shows progress.
        showProgress.value = true
        (uiScope + updateUserErrorHandler).launch {

            // Spaces are removed because CardNumberWatcher groups the digits by four with spaces
            // between them.
            val cardNumber = card.cardNumber.replace(" ", "")


            // Tokenizing comes first; after this, only the alias and masked form of the number are
            // passed on, never the raw digits.
            val tokenCard = interactor.tokenizeCard(cardNumber)
            val aliasCard = tokenCard.aliasCC
            val maskedCC = tokenCard.maskedCC
            // The expiry is sent as typed, spaces and slash included (for example "12 / 25"), not
            // as the split parts used for validation.
            val expiration = card.expireDate
            val holderName = card.cardholderName
            // Becomes an empty string when no card type was detected.
            val typeCard = card.cardType?.name ?: ""
            val city = card.city
            val address = card.address

            val resultCard = interactor.addPaymentMethod(
                aliasCard,
                maskedCC,
                expiration,
                holderName,
                typeCard,
                city,
                address
            )
            if (fromBooking) {
                analyticsManager.logAddCardBooking()
            } else {
                analyticsManager.logAddCardProfile()
            }
            // Reached only if tokenizing and saving both return without throwing.
            _closeAddNewCard.value = resultCard
        }
    }
}
