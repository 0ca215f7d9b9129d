/*
 * Models the filter list's row kinds: header, search box, loading skeleton and tag category. The
 * var fields let a row's state change in place.
 */
package me.dravezo.destination_new.presentation.destination.filter

import me.dravezo.core.presentation.global.Filter

sealed class FilterCell {
    data class Header(var showClearAll: Boolean) : FilterCell()
    data class Search(var query: String) : FilterCell()
    object TagsSkeleton : FilterCell()

    data class TagsCategory(
        val id: Int,
        val title: String,
        val code: String,
        val icon: String,
        val tags: List<Filter.Tag>,
        var currentTagsCount: Int = 0,
        var openPacks: Int = 1,
        var showMore: Boolean = false
    ) : FilterCell()
}
