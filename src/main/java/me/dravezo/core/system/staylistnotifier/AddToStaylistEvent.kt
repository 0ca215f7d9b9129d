/*
 * Event carrying a hotel id and whether that hotel now sits in any staylist.
 */
package me.dravezo.core.system.staylistnotifier

data class AddToStaylistEvent(
    val isAddedToAnyList: Boolean,
    val hotelId: String
) : StaylistEvent
