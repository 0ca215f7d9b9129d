/*
 * A separate type for the map screen that inherits HotelsListener unchanged.
 */
package me.dravezo.destination_new.presentation.map

import me.dravezo.core.presentation.hotel.HotelsListener

interface MapHotelsListener : HotelsListener
