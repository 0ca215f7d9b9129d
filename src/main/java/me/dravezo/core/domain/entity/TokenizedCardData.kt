/*
 * Holds card aliases and a masked number; the CVV alias may be null.
 */
package me.dravezo.core.domain.entity

data class TokenizedCardData(
    val aliasCC: String,
    val maskedCC: String,
    val aliasCVV: String?
)
