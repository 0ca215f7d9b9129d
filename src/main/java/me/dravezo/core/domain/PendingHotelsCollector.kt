/*
 * Picks which hotel previews should have their price or static map requested next, around a given
 * position and shaped by scroll direction. Each method scans the caller's list and replaces every
 * collected Pending entry with a Loading copy, so the caller's list records the request and a
 * later call skips those hotels. A call returns ids in the order they were collected, at most
 * SINGLE_SLICE_SIZE of them. The two methods are independent because each reads a different state
 * field.
 */
package me.dravezo.core.domain

import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.HotelPriceState
import me.dravezo.core.domain.entity.StaticMapState

class PendingHotelsCollector {

    companion object {
        /**
         * Only the second pass checks this limit, since the first pass adds at most two ids.
         */
        private const val SINGLE_SLICE_SIZE = 10
    }

    // Takes up to two pending hotels against the scroll direction first,
    // then fills the slice from there in the scroll direction.
    fun collectPendingPriceIds(
        hotelsWithoutPrice: ArrayList<HotelPreview>,
        hotelPosition: Int,
        scrollDown: Boolean,
    ): List<String> {
        // An empty list returns at once, before any index is read.
        if (hotelsWithoutPrice.isEmpty()) {
            return emptyList()
        }
        var position = hotelPosition
        val result = mutableListOf<String>()
        // Pending hotels still allowed in the first pass, against the scroll direction.
        var iterations = 2
        if (scrollDown) {
            if (position >= 0) {
                var positionTemp = position
                // positionTemp tracks the lowest index collected, so the forward pass restarts
                // there. If nothing is found, it stays at the starting position.
                for (i in positionTemp downTo 0) {
                    if (hotelsWithoutPrice[i].priceState is HotelPriceState.Pending) {
                        result.add(hotelsWithoutPrice[i].id)
                        hotelsWithoutPrice[i] = hotelsWithoutPrice[i].copy(priceState = HotelPriceState.Loading)
                        iterations -= 1
                        positionTemp = i
                    }
                    // The first pass ends after two hits, at index 0, or when position down to
                    // position - 5 held no pending hotel. Because i == 0 always breaks, the loop
                    // never finishes without setting position.
                    if ((result.isEmpty() && (position - i) >= 5) || iterations == 0 || i == 0) {
                        position = positionTemp
                        break
                    }
                }
            }
            // Example: 20 hotels, position 10, Pending at 8, 9 and 12 onward. The backward pass
            // takes 9 and 8 and sets position to 8. This pass then skips the Loading entries and
            // takes 12 to 19, reaching 10 ids.
            if (position <= hotelsWithoutPrice.size - 1) {
                val firstElement = position
                val lastElement = hotelsWithoutPrice.size - 1
                for (i in firstElement..lastElement) {
                    if (hotelsWithoutPrice[i].priceState is HotelPriceState.Pending) {
                        result.add(hotelsWithoutPrice[i].id)
                        hotelsWithoutPrice[i] = hotelsWithoutPrice[i].copy(priceState = HotelPriceState.Loading)
                        if (result.size == SINGLE_SLICE_SIZE) {
                            break
                        }
                    }
                    // The five-step limit applies only while nothing has been collected. Once the
                    // first pass has hits, this scan runs to the end or to the slice limit.
                    if ((result.isEmpty() && (i - position) >= 5) || i == lastElement) {
                        break
                    }
                }
            }
        } else {
            // Scrolling up mirrors the branch above: up to two pending hotels forward, then the
            // slice filled backward.
            if (position <= hotelsWithoutPrice.size - 1) {
                val firstElement = position
                val lastElement = hotelsWithoutPrice.size - 1
                var positionTemp = position
                for (i in firstElement..lastElement) {
                    if (hotelsWithoutPrice[i].priceState is HotelPriceState.Pending) {
                        result.add(hotelsWithoutPrice[i].id)
                        hotelsWithoutPrice[i] = hotelsWithoutPrice[i].copy(priceState = HotelPriceState.Loading)
                        iterations -= 1
                        positionTemp = i
                    }
                    // positionTemp ends at the highest collected index, which becomes the start of
                    // the backward fill.
                    if ((result.isEmpty() && (i - position) >= 5) || iterations == 0 || i == lastElement) {
                        position = positionTemp
                        break
                    }
                }
            }
            if (position >= 0) {
                var positionTemp = position
                for (i in positionTemp downTo 0) {
                    if (hotelsWithoutPrice[i].priceState is HotelPriceState.Pending) {
                        result.add(hotelsWithoutPrice[i].id)
                        hotelsWithoutPrice[i] = hotelsWithoutPrice[i].copy(priceState = HotelPriceState.Loading)
                        if (result.size == SINGLE_SLICE_SIZE) {
                            break
                        }
                    }
                    // Stops at index 0, or after five steps back when nothing has been collected
                    // at all.
                    if ((result.isEmpty() && (position - i) >= 5) || i == 0) {
                        break
                    }
                }
            }
        }
        // Ids follow collection order (first-pass hits, then the fill), not list order.
        return result
    }

