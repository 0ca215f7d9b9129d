/*
 * Declares the cart endpoints. Every write passes a request object as @Body, which Retrofit's
 * configured converter serializes, so none of these calls use form fields.
 */
package me.dravezo.core.data.networking

import me.dravezo.core.data.model.request.CartKeyRequest
import me.dravezo.core.data.model.request.CartUpdateRequest
import me.dravezo.core.data.model.request.CheckCartRequest
import me.dravezo.core.data.model.response.StatusResponse
import me.dravezo.core.data.model.response.cart.CartUpdateResponse
import me.dravezo.core.data.model.response.cart.CheckCartResponse
import me.dravezo.core.data.model.response.cart.MyCartsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CartApi {

    @GET("carts")
    suspend fun getMyCarts(): MyCartsResponse

    /**
     * syncCart and saveCart take the same request and return the same response type but post to
     * different paths, cart/sync and cart/create.
     */
    @POST("cart/sync")
    suspend fun syncCart(
        @Body cartRequest: CartUpdateRequest
    ): CartUpdateResponse

    @POST("cart/create")
    suspend fun saveCart(
        @Body cartRequest: CartUpdateRequest
    ): CartUpdateResponse

    @POST("cart/delete")
    suspend fun deleteCart(
        @Body cart: CartKeyRequest
    ): StatusResponse

    /**
     * Reverting returns the full cart list, the same type getMyCarts returns, rather than a
     * status.
     */
    @POST("cart/revert")
    suspend fun revertCart(
        @Body cart: CartKeyRequest
    ): MyCartsResponse

    @POST("cart/check")
    suspend fun checkCartChanges(
        @Body cartServices: CheckCartRequest
    ): CheckCartResponse

}
