/*
 * Holds a place result's id, title and subtitle as strings.
 */
package me.dravezo.core.domain.entity

data class GooglePlaceSearchItem(
    val id: String,
    val title: String,
    val subtitle: String
)
