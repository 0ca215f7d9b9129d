/*
 * Rebuilds the cell list of the booking form's payment section in response to user actions:
 * switching payment type, changing country, selecting, adding or removing a saved card, toggling
 * card saving and detecting the card type. The first two methods copy the given section's cells
 * and return the new list to the caller. The others read the list in the given LiveData, find the
 * first Payment cell, replace it with a copy holding edited cells, and set the new list back. They
 * all rely on a cell order: the title first, the subtitle at index 1, and each card followed by
 * its CVC, optional address and spacer cells, then a Divider.
 */
package me.dravezo.booking.presentation.newbooking.payment

import androidx.lifecycle.MutableLiveData
import me.dravezo.booking.R
import me.dravezo.booking.presentation.newbooking.adapter.BookingCell
import me.dravezo.core.domain.entity.PaymentRules
import me.dravezo.core.domain.entity.UserCard
import me.dravezo.core.presentation.global.CardValidator
import me.dravezo.core.system.ResourceManager

/**
 * Holds no list state of its own, so the caller owns the LiveData and must pass it to each update.
 */
class PaymentCellsUpdateDelegate(private val rm: ResourceManager,
                                 private val cellsProvider: PaymentCellsProviderDelegate) {

    /**
     * Works on a copy of payment.cells, so the passed section is left unchanged. In the pay-later
     * branch the subtitle goes in at index 1, which needs at least one cell already in the list.
     */
    fun getCellsOnPaymentTypeChanged(payment: BookingCell.Payment,
                                     paymentRules: PaymentRules,
                                     payNow: Boolean): MutableList<PaymentCell> {
        val list = payment.cells.toMutableList()

        val titleIndex = list.indexOfFirst { it is PaymentCell.Title }
        if (titleIndex != -1) {
            val title = list[titleIndex] as PaymentCell.Title
            list[titleIndex] = title.copy(rm.getString(if (payNow) R.string.booking_payment_details else R.string.booking_payment_at_property))
        }

        // Paying now shows the card form, so the pay-at-property subtitle is removed; only the
        // first Subtitle found is removed.
        if (payNow) {
            val subtitleIndex = list.indexOfFirst { it is PaymentCell.Subtitle }
            if (subtitleIndex != -1) list.removeAt(subtitleIndex)

        } else {
            val ccRequired = paymentRules.ccRequired
            val domesticNoCc = paymentRules.domesticNoCc
            // Country codes are compared ignoring case, so "DE" and "de" count as the same
            // country.
            val isUserCountrySame = payment.hotelCountryCode.equals(payment.selectedCountryCode, ignoreCase = true)

            // The card is needed unless all three hold: no card required, same country, and
            // domestic bookings allowed without a card. For example, ccRequired=false,
            // domesticNoCc=true and matching countries choose the during-stay text.
            if (ccRequired || !isUserCountrySame || !domesticNoCc) {
                list.add(1, PaymentCell.Subtitle(rm.getString(R.string.booking_payment_card_needed)))
            } else {
                list.add(1, PaymentCell.Subtitle(rm.getString(R.string.booking_payment_during_stay)))
            }
        }

        return list
    }

    /**
     * Does nothing when paying now. Otherwise it sets the subtitle by the same rule as the
     * payment-type change, replacing the existing Subtitle or inserting one at index 1.
     */
    fun getCellsOnCountryChanged(payment: BookingCell.Payment,
                                 isAuthorized: Boolean,
                                 userCards: List<UserCard>,
                                 paymentRules: PaymentRules,
                                 payNow: Boolean): MutableList<PaymentCell> {
        val list = payment.cells.toMutableList()

        if (!payNow) {
            val ccRequired = paymentRules.ccRequired
            val duringStay = paymentRules.domesticNoCc && !ccRequired &&
                    payment.hotelCountryCode.equals(payment.selectedCountryCode, ignoreCase = true)

            val i = list.indexOfFirst { it is PaymentCell.Subtitle }
            val textRes = if (duringStay) R.string.booking_payment_during_stay else R.string.booking_payment_card_needed
            if (i != -1) {
                val subtitle = list[i] as PaymentCell.Subtitle
                list[i] = subtitle.copy(rm.getString(textRes))
            } else {
                list.add(1, PaymentCell.Subtitle(rm.getString(textRes)))
            }

            // When paying during the stay needs no card, every card-related cell type is stripped,
            // including Divider and Space cells.
            if (duringStay) {
                list.removeAll {
                    it is PaymentCell.CardNumber ||
                            it is PaymentCell.ExpirationCvc ||
                            it is PaymentCell.Cardholder ||
                            it is PaymentCell.CityAddress ||
                            it is PaymentCell.UserCard ||
                            it is PaymentCell.CvcNumber ||
                            it is PaymentCell.AddNewCard ||
                            it is PaymentCell.Divider ||
                            it is PaymentCell.Space
                }
            } else {
                // Card cells are appended at the end only when they are missing. If saved cards
                // exist, the check is for a UserCard cell. With no saved cards, it is for a
                // CardNumber cell. This stops a second change of country from adding them twice.
                val hasChosenCard = userCards.isNotEmpty() && list.none { it is PaymentCell.UserCard }
                val isNewCardCreating = userCards.isEmpty() && list.none { it is PaymentCell.CardNumber }
                if (hasChosenCard || isNewCardCreating)
                    list.addAll(cellsProvider.getCardCells(paymentRules, isAuthorized, userCards))
            }
        }

        return list
    }

    /**
     * Deselects the current card, strips the cells that follow it, then selects the card with the
     * same id and inserts its cells after it.
     */
    fun onCardSelected(card: UserCard, addressRequired: Boolean, _uiData: MutableLiveData<List<BookingCell>>) {
        // With no list posted yet there is nothing to edit, and nothing is set.
        val cells = _uiData.value ?: return
        val list = cells.toMutableList()

        val paymentIndex = list.indexOfFirst { it is BookingCell.Payment }
        if (paymentIndex != -1) {
            val payment = list[paymentIndex] as BookingCell.Payment
            val paymentCells = payment.cells.toMutableList()

            var i = paymentCells.indexOfFirst { it is PaymentCell.UserCard && it.selected }
            if (i != -1) {
                val userCard = paymentCells[i] as PaymentCell.UserCard
                paymentCells[i] = userCard.copy(selected = false)

                // These reads need at least three cells after the selected card, or they throw.
                // The three are read before anything is removed. For [Card(selected), Cvc, Space,
                // Divider], the Cvc and Space are removed and the Divider stays.
                val nextCell = paymentCells[i + 1]
                val secondCell = paymentCells[i + 2]
                val thirdCell = paymentCells[i + 3]
                if (nextCell is PaymentCell.CvcNumber)
                    paymentCells.remove(nextCell)
                if (secondCell is PaymentCell.CityAddress || secondCell is PaymentCell.Space)
                    paymentCells.remove(secondCell)
                if (thirdCell is PaymentCell.Space)
                    paymentCells.remove(thirdCell)
            }

            // The search runs after the removals above, so the index already allows for the shift.
            i = paymentCells.indexOfFirst { it is PaymentCell.UserCard && it.card.id == card.id }

            if (i != -1) {
                val userCard = paymentCells[i] as PaymentCell.UserCard
                paymentCells[i] = userCard.copy(selected = true)

                paymentCells.add(i + 1, PaymentCell.CvcNumber(card = userCard.card))
                // The address cell is added only when the flow asks for an address and the card
                // lacks a city or an address.
                if (addressRequired && (card.city.isEmpty() || card.address.isEmpty())) {
                    paymentCells.add(i + 2, PaymentCell.CityAddress(card.address, card.city))
                    paymentCells.add(i + 3, PaymentCell.Space)
                } else {
                    paymentCells.add(i + 2, PaymentCell.Space)
                }
            }

            list[paymentIndex] = payment.copy(cells = paymentCells)
        }

        _uiData.value = list
    }

    /**
     * Inserts the new card's block after the last Divider: the card, then the Cvc, optional
     * address and Space cells if it becomes selected, then its own Divider. For example, with the
     * last Divider at 5, no card selected and a complete address, the cells are Card at 6, Cvc at
     * 7, Space at 8 and Divider at 9.
     */
    fun addNewCard(card: UserCard, addressRequired: Boolean, _uiData: MutableLiveData<List<BookingCell>>) {
        val cells = _uiData.value ?: return
        val list = cells.toMutableList()

        val paymentIndex = list.indexOfFirst { it is BookingCell.Payment }
        if (paymentIndex != -1) {
            val payment = list[paymentIndex] as BookingCell.Payment
            val paymentCells = payment.cells.toMutableList()

            // The new card becomes selected only when no card is selected yet, so an existing
            // choice is kept.
            val hasChosenCard = paymentCells.any { it is PaymentCell.UserCard && it.selected }

            // New cards go after the last Divider. With no Divider, nothing is inserted, but cards
            // are still marked removable.
            val i = paymentCells.indexOfLast { it is PaymentCell.Divider }
            if (i != -1) {
                val cardCell = PaymentCell.UserCard(card, !hasChosenCard)

                paymentCells.add(i + 1, cardCell)
                var addedIndex = i + 2
                if (!hasChosenCard) {
                    paymentCells.add(addedIndex, PaymentCell.CvcNumber(card = cardCell.card))
                    addedIndex++

                    if (addressRequired && (card.city.isEmpty() || card.address.isEmpty())) {
                        paymentCells.add(addedIndex, PaymentCell.CityAddress(card.address, card.city))
                        addedIndex++
                        paymentCells.add(addedIndex, PaymentCell.Space)
                    } else {
                        paymentCells.add(addedIndex, PaymentCell.Space)
                    }
                    addedIndex++
                }
                paymentCells.add(addedIndex, PaymentCell.Divider)
            }

            // Once a card has been added, every card cell in the section is marked removable.
            paymentCells.forEachIndexed { index, paymentCell ->
                if (paymentCell is PaymentCell.UserCard) {
                    paymentCells[index] = paymentCell.copy(removable = true)
                }
            }

            list[paymentIndex] = payment.copy(cells = paymentCells)
        }

        _uiData.value = list
    }

    /**
     * Clears the card's cell through its Divider. For an unselected card this is the range i to
     * i+1.
     */
    fun removeCard(card: UserCard, _uiData: MutableLiveData<List<BookingCell>>) {
        val cells = _uiData.value ?: return
        val list = cells.toMutableList()

        val paymentIndex = list.indexOfFirst { it is BookingCell.Payment }
        if (paymentIndex != -1) {
            val payment = list[paymentIndex] as BookingCell.Payment
            val paymentCells = payment.cells.toMutableList()

            val i = paymentCells.indexOfFirst { it is PaymentCell.UserCard && it.card.id == card.id }
            if (i != -1) {
                val cardCell = paymentCells[i]
                // This expects the card's Divider after it, directly or after the CVC, address and
                // spacer cells of a selected card. addNewCard places it there.
                var dividerIndex = i + 1
                if (cardCell is PaymentCell.UserCard && cardCell.selected) {
                    // For a selected card at 3 with [Cvc 4, Space 5, Divider 6], the index moves
                    // 4→5→6 and stops at the Divider, so cells 3..6 are cleared. The bound keeps
                    // dividerIndex+1 within the list's size.
                    while (dividerIndex < paymentCells.lastIndex &&
                            (paymentCells[dividerIndex] is PaymentCell.CvcNumber ||
                                    paymentCells[dividerIndex] is PaymentCell.CityAddress ||
                                    paymentCells[dividerIndex] is PaymentCell.Space)) dividerIndex++
                }

                paymentCells.subList(i, dividerIndex + 1).clear()
            }
            list[paymentIndex] = payment.copy(cells = paymentCells)
        }

        _uiData.value = list
    }

    /**
     * Sets the flag on the first SaveCard cell. The list is set again even when no such cell
     * exists.
     */
    fun toggleSaveCard(save: Boolean, _uiData: MutableLiveData<List<BookingCell>>) {
        val cells = _uiData.value ?: return
        val list = cells.toMutableList()

        val paymentIndex = list.indexOfFirst { it is BookingCell.Payment }
        if (paymentIndex != -1) {
            val payment = list[paymentIndex] as BookingCell.Payment
            val paymentCells = payment.cells.toMutableList()

            val i = paymentCells.indexOfFirst { it is PaymentCell.SaveCard }
            if (i != -1) {
                val saveCard = paymentCells[i] as PaymentCell.SaveCard
                paymentCells[i] = saveCard.copy(save = save)
            }
            list[paymentIndex] = payment.copy(cells = paymentCells)
        }

        _uiData.value = list
    }

    /**
     * Stores the detected type on the ExpirationCvc cell, which may be null. Null is compared like
     * any other value, so a repeated null also returns early.
     */
    fun onCardTypeDetected(card: CardValidator.Cards?, _uiData: MutableLiveData<List<BookingCell>>) {
        val cells = _uiData.value ?: return
        val list = cells.toMutableList()

        val paymentIndex = list.indexOfFirst { it is BookingCell.Payment }
        if (paymentIndex != -1) {
            val payment = list[paymentIndex] as BookingCell.Payment
            val paymentCells = payment.cells.toMutableList()

            val i = paymentCells.indexOfFirst { it is PaymentCell.ExpirationCvc }
            if (i != -1) {
                val expirationCvc = paymentCells[i] as PaymentCell.ExpirationCvc
                // Each edit of the number detects its type again: the same type keeps the cell that
                // the expiry field writes into (an equal copy would reach no holder)
                if (expirationCvc.cardType == card) return
                paymentCells[i] = expirationCvc.copy(cardType = card)
            }

            list[paymentIndex] = payment.copy(cells = paymentCells)
        }

        // The list is set only when a new type was stored or no ExpirationCvc cell was found.
        _uiData.value = list
    }
}
