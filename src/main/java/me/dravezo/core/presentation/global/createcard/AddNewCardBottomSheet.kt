/*
 * Collects new payment-card details in a bottom sheet and hands them to AddNewCardViewModel for
 * saving. Text watchers on the inputs re-run validation on each edit, and that validation enables
 * or disables the add button. The card-number watcher also reports the detected card type, which
 * both shows an icon and gates validation. Clicking the button passes a CardCandidate to the view
 * model. LiveData observers then notify the listener and dismiss the sheet, show error snackbars,
 * or swap the button for a progress bar.
 */
package me.dravezo.core.presentation.global.createcard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.dravezo.core.R
import me.dravezo.core.databinding.CoreBottomSheetAddNewCardBinding
import me.dravezo.core.domain.entity.UserCard
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showLongSnackbar
import me.dravezo.core.presentation.global.CardValidator
import me.dravezo.core.presentation.global.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddNewCardBottomSheet : BottomSheetDialogFragment() {

  companion object {

    private const val ARG_FROM_BOOKING = "fromBooking"

    /**
     * The flag is stored in arguments so onCreate can read it with requireArguments; an instance
     * built without this factory throws there.
     */
    fun newInstance(fromBooking: Boolean): AddNewCardBottomSheet {
      return AddNewCardBottomSheet().apply {
        arguments = Bundle().apply {
          putBoolean(ARG_FROM_BOOKING, fromBooking)
        }
      }
    }
  }

  /**
   * Bound from the view inflated in onCreateView, so it may be read only while that view exists.
   */
  private val binding by viewBinding(CoreBottomSheetAddNewCardBinding::bind)

  private val viewModel: AddNewCardViewModel by viewModel()

  override fun getTheme(): Int = R.style.BottomSheetDialogTheme

  /**
   * Written only by onCardTypeDetected; null keeps the add button disabled.
   */
  var cardType: CardValidator.Cards? = null

  /**
   * Set by the caller; if it is null, a saved card still dismisses the sheet but no one receives
   * it.
   */
  var listener: Listener? = null

  interface Listener {

    fun onCardCreated(card: UserCard)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel.fromBooking = requireArguments().getBoolean(ARG_FROM_BOOKING)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.core_bottom_sheet_add_new_card, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The card number needs no NotifyWatcher, because onCardTypeDetected itself calls
    // validateFields.
    val cardNumberWatcher = CardNumberWatcher(binding.cardNumber, ::onCardTypeDetected)
    val expireDateWatcher = ExpireDateWatcher(binding.cardDate)
    binding.cardNumber.addTextChangedListener(cardNumberWatcher)
    binding.cardDate.addTextChangedListener(expireDateWatcher)
    // Added after ExpireDateWatcher, so on each date edit validation runs after that watcher's
    // callbacks.
    binding.cardDate.addTextChangedListener(NotifyWatcher())
    binding.cardholderName.addTextChangedListener(NotifyWatcher())
    binding.address.addTextChangedListener(NotifyWatcher())
    binding.city.addTextChangedListener(NotifyWatcher())

    binding.addCardBtn.setDebounceClickListener {
      val card = CardCandidate(
        cardNumber = binding.cardNumber.text.toString().trim(),
        expireDate = binding.cardDate.text.toString().trim(),
        cardholderName = binding.cardholderName.text.toString().trim(),
        address = binding.address.text.toString().trim(),
        city = binding.city.text.toString().trim(),
        cardType = cardType,
      )
      viewModel.saveCard(card)
    }

    observe()
  }

  private fun observe() {
    // The listener gets the card before dismiss is called.
    viewModel.closeAddNewCard.observe(
      viewLifecycleOwner,
      { card ->
        listener?.onCardCreated(card)
        dismiss()
      },
    )

    viewModel.errorCardValidation.observe(
      viewLifecycleOwner,
      { message ->
        binding.root.showLongSnackbar(message)
      },
    )

    viewModel.errorCreateNewCard.observe(
      viewLifecycleOwner,
      { message ->
        binding.root.showLongSnackbar(message)
      },
    )

    viewModel.showProgress.observe(
      viewLifecycleOwner,
      { shouldShow ->
        binding.progressBar.isVisible = shouldShow
        // isInvisible keeps the button's space in the layout while the progress bar shows.
        binding.addCardBtn.isInvisible = shouldShow
      },
    )
  }

  private fun onCardTypeDetected(card: CardValidator.Cards?) {
    cardType = card
    if (card == null) {
      // Resource id 0 clears the icon when no type is detected.
      binding.cardTypeImage.setImageResource(0)
    } else {
      binding.cardTypeImage.setImageResource(card.imageRes)
    }

    validateFields()
  }

  private fun validateFields() {
    val card = CardCandidate(
      cardNumber = binding.cardNumber.text.toString().trim(),
      expireDate = binding.cardDate.text.toString().trim(),
      cardholderName = binding.cardholderName.text.toString().trim(),
      address = binding.address.text.toString().trim(),
      city = binding.city.text.toString().trim(),
      cardType = cardType,
    )
    binding.addCardBtn.isEnabled = isPaymentDetailsValid(card)
  }

  /**
   * The card number is checked only through a detected type; any other format checks are left to
   * the view model. The date must be exactly 7 characters after trimming, so a 5-character value
   * keeps the button disabled.
   */
  private fun isPaymentDetailsValid(card: CardCandidate): Boolean {
    if (card.cardType == null) {
      return false
    }
    if (card.address.isEmpty()) {
      return false
    }

    return card.expireDate.isNotEmpty() && card.expireDate.length == 7 &&
      card.cardholderName.isNotEmpty() &&
      card.city.isNotEmpty() &&
      card.address.isNotEmpty()
  }

  /**
   * An inner class so it can call validateFields; only afterTextChanged acts.
   */
  inner class NotifyWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
      validateFields()
    }

    override fun beforeTextChanged(
      s: CharSequence?,
      start: Int,
      count: Int,
      after: Int
    ) = Unit

    override fun onTextChanged(
      s: CharSequence?,
      start: Int,
      before: Int,
      count: Int
    ) = Unit
  }

}
