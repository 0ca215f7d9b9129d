/*
 * Parcelable country entry whose title, code and area default to empty when omitted.
 */
package me.dravezo.core.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PropertyCountry(
        val title: String = "",
        val code: String = "",
        val area: String = ""
) : Parcelable
