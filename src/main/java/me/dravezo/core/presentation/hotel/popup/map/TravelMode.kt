/*
 * Travel modes for routing, each carrying the string sent to the route request.
 */
package me.dravezo.core.presentation.hotel.popup.map

enum class TravelMode(val mode: String) {
    DRIVING("driving"), TRANSIT("transit"), WALKING("walking")
}
