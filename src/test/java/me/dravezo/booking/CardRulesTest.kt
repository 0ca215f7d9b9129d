/*
 * Tests the card rules of the booking payment form and the add-card form under Robolectric.
 * CardValidator is checked directly for brand detection, Luhn, length, CVC and expiry. Then the
 * booking view holders are bound to PaymentCell objects, and text set on their EditTexts must come
 * back reformatted, with the cell and the adapter listener updated. Binding has to happen before
 * any typing. The add-card watchers are checked last, on bare EditTexts built on the same themed
 * activity.
 */
package me.dravezo.booking

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import java.util.Calendar
import me.dravezo.booking.presentation.newbooking.payment.PaymentAdapter
import me.dravezo.booking.presentation.newbooking.payment.PaymentCell
import me.dravezo.booking.presentation.newbooking.payment.viewholder.CardNumberViewHolder
import me.dravezo.booking.presentation.newbooking.payment.viewholder.ExpirationCvcViewHolder
import me.dravezo.core.domain.entity.UserCard
import me.dravezo.core.presentation.global.CardValidator
import me.dravezo.core.presentation.global.CardValidator.Cards
import me.dravezo.core.presentation.global.createcard.CardNumberWatcher
import me.dravezo.core.presentation.global.createcard.ExpireDateWatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 10: the card rules of the booking and add-card forms (jobs 27, 29). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardRulesTest {

    @Test
    fun job29_cardNumbersNeedBrandLengthAndLuhn() {
        // Separators are ignored, so the spaced and dashed forms of the same sixteen digits both
        // validate.
        assertTrue(CardValidator.validateCardNumber("4111 1111 1111 1111"))
        assertTrue(CardValidator.validateCardNumber("4111-1111-1111-1111"))
        // Only the check digit differs from the valid number above, so the Luhn sum no longer ends
        // in zero and the number is refused.
        assertFalse(CardValidator.validateCardNumber("4111 1111 1111 1112"))
        // 14 digits fit no Visa length
        assertFalse(CardValidator.validateCardNumber("4111 1111 1111 11"))
        // These digits pass Luhn: the 5 plus fifteen nines, each adding 9 whether doubled or not,
        // sums to 140. The refusal therefore cannot come from the checksum.
        assertFalse(CardValidator.validateCardNumber("9999 9999 9999 9995"))
        // brands without a Luhn check take any digits of their length
        assertTrue(CardValidator.validateCardNumber("5010 0000 0000 0001"))
        // getCardType takes bare digits as well as the spaced form used just below.
        assertEquals(Cards.ARGENCARD, CardValidator.getCardType("5010000000000001"))
        assertEquals(Cards.MASTERCARD, CardValidator.getCardType("5500 0000 0000 0004"))
        // Amex's fifteen digits are recognised even when grouped 4-6-5.
        assertEquals(Cards.AMEX, CardValidator.getCardType("3782 822463 10005"))
        // Elo's prefixes also fit Visa, Mastercard and Discover
        assertEquals(listOf(Cards.ELOCREDITCARD, Cards.ELOCREDITCARD, Cards.ELOCREDITCARD), listOf("4011780000000000", "5041750000000000", "6550000000000000").map { CardValidator.getCardType(it) })
        // An empty number gives null, not an exception.
        assertNull(CardValidator.getCardType(""))

        // The allowed CVC length depends on the brand: three digits for Visa and four for Amex.
        // With no brand (null), no code is accepted.
        assertTrue(CardValidator.validateCVC("123", Cards.VISA))
        assertTrue(CardValidator.validateCVC("1234", Cards.AMEX))
        assertFalse(CardValidator.validateCVC("123", Cards.AMEX))
        assertFalse(CardValidator.validateCVC("123", null))
    }

    @Test
    fun job29_expiryIsValidUntilTheEndOfItsMonth() {
        // Every case is built from the device clock, so the assertions hold in whatever month the
        // test runs.
        val now = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 month printed on a card.
        val month = now.get(Calendar.MONTH) + 1
        val year = now.get(Calendar.YEAR)
        // The current month passes in two forms, a zero-padded month with a two-digit year and an
        // unpadded month with a four-digit year. For example, month 3 is sent as "03" here and "3"
        // below.
        assertTrue(CardValidator.validateExpiryDate("%02d".format(month), "${year % 100}"))
        assertTrue(CardValidator.validateExpiryDate("$month", "$year"))
        // January of next year is ahead of any current month, so this holds all year.
        assertTrue(CardValidator.validateExpiryDate("01", "${year % 100 + 1}"))
        assertFalse(CardValidator.validateExpiryDate("12", "${year % 100 - 1}"))
        // The guard is needed because in January the previous month would be 0, which is out of
        // range rather than past.
        if (month > 1) assertFalse(CardValidator.validateExpiryDate("${month - 1}", "$year"))
        // Month 00 is refused even when the year lies ahead.
        assertFalse(CardValidator.validateExpiryDate("00", "${year + 1}"))
        // there is no thirteenth month, even in a later year
        assertFalse(CardValidator.validateExpiryDate("13", "${year % 100 + 1}"))
        // A three-digit year is neither the two-digit nor the four-digit form, and it is refused.
        assertFalse(CardValidator.validateExpiryDate("01", "999"))
        // Non-numeric text makes the validator return false instead of throwing.
        assertFalse(CardValidator.validateExpiryDate("ab", "30"))
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own activity, given the app
     * theme before any layout is inflated from it.
     */
    private val context = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        .apply { setTheme(me.dravezo.app.R.style.AppTheme) }

    /**
     * The FrameLayout is only a parent for resolving the root's LayoutParams; with attach false,
     * the view is not added to it.
     */
    private fun inflate(layout: Int) = LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)

    @Test
    fun job27_bookingCardFieldsFormatWhatIsTypedIntoTheirCells() {
        // Records every brand the number holder reports, in order, including null once the brand
        // is lost.
        val detected = mutableListOf<Cards?>()
        // Only onCardTypeDetected matters here; every other callback does nothing.
        val listener = object : PaymentAdapter.Listener {
            override fun onCardSelected(card: UserCard) = Unit
            override fun onAddCardClick() = Unit
            override fun onSaveCardClick(save: Boolean) = Unit
            override fun onCardTypeDetected(card: Cards?) { detected += card }
            override fun onRemoveCardClick(card: UserCard) = Unit
        }
        val numberView = inflate(R.layout.item_booking_payment_card_number)
        val number = PaymentCell.CardNumber()
        // The holder writes into the very cell passed to bind, which is why the assertions read
        // the local number object.
        CardNumberViewHolder(numberView, listener).bind(number)
        val numberField = numberView.findViewById<EditText>(R.id.cardNumber)!!
        // Sixteen raw digits come back grouped in fours, and the cell receives both the formatted
        // text and the Visa brand.
        numberField.setText("4111111111111111")
        assertEquals("4111 1111 1111 1111", numberField.text.toString())
        assertEquals(PaymentCell.CardNumber("4111 1111 1111 1111", Cards.VISA), number)
        // Even though the text was set and then rewritten by the formatting, the listener ends
        // with exactly Visa once, then null for digits of no brand.
        numberField.setText("9999 9999")
        assertNull(number.cardType)
        assertEquals(listOf(Cards.VISA, null), detected)

        val expiryView = inflate(R.layout.item_booking_payment_expiration_cvc)
        // The cell's Visa type is what limits the code field to three digits further down.
        val expiry = PaymentCell.ExpirationCvc(cvcRequired = true, cardType = Cards.VISA)
        ExpirationCvcViewHolder(expiryView).bind(expiry)
        val date = expiryView.findViewById<EditText>(R.id.cardDate)!!
        date.setText("12")
        // the field reads "12 / ", the cell keeps it trimmed
        assertEquals("12 / ", date.text.toString())
        assertEquals("12 /", expiry.expireDate)
        // Four digits typed at once are split around the separator into a month and a two-digit
        // year.
        date.setText("1239")
        assertEquals("12 / 39", expiry.expireDate)
        // deleting is left alone, so the separator can be erased
        date.text.delete(date.length() - 1, date.length())
        assertEquals("12 / 3", expiry.expireDate)
        // a Visa code has three digits
        expiryView.findViewById<EditText>(R.id.cardCvc)!!.setText("1234")
        assertEquals("123", expiry.cvc)
    }

    @Test
    fun job29_addCardWatchersGroupDigitsAndFormatExpiry() {
        // Holds the brand from the watcher's callback; the last call wins.
        var brand: Cards? = null
        val number = EditText(context)
        // The watcher is given the field it watches so that it can rewrite that field's text.
        number.addTextChangedListener(CardNumberWatcher(number) { brand = it })
        // The Amex number is grouped in fours here, not in the 4-6-5 shape CardValidator accepted
        // above.
        number.setText("378282246310005")
        assertEquals("3782 8224 6310 005", number.text.toString())
        assertEquals(Cards.AMEX, brand)

        val date = EditText(context)
        date.addTextChangedListener(ExpireDateWatcher(date))
        // A lone digit is left as typed.
        date.setText("1")
        assertEquals("1", date.text.toString())
        // Three digits are split after a two-digit month, with the spaced separator put in.
        date.setText("123")
        assertEquals("12 / 3", date.text.toString())
        // A typed slash is replaced by the spaced separator, and the extra year digit is cut,
        // leaving two.
        date.setText("12/305")
        assertEquals("12 / 30", date.text.toString())
    }
}
