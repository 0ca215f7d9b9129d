/*
 * Models a saved payment card and derives expiry by splitting cardExpireDate on the dash, then
 * passing its month and full year to a Date extension.
 */
package me.dravezo.core.domain.entity

import me.dravezo.core.extensions.isCardExpired
import java.util.Date

data class UserCard(
    val id: Int,
    val cardCardholder: String,
    val cardExpireDate: String,
    val cardProvider: String,
    val cardMasked: String,
    val cardAlias: String,
    val city: String,
    val address: String
) {
    val isExpired: Boolean get() {
        // cardExpireDate is "YY-MM"
        val parts = cardExpireDate.split("-")
        val year = parts.first().toInt()
        val month = parts.last().toInt()
        // "27-05" checks month 5 of 2027.
        return Date().isCardExpired(month, year + 2000)
    }
}
