/*
 * Holds a cancellation fee with its currency, timezone and two date bounds.
 */
package me.dravezo.core.domain.entity

import java.util.Date

data class CancellationInfo(
    val timezone: String,
    val currency: String,
    val until: Date,
    val from: Date,
    val fee: Double
)
