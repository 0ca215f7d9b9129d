/*
 * Parcelable route estimate that pairs an availability flag with an integer duration and an
 * integer distance.
 */
package me.dravezo.core.domain.entity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the CREATOR, so the ParcelCreator lint check is silenced.
 */
@RequiresApi(Build.VERSION_CODES.KITKAT)
@Keep
@SuppressLint("ParcelCreator")
@Parcelize
data class Estimate(
    val routeAvailable: Boolean,
    val durationSeconds: Int,
    val distanceMeters: Int
): Parcelable