    fun collectPendingMapIds(
        hotelsWithoutPrice: ArrayList<HotelPreview>,
        hotelPosition: Int,
        scrollDown: Boolean,
    ): List<String> {
        if (hotelsWithoutPrice.isEmpty()) {
            return emptyList()
        }
        // Same two-pass scheme as for prices, but on mapState, switching Pending to Loading.
        var position = hotelPosition
        val result = mutableListOf<String>()
        if (scrollDown) {
            if (position >= 0) {
                var iterations = 2
                var positionTemp = position
                for (i in positionTemp downTo 0) {
                    if (hotelsWithoutPrice[i].mapState is StaticMapState.Pending) {
                        result.add(hotelsWithoutPrice[i].id)
                        hotelsWithoutPrice[i] = hotelsWithoutPrice[i].copy(mapState = StaticMapState.Loading)
                        iterations -= 1
                        positionTemp = i
                    }
                    // Unlike the price version, this first pass has no five-step limit on empty
                    // scans and keeps going until two hits or index 0.
                    if (iterations == 0 || i == 0) {
                        position = positionTemp
                        break
                    }
                }
            }
            if (position <= hotelsWithoutPrice.size - 1) {
                val firstElement = position
                val lastElement = hotelsWithoutPrice.size - 1
                for (i in firstElement..lastElement) {
                    if (hotelsWithoutPrice[i].mapState is StaticMapState.Pending) {
                        result.add(hotelsWithoutPrice[i].id)
                        hotelsWithoutPrice[i] = hotelsWithoutPrice[i].copy(mapState = StaticMapState.Loading)
                        if (result.size == SINGLE_SLICE_SIZE) {
                            break
                        }
                    }
                    // The fill starts at the lowest index collected above, and the empty limit
                    // counts from there.
                    if ((result.isEmpty() && (i - position) >= 5) || i == lastElement) {
                        break
                    }
                }
            }
        } else {
            if (position <= hotelsWithoutPrice.size - 1) {
                var iterations = 2
                var positionTemp = position
                val firstElement = position
                val lastElement = hotelsWithoutPrice.size - 1
                for (i in firstElement..lastElement) {
                    if (hotelsWithoutPrice[i].mapState is StaticMapState.Pending) {
                        result.add(hotelsWithoutPrice[i].id)
                        hotelsWithoutPrice[i] = hotelsWithoutPrice[i].copy(mapState = StaticMapState.Loading)
                        iterations -= 1
                        positionTemp = i
                    }
                    // The forward first pass likewise ends only on two hits or at the last index.
                    if (iterations == 0 || i == lastElement) {
                        position = positionTemp
                        break
                    }
                }
            }
            // positionTemp now holds the highest collected index, or the start when nothing was
            // found.
            if (position >= 0) {
                var positionTemp = position
                for (i in positionTemp downTo 0) {
                    if (hotelsWithoutPrice[i].mapState is StaticMapState.Pending) {
                        result.add(hotelsWithoutPrice[i].id)
                        hotelsWithoutPrice[i] = hotelsWithoutPrice[i].copy(mapState = StaticMapState.Loading)
                        if (result.size == SINGLE_SLICE_SIZE) {
                            break
                        }
                    }
                    // Stops at index 0, or after five empty steps when nothing has been collected.
                    if ((result.isEmpty() && (position - i) >= 5) || i == 0) {
                        break
                    }
                }
            }
        }
        // Both passes may leave pending hotels untouched once the limit is reached; a later call
        // picks them up.
        return result
    }
}
