/*
 * Matches any card whose id equals the given card's id.
 */
package me.dravezo.booking.presentation.newbooking

import me.dravezo.core.domain.entity.UserCard

class RemoveCardPredicate(private val card: UserCard) : (UserCard) -> Boolean {
    override fun invoke(candidate: UserCard) = candidate.id == card.id
}
