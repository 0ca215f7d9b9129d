/*
 * Defines twenty-two fixed constants with no fields or behavior beyond the enum's own.
 */
package me.dravezo.core.presentation.auth

enum class AuthFrom {
    Auth, Destination, Main, Profile, Map, Property, Room, Booking,
    HowItWorks, Rate, Filter, Player, Service, ChooseArea, Staylist,
    Places, Deeplink, Hotel, HotelBot, MyBookings, MyStaylists, Subtotal
}
