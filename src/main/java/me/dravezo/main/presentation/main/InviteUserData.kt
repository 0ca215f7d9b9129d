/*
 * Value type holding a user's id, name and avatar string, compared by content.
 */
package me.dravezo.main.presentation.main

data class InviteUserData(
    val userId: Int,
    val username: String,
    val avatar: String,
)
