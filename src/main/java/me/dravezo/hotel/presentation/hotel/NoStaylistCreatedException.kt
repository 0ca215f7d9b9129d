package me.dravezo.hotel.presentation.hotel

/**
 * Adding to the latest staylist failed because the user has no staylist yet.
 */
class NoStaylistCreatedException : Exception()
