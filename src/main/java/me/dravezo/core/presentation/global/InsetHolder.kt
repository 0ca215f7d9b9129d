/*
 * Supplies top and bottom inset sizes, with a keyboard callback that does nothing by default.
 */
package me.dravezo.core.presentation.global

interface InsetHolder {
    val topInset: Int

    val bottomInset: Int

    fun onKeyboardEvent(imeVisible: Boolean, imeHeight: Int) {
    }
}
