/*
 * Holds balance, pending amount and two flags for the rewards header.
 */
package me.dravezo.profile.presentation.rewards

data class HeaderData(
    val balance: Double,
    val pending: Double,
    val canWithdraw: Boolean,
    val emptyHistory: Boolean,
)
