/*
 * Shows SSSnackbar messages on a ViewGroup with short, long or indefinite duration. The
 * string-resource overloads resolve text through the view's context and then call the CharSequence
 * versions. The third argument to make is true only when an action is attached. Some variants
 * return the snackbar so callers keep a handle to it, and the long and plain indefinite variants
 * return nothing.
 */
package me.dravezo.core.extensions

import android.view.ViewGroup
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import me.dravezo.core.presentation.global.SSSnackbar

fun ViewGroup.showSnackbar(@StringRes text: Int): SSSnackbar {
    return showSnackbar(this.context.getString(text))
}

fun ViewGroup.showSnackbar(text: CharSequence): SSSnackbar {
    val snackbar = SSSnackbar.make(this, Snackbar.LENGTH_SHORT, false)
        .setText(text)
    snackbar.show()
    return snackbar
}

fun ViewGroup.showLongSnackbar(text: CharSequence) {
    val snackbar = SSSnackbar.make(this, Snackbar.LENGTH_LONG, false)
        .setText(text)
    snackbar.show()
}

fun ViewGroup.showIndefiniteSnackbar(text: CharSequence) {
    val snackbar = SSSnackbar.make(this, Snackbar.LENGTH_INDEFINITE, false)
        .setText(text)
    snackbar.show()
}

/**
 * All indefinite overloads that take an action end up here. The click listener ignores the clicked
 * view and only runs the action.
 */
fun ViewGroup.showIndefiniteSnackbar(text: CharSequence, actionText: CharSequence, action: () -> Unit): SSSnackbar {
    val snackbar = SSSnackbar.make(this, Snackbar.LENGTH_INDEFINITE, true)
        .setText(text)
        .setAction(actionText) { action.invoke() }
    snackbar.show()
    return snackbar
}

fun ViewGroup.showIndefiniteSnackbar(@StringRes text: Int, actionText: CharSequence, action: () -> Unit): SSSnackbar {
    return this.showIndefiniteSnackbar(this.context.getString(text), actionText, action)
}

/**
 * Both resource ids are resolved before delegating, so an invalid id throws before anything is
 * shown.
 */
fun ViewGroup.showIndefiniteSnackbar(@StringRes text: Int, @StringRes actionText: Int, action: () -> Unit): SSSnackbar {
    return this.showIndefiniteSnackbar(this.context.getString(text), this.context.getString(actionText), action)
}

fun ViewGroup.showIndefiniteSnackbar(text: String, @StringRes actionText: Int, action: () -> Unit): SSSnackbar {
    return this.showIndefiniteSnackbar(text, this.context.getString(actionText), action)
}
