/*
 * Callbacks a room popup raises to its host: reserve, share and staylist sign-in.
 */
package me.dravezo.hotel.presentation.hotel.popup

interface HotelPopupListener {
    fun onReserveClick()
    fun onShareClick()
    fun onAuthForStaylistClick(hotelId: String, hotelName: String)
}
