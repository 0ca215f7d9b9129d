/*
 * Bundles a hotel's id, name and label, a room title and a mutable list of story categories into
 * one value.
 */
package me.dravezo.core.presentation

import java.util.ArrayList

import me.dravezo.core.domain.entity.StoryCategory

data class PlayerData(
    val hotelId: String,
    val hotelName: String,
    val hotelLabel: String,
    val roomTitle: String,
    val categories: ArrayList<StoryCategory>
)
