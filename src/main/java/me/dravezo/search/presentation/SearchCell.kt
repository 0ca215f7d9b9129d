/*
 * Sealed set of rows the search list can show: single results wrapped by kind, a row of several
 * staylist results, a string-resource title, and stateless spacer and empty rows.
 */
package me.dravezo.search.presentation

import androidx.annotation.StringRes
import me.dravezo.search.domain.entity.SearchResult

sealed class SearchCell {
    data class Destination(val destination: SearchResult) : SearchCell()
    data class Property(val property: SearchResult) : SearchCell()
    data class Staylist(val staylist: SearchResult) : SearchCell()
    data class Staylists(val staylists: List<SearchResult>) : SearchCell()
    data class CategoryTitle(@StringRes val titleResId: Int) : SearchCell()
    object Space10Dp : SearchCell()
    object Empty : SearchCell()
}
