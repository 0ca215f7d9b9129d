/*
 * Immutable destination value in which only the description may be null, and equality compares all
 * eight fields.
 */
package me.dravezo.core.domain.entity

import androidx.annotation.Keep

@Keep
data class Destination(
    val id: Int,
    val title: String,
    val description: String?,
    val location: String,
    val logo: String,
    val image: String,
    val propertiesCount: Int,
    val storiesCount: Int
)
