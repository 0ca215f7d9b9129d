/*
 * Parcelable holder of two image strings, each defaulting to empty.
 */
package me.dravezo.core.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Profile(
        val image: String = "",
        val imageUrl: String = ""
): Parcelable
