package me.dravezo.staylist.presentation.staylist

import me.dravezo.staylist.R

/**
 * String resource ids of the staylist screen, read through ResourceManager.getString.
 */
internal object StringsProvider {

    object default {
        val staylist_title_updated_snack = R.string.staylist_title_updated_snack
        val invite_snack_difference_message = R.string.invite_snack_difference_message
        val progress_still_here = R.string.progress_still_here
    }
}
