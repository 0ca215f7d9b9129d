/*
 * Drives the results and filter view models straight from Koin, with no screen shown. The first
 * test sets a city search and refreshes. It then changes the sort twice and applies a filter,
 * waiting each time for a settled hotel list before checking its order or contents. The second
 * test loads the filter sheet's tag categories and narrows them with a local query. It then
 * selects a found tag and checks that the tag reaches the snapshot the sheet applies.
 */
package me.dravezo.destination_new

import me.dravezo.core.domain.entity.SearchType
import me.dravezo.core.presentation.global.Filter
import me.dravezo.destination_new.presentation.destination.DestinationCell
import me.dravezo.destination_new.presentation.destination.NewDestinationViewModel
import me.dravezo.destination_new.presentation.destination.filter.FilterCell
import me.dravezo.destination_new.presentation.destination.filter.FilterViewModel
import me.dravezo.destination_new.presentation.destination.sort.SortBy
import me.dravezo.start.AppDriver
import me.dravezo.start.AppDriver.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner

/** Jobs 8-12: the order and filters the results are asked for, and the filter sheet's tag search. */
@RunWith(RobolectricTestRunner::class)
class SortFilterRulesTest {

    @Before
    fun setUp() {
        AppDriver.prepare()
    }

    /**
     * Yields null while the view model is loading or has no data yet, so waitFor conditions built
     * on it pass only on a finished list; non-hotel cells are dropped.
     */
    private fun hotels(vm: NewDestinationViewModel): List<DestinationCell.Hotel>? =
        vm.uiData.value?.second?.filterIsInstance<DestinationCell.Hotel>()?.takeIf { !vm.isLoading }

    @Test
    fun job9_job10_sortAndFilterReachTheHotelList() {
        val vm = KoinContextHandler.get().get<NewDestinationViewModel>()
        vm.searchType = SearchType.CITY
        vm.destinationId = "20014181" // Los Angeles, 8 hotels in the seed
        vm.refreshHotels()
        waitFor { hotels(vm)?.isNotEmpty() == true }
        // popularity: most reviewed first
        val byReviews = hotels(vm)!!.map { it.preview.reviewsCount }
        // Every seeded Los Angeles hotel must come back before the order is checked.
        assertEquals(8, byReviews.size)
        assertEquals(byReviews.sortedDescending(), byReviews)

        vm.applySort(SortBy.STARS_DESC)
        // Waits for a 5-star hotel at the front, so the check below sees the new order rather than
        // the popularity list still showing.
        waitFor { hotels(vm)?.first()?.preview?.stars == 5 }
        val stars = hotels(vm)!!.map { it.preview.stars }
        assertEquals(stars.sortedDescending(), stars)

        vm.applySort(SortBy.PRICE_ASC)
        // Checks sortBy as well as a finished list, since a finished list alone could still be the
        // stars order.
        waitFor { vm.sortBy == SortBy.PRICE_ASC && hotels(vm) != null }
        val prices = hotels(vm)!!.map { it.preview.price }
        assertEquals(prices.sorted(), prices)
        // Rules out equal prices: for example, [120, 120] is both ascending and descending, so the
        // check above would pass without any sorting.
        assertFalse(prices == prices.sortedDescending())

        // 4 stars and the Hotel type: the 4-star villa drops out
        val filter = Filter(categories = arrayListOf(
            Filter.Category(0, "Stars", "stars", "", listOf(Filter.Tag(0, "4 stars", "4", true), Filter.Tag(0, "5 stars", "5", false))),
            Filter.Category(0, "Property type", "property_type", "", listOf(Filter.Tag(0, "Hotel", "Hotel", true))),
        ))
        // Only tags marked selected count: "4 stars" and "Hotel" are selected, and "5 stars" is
        // not.
        vm.applyFilter(filter)
        assertTrue(vm.hasFilters())
        waitFor { hotels(vm)?.size == 1 }
        assertEquals("Sunset Palms Hotel", hotels(vm)!!.single().preview.title)
    }

    @Test
    fun job10_localTagSearchKeepsMatchingTagsAndTheirSelection() {
        val vm = KoinContextHandler.get().get<FilterViewModel>()
        vm.initFilter("20014181", null)
        vm.observeDataChanged()
        vm.getFilters()
        // The sheet starts with four tag categories, and Apply stays hidden until something
        // changes.
        waitFor { vm.uiData.value!!.count { it is FilterCell.TagsCategory } == 4 }
        assertEquals(false, vm.showApply.value)

        // "POOL" keeps only the categories with a matching tag, the match highlighted
        vm.search("POOL")
        waitFor { vm.uiData.value!!.none { it is FilterCell.TagsCategory && it.code == "stars" } }
        val found = vm.uiData.value!!.filterIsInstance<FilterCell.TagsCategory>().single()
        assertEquals("hotel_facility_id", found.code)
        val pool = found.tags.single()
        assertEquals("Swimming pool", pool.name)
        // The match is case-insensitive: in "Swimming pool" the "pool" starts at index 9 and ends
        // before 13.
        assertEquals(9 to 13, pool.highlightStartIndex to pool.highlightEndIndex)

        // a tag picked from the results is kept in the filter the sheet applies
        pool.selected = true
        // The tag's selected flag is set first, and setTagSelected then records it in the sheet's
        // snapshot.
        vm.setTagSelected(pool)
        waitFor { vm.showApply.value == true }
        assertEquals(listOf("21"), vm.getUpdatedSnapshot().hotelFacilities)

        // a cleared query shows every category again
        vm.search("")
        // Checked without waitFor, so an empty query restores the full list at once.
        assertEquals(4, vm.uiData.value!!.count { it is FilterCell.TagsCategory })
    }
}
