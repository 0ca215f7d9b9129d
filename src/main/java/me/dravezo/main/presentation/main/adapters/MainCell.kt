/*
 * Defines the sealed set of row kinds the main screen list can hold. Data-class rows compare by
 * value, which the diff callback relies on.
 */
package me.dravezo.main.presentation.main.adapters

import java.util.Date

import me.dravezo.core.domain.entity.Staylist
import me.dravezo.main.presentation.main.banners.BannerCell

sealed class MainCell {
    data class Banners(val cells: List<BannerCell>) : MainCell()
    data class Search(
        val destination: String,
        val rooms: Int,
        val adults: Int,
        val children: Int,
        val startDate: Date,
        val finishDate: Date
    ) : MainCell()

    /**
     * An object cell carries no data. Every such row equals every other row of the same kind.
     */
    object Service : MainCell()
    object BookingSkeleton : MainCell()
    data class BookingOrder(val order: me.dravezo.core.domain.entity.BookingOrder) : MainCell()
    data class RecentStaylist(val staylist: Staylist, val myUserId: Int) : MainCell()
}
