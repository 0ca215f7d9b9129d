/*
 * Pairs a Lang value with a file string.
 */
package me.dravezo.core.domain.entity

data class Subtitle(
    val language: Lang,
    val file: String
)
