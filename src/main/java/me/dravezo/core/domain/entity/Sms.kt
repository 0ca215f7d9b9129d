/*
 * Records whether an SMS went out, with its timeout and ttl values.
 */
package me.dravezo.core.domain.entity

data class Sms(
    val sent: Boolean,
    val timeout: Int,
    val ttl: Int
)
