/*
 * Six stateless cell kinds; the adapter chooses each item's layout purely from which one it is.
 */
package me.dravezo.core.presentation.referral

internal sealed class ReferralCell {

    object Card1 : ReferralCell()
    object Card2 : ReferralCell()
    object Card3 : ReferralCell()
    object Card4 : ReferralCell()
    object Card5 : ReferralCell()
    object Share : ReferralCell()
}
