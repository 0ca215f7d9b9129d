/*
 * Rows of the staylist list, either an existing staylist or the create-new entry.
 */
package me.dravezo.core.presentation.global.staylist.list

sealed class StaylistCell {

    data class Staylist(
        val staylist: me.dravezo.core.domain.entity.Staylist,
    ) : StaylistCell()

    object CreateNewStaylist : StaylistCell()
}
