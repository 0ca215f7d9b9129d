/*
 * Parcelable policy holding a title, text and background string, so it can be passed inside an
 * Android Bundle or Intent.
 */
package me.dravezo.core.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Policy(
        val title: String,
        val text: String,
        val background: String
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Policy

        if (title != other.title) return false
        if (text != other.text) return false
        if (background != other.background) return false

        return true
    }

    /**
     * Folds the three field hashes with multiplier 31, over the same fields that equals compares,
     * so equal policies always hash equally.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + background.hashCode()
        return result
    }
}
