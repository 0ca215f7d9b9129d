/*
 * Pairs a language's display title with its code.
 */
package me.dravezo.core.domain.entity

data class AppLang(
    val title: String,
    val code: String
)
