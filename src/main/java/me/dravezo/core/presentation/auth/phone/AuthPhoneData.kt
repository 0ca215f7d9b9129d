/*
 * Immutable data class holding a phone number, country code, timeout and two user flags.
 */
package me.dravezo.core.presentation.auth.phone

data class AuthPhoneData(
    val phone: String,
    val countryCode: String,
    val timeoutInSeconds: Int,
    val newUser: Boolean,
    val canAcceptInvite: Boolean,
)
