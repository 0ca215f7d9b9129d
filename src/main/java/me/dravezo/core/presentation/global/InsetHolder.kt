package me.dravezo.core.presentation.global

interface InsetHolder {
    fun getTopInset(): Int

    fun getBottomInset(): Int

    /**
     * Does nothing by default; override only to react to keyboard changes.
     */
    fun onKeyboardEvent(imeVisible: Boolean, imeHeight: Int) {
    }
}
