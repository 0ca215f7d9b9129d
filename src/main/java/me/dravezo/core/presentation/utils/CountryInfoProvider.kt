/*
 * Loads the list of countries from a bundled raw JSON resource with Gson and turns each parsed
 * response model into a domain CountryInfo.
 */
package me.dravezo.core.presentation.utils

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.InputStreamReader

import me.dravezo.core.R
import me.dravezo.core.domain.entity.CountryInfo

class CountryInfoProvider(private val context: Context, private val gson: Gson) {

    /**
     * Reads and parses the resource again on every call. `use` closes the stream once parsing
     * ends, and the result is sorted by name before mapping, so the list comes back in name order.
     */
    fun getCountries(): List<CountryInfo> =
        context.resources.openRawResource(R.raw.country_codes).use {
            InputStreamReader(it)
                .run {
                    // The TypeToken supplies the full generic List type, which Gson needs because
                    // a plain class token loses the element type at runtime.
                    gson.fromJson<List<me.dravezo.core.data.model.response.CountryInfo>>(
                        this,
                        object : TypeToken<List<me.dravezo.core.data.model.response.CountryInfo>>() {}.type
                    )
                }
        }
            .sortedBy { it.name }
            .map { CountryInfo(it.name, it.dialCode, it.code) }
}
