/*
 * The result of sending an SMS code: a sent flag, seconds to wait, and two user flags.
 */
package me.dravezo.core.domain.entity

data class SmsCodeData(
    val sent: Boolean,
    val timeoutInSeconds: Int,
    val newUser: Boolean,
    val canAcceptInvite: Boolean
)
