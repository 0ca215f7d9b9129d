/*
 * Parcelable discount record holding an integer percentage, a deal name and an old price as a
 * double.
 */
package me.dravezo.core.domain.entity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes the Parcel code itself.
 */
@RequiresApi(Build.VERSION_CODES.KITKAT)
@Keep
@SuppressLint("ParcelCreator")
@Parcelize
data class Discount(
    val percentage: Int,
    val dealName: String,
    val oldPrice: Double
): Parcelable
