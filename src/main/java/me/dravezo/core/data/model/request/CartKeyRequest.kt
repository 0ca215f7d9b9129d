/*
 * Gson request body holding one cart key, sent as JSON field cart_key.
 */
package me.dravezo.core.data.model.request

import com.google.gson.annotations.SerializedName

data class CartKeyRequest(
    @SerializedName("cart_key")
    val cartKey: String
)
