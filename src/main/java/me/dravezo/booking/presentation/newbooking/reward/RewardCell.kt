/*
 * Sealed set of card kinds for the reward strip: MainCard and ChoiceCard carry display data,
 * GetCard and SpendCard carry none, and BillCard holds fee amounts.
 */
package me.dravezo.booking.presentation.newbooking.reward

sealed class RewardCell {
    data class MainCard(
        val reward: Int,
        val username: String
    ) : RewardCell()

    data class ChoiceCard(
        val username: String
    ) : RewardCell()

    object GetCard : RewardCell()

    object SpendCard : RewardCell()

    data class BillCard(
        val commission: Double,
        val convenienceFee: Double,
        val totalRewards: Double
    ) : RewardCell()
}
