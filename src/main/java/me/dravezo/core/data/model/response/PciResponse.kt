/*
 * Result of a card step: either a card alias with its masked number, or a CVV alias.
 */
package me.dravezo.core.data.model.response

sealed class PciResponse {
    data class CardAlias(
        val aliasCC: String,
        val maskedCC: String
    ): PciResponse()

    data class CVVAlias(
        val aliasCVV: String
    ): PciResponse()
}
