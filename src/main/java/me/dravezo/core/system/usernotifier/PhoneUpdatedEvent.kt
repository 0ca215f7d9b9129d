/*
 * Carries a phone number and its country code as two separate strings.
 */
package me.dravezo.core.system.usernotifier

data class PhoneUpdatedEvent(val phone: String, val countryCode: String) : UserEvent
