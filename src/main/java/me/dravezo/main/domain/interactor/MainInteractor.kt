/*
 * Forwards each main-screen data request straight to MainRepository with no caching, mapping or
 * error handling, so repository failures reach the caller unchanged.
 */
package me.dravezo.main.domain.interactor

import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.domain.entity.NotificationsData
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.main.data.repository.MainRepository
import me.dravezo.main.domain.model.MainBanners

class MainInteractor(private val repository: MainRepository) {

    /**
     * Banner data comes from the repository's app-start call, not from a dedicated banners call.
     */
    suspend fun getBanners(): MainBanners = repository.getAppStart()

    suspend fun getBookings(): List<BookingOrder> = repository.getBookings()

    suspend fun getRecentStaylist(): Staylist? = repository.getRecentStaylist()

    suspend fun getNotifications(): NotificationsData = repository.getNotifications()
}
