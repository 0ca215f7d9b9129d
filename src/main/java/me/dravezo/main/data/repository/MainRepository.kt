/*
 * Fetches the main screen's data from the user and staylist APIs and maps each response body into
 * domain models. Every absent list is replaced with an empty one, so callers never receive null
 * collections. Each method is a suspend call that makes one request.
 */
package me.dravezo.main.data.repository

import kotlin.collections.emptyList
import me.dravezo.core.data.networking.StaylistApi
import me.dravezo.core.data.networking.UserApi
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.domain.entity.Notification
import me.dravezo.core.domain.entity.NotificationsData
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.main.domain.model.MainBanners

class MainRepository(
    private val userApi: UserApi,
    private val staylistApi: StaylistApi,
) {

    suspend fun getAppStart(): MainBanners {
        val response = userApi.getAppStart()
        return with(response.data) {
            // News groups whose news list is null or empty are dropped before mapping, so only
            // groups with content reach the banners.
            MainBanners(
                news = newsGroups?.filter { it.news.isNullOrEmpty().not() }?.map { it.mapToDomain() } ?: emptyList(),
                releases = releases ?: emptyList()
            )
        }
    }

    suspend fun getBookings(): List<BookingOrder> {
        val response = userApi.getBookings()
        return (response.data.items?.map { it.mapToDomain() } ?: emptyList())
    }

    suspend fun getRecentStaylist(): Staylist? {
        // Only the first staylist in the response is kept, and the result is null when the
        // response list is empty.
        val response = staylistApi.getMyStaylists(null)
        return (response.data.firstOrNull()?.mapToDomain())
    }

    suspend fun getNotifications(): NotificationsData {
        val notificationsData = userApi.getNotifications().data
        val todayNotify = notificationsData.today?.map { it.mapToDomain() } ?: emptyList()
        val yesterdayNotify = notificationsData.yesterday?.map { it.mapToDomain() } ?: emptyList()
        val earlierNotify = notificationsData.earlier?.map { it.mapToDomain() } ?: emptyList()
        // Entries that map to the UNKNOWN type are removed from each bucket. For example, three
        // today entries with one UNKNOWN leave two.
        return NotificationsData(
            today   = todayNotify.filter { it.type != Notification.NotificationType.UNKNOWN },
            yesterday = yesterdayNotify.filter { it.type != Notification.NotificationType.UNKNOWN },
            earlier = earlierNotify.filter { it.type != Notification.NotificationType.UNKNOWN }
        )
    }
}
