/*
 * Upload event carrying a chosen amenity category; it is not a data class, so equality is by
 * reference.
 */
package me.dravezo.core.system.uploadnotifier

import me.dravezo.core.domain.entity.AmenityCategory

class ChosenAmenityCategoryEvent(
    val category: AmenityCategory
) : UploadEvent
