/*
 * Emoji entry that can nest alternative emoji in a nullable list.
 */
package me.dravezo.core.domain.entity

import androidx.annotation.Keep

@Keep
data class Emoji(
    val name: String,
    val char: String,
    val alt: List<Emoji>?
)
