/*
 * Holds a country's name, dial code and code as strings.
 */
package me.dravezo.core.domain.entity

data class CountryInfo(
    val name: String,
    val dialCode: String,
    val code: String
)
