/*
 * Addresses of the terms of service and privacy policy pages.
 */
package me.dravezo.core.presentation.global

const val TERMS_LINK = "https://www.travelapp.example/legal/terms-of-service"
const val PRIVACY_LINK = "https://www.travelapp.example/legal/privacy-policy"
