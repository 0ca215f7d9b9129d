/*
 * Formats expiry input as "MM / YY" while the user types, adding the separator once two characters
 * remain after CardValidator.sanitizeEntry. When a change only removes text, the field is left as
 * it is, so the separator can be erased. onTextChanged sets isDeleting before afterTextChanged
 * reads it.
 */
package me.dravezo.core.presentation.global.createcard

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import me.dravezo.core.presentation.global.CardValidator

class ExpireDateWatcher(private var expireDateView: EditText) : TextWatcher {


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A count of zero means the change inserted nothing, so it is treated as a deletion.
        isDeleting = count == 0
    }

    private var isDeleting = false

    override fun afterTextChanged(s: Editable?) {

        if (s == null) return

        // Detached during setText so that the rewrite does not trigger this watcher again; it is
        // re-added at the end on every non-null path.
        expireDateView.removeTextChangedListener(this)

        /* Handle date exp */
        if (!isDeleting) {
            val sanitizedString = CardValidator.sanitizeEntry(s.toString().trim(), true)
            // For example, "1225" becomes "12 / 25". Anything past four sanitized characters is
            // dropped.
            if (sanitizedString.length >= 4) {
                val month = sanitizedString.substring(0, 2)
                val year = sanitizedString.substring(2, 4)
                val newString = """$month / $year"""
                expireDateView.setText(newString)
                expireDateView.setSelection(newString.length)
            } else if (sanitizedString.length == 3) {
                val month = sanitizedString.substring(0, 2)
                val year = sanitizedString.substring(2, 3)
                val newString = "$month / $year"
                expireDateView.setText(newString)
                expireDateView.setSelection(newString.length)
            } else if (sanitizedString.length == 2) {
                val newString = "$sanitizedString / "
                expireDateView.setText(newString)
                expireDateView.setSelection(newString.length)
            }
        }
        expireDateView.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
