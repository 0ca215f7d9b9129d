/*
 * Actions a card option can trigger; CHANGE is the only value.
 */
package me.dravezo.hotel.presentation.hotel

enum class CardOptionAction {
    CHANGE
}
