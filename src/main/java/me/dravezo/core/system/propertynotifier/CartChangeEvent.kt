/*
 * Carries one room's new cart amount, along with footer data, to notifier subscribers.
 */
package me.dravezo.core.system.propertynotifier

import me.dravezo.core.presentation.global.hotel.FooterData

data class CartChangeEvent(
    val roomId: Int,
    val amount: Int,
    val footerData: FooterData
) : PropertyEvent
