/*
 * Lets an owner detach the text watchers that a holder installed.
 */
package me.dravezo.staylist.presentation.notes.viewholder

interface TextWatcherViewHolder {

    fun clearWatchers()
}
