/*
 * Gson body for checking a cart, identified only by its cart_key.
 */
package me.dravezo.core.data.model.request

import com.google.gson.annotations.SerializedName

data class CheckCartRequest(
    @SerializedName("cart_key")
    val cartKey: String,
)
