/*
 * Closed set of rows for the reward history list: a transaction row and a balance header carry
 * data, and five data-free rows are shared singletons.
 */
package me.dravezo.profile.presentation.rewards

import me.dravezo.core.domain.entity.RewardTransaction

sealed class RewardHistoryCell {
    data class Transaction(val transaction: RewardTransaction) : RewardHistoryCell()
    data class Balance(val headerData: HeaderData) : RewardHistoryCell()
    object History : RewardHistoryCell()
    object Skeleton : RewardHistoryCell()
    object Empty : RewardHistoryCell()
    object Card : RewardHistoryCell()
    object Watermark : RewardHistoryCell()
}
