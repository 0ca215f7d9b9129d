/*
 * Reformats card-number input into groups of four separated by spaces and reports the detected
 * card type through onCardTypeDetected. onTextChanged records the cursor state before
 * afterTextChanged rewrites the text.
 */
package me.dravezo.core.presentation.global.createcard

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import me.dravezo.core.presentation.global.CardValidator

class CardNumberWatcher(
    private val cardNumberView: EditText,
    private val onCardTypeDetected: (CardValidator.Cards?) -> Unit
) : TextWatcher {

    private var isCursorAtTheEnd = false
    private var isDeleting = false
    private var cursorPosition = 0

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        isDeleting = count == 0
        cursorPosition = cardNumberView.selectionEnd
        isCursorAtTheEnd = cardNumberView.selectionEnd == s.toString().length
    }

    override fun afterTextChanged(s: Editable?) {

        // Fewer than four characters are left unformatted, and the type is reported as unknown.
        if (s == null || s.length < 4) {
            onCardTypeDetected(null)
            return
        }

        // Detached during setText so that the rewrite does not call this watcher again and loop.
        cardNumberView.removeTextChangedListener(this)

        val number = s.toString().replace(" ", "")
        // For example, "4111111" becomes "4111 111".
        val newString = number.chunked(4).joinToString(" ")
        cardNumberView.setText(newString)

        // A cursor at the end moves to the new end; otherwise it returns to the selectionEnd
        // captured in onTextChanged.
        if (isCursorAtTheEnd)
            cardNumberView.setSelection(newString.length)
        else cardNumberView.setSelection(cursorPosition)

        cardNumberView.addTextChangedListener(this)

        val type = CardValidator.getCardType(number)
        onCardTypeDetected(type)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
