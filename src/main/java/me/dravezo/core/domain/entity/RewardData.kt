/*
 * Reward account snapshot pairing balance, pending amount and a withdrawal flag with its
 * transactions.
 */
package me.dravezo.core.domain.entity

data class RewardData(
        val balance: Double,
        val pending: Double,
        val canWithdraw: Boolean,
        val transactions: List<RewardTransaction>
)
