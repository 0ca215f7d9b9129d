/*
 * Enumerates source labels for analytics events, each carrying a from string.
 */
package me.dravezo.core.data.model.analytics

/**
 * Every from matches its constant's name, but the label stays the same if a constant is renamed
 * and its argument is kept.
 */
enum class AnalyticsFrom(val from: String) {
    Unknown("Unknown"),
    Auth("Auth"),
    Destination("Destination"),
    Main("Main"),
    Profile("Profile"),
    Map("Map"),
    Property("Property"),
    Room("Room"),
    Booking("Booking"),
    HowItWorks("HowItWorks"),
    Rate("Rate"),
    Filter("Filter"),
    Staylist("Staylist"),
    Places("Places"),
    Deeplink("Deeplink"),
    Hotel("Hotel"),
    HotelBot("HotelBot"),

}
