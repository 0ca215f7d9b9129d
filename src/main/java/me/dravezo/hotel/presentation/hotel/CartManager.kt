/*
 * Rebuilds cart items against a freshly loaded Hotel from three inputs: an earlier in-memory cart,
 * a cart shared through a deeplink, and a saved cart. Each restore method finds the room by id and
 * then a rate among that room's current rates, and builds a new LocalCartItem with ids renumbered
 * from 1. Items whose room or rate is gone add their room title to a second list. The last two
 * methods also rebuild bed options, and each method empties the list it was given.
 */
package me.dravezo.hotel.presentation.hotel

import android.text.Spannable
import android.text.SpannableStringBuilder
import me.dravezo.core.R
import me.dravezo.core.domain.entity.Bed
import me.dravezo.core.domain.entity.BedOption
import me.dravezo.core.domain.entity.GuestsData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.domain.entity.ShareCartItem
import me.dravezo.core.domain.entity.cart.SavedCartRate
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan
import me.dravezo.core.system.ResourceManager

/**
 * Менеджер для восстановления корзины из различных источников
 */
class CartManager(private val resourceManager: ResourceManager) {

    /**
     * Восстанавливает корзину из старого cart
     */
    fun restoreCart(
        oldCart: ArrayList<LocalCartItem>,
        hotel: Hotel
    ): Pair<List<LocalCartItem>, List<String>> {
        // Empty input returns two empty lists and leaves the argument alone. Otherwise the pair
        // holds the restored items first and the titles of unmatched rooms second.
        if (oldCart.isEmpty()) return Pair(emptyList(), emptyList())
        val newCart = mutableListOf<LocalCartItem>()
        val notFoundRateTitles = mutableListOf<String>()
        // Ids count only restored items, in input order, so three old items with the second
        // missing become ids 1 and 2.
        var cartId = 1
        for (item in oldCart) {
            val found = hotel.rooms.find { it.roomId == item.room.roomId }
            // A room with null bookingData or null rates is treated the same as a missing roomId.
            val rates = found?.bookingData?.rates

            if (found != null && rates != null) {
                // Rates are matched by content, not identity: the title and every meal, refund,
                // prepayment and occupancy field listed must be equal, and the first equal rate
                // wins. The item then holds the hotel's current rate object.
                val matchingRate = rates.find {
                    it.title == item.rate.title &&
                            it.refundable == item.rate.refundable &&
                            it.breakfast == item.rate.breakfast &&
                            it.lunch == item.rate.lunch &&
                            it.dinner == item.rate.dinner &&
                            it.halfBoard == item.rate.halfBoard &&
                            it.fullBoard == item.rate.fullBoard &&
                            it.allInclusive == item.rate.allInclusive &&
                            it.prepaymentNeeded == item.rate.prepaymentNeeded &&
                            it.maxAdults == item.rate.maxAdults &&
                            it.maxChildrenFree == item.rate.maxChildrenFree &&
                            it.maxChildrenFreeAge == item.rate.maxChildrenFreeAge
                }
                // Guest data and bed option are copied from the old item as they were, whereas the
                // other two methods rebuild them.
                if (matchingRate != null) {
                    newCart.add(
                        LocalCartItem(
                            cartId++,
                            found,
                            matchingRate,
                            item.guestsData,
                            item.bedOption
                        )
                    )
                } else {
                    // Unmatched items are reported by room title, not rate title, so two missing
                    // rates of one room add the same title twice.
                    notFoundRateTitles.add(item.room.title)
                }
            } else {
                notFoundRateTitles.add(item.room.title)
            }
        }
        // Clearing the caller's list means a second call with it takes the empty branch and
        // returns two empty lists.
        oldCart.clear()
        return Pair(newCart, notFoundRateTitles)
    }

    /**
     * Восстанавливает корзину из deeplink
     */
    fun restoreCartFromDeeplink(
        sharedCart: ArrayList<ShareCartItem>,
        hotel: Hotel
    ): Pair<List<LocalCartItem>, List<String>> {
        if (sharedCart.isEmpty()) return Pair(emptyList(), emptyList())
        val newCart = mutableListOf<LocalCartItem>()
        val notFoundRateTitles = mutableListOf<String>()
        var cartId = 1
        for (item in sharedCart) {
            val found = hotel.rooms.find { it.roomId == item.roomId }
            val rates = found?.bookingData?.rates

            if (found != null && rates != null) {
                val matchingRate = rates.find {
                    it.title == item.title &&
                            it.refundable == item.refundable &&
                            it.breakfast == item.breakfast &&
                            it.lunch == item.lunch &&
                            it.dinner == item.dinner &&
                            it.halfBoard == item.halfBoard &&
                            it.fullBoard == item.fullBoard &&
                            it.allInclusive == item.allInclusive &&
                            it.prepaymentNeeded == item.prepaymentNeeded &&
                            it.maxAdults == item.maxAdults &&
                            it.maxChildrenFree == item.maxChildrenFree &&
                            it.maxChildrenFreeAge == item.maxChildrenFreeAge
                }
                if (matchingRate != null) {
                    // Находим выбранную кровать на основе bedId
                    val bedOptions = buildBedOptions(found, item.bedId ?: -1)
                    // A room with no bedrooms yields an empty list, and the item then gets a null
                    // bed option.
                    val selectedBedOption = bedOptions.firstOrNull { it.selected } ?: bedOptions.firstOrNull()?.copy(selected = true)

                    // Ages become (index, age) pairs, so [4, 9] gives [(0, 4), (1, 9)];
                    // childrenCount comes from the item, not from the list size.
                    val guestsData = GuestsData(
                        item.adultsCount,
                        item.childrenCount,
                        item.childrenAges.mapIndexed { index, age ->
                            Pair(index, age)
                        }
                    )
                    newCart.add(
                        LocalCartItem(
                            cartId++,
                            found,
                            matchingRate,
                            guestsData,
                            selectedBedOption
                        )
                    )
                } else {
                    notFoundRateTitles.add(item.roomTitle)
                }
            } else {
                notFoundRateTitles.add(item.roomTitle)
            }
        }
        sharedCart.clear()
        return Pair(newCart, notFoundRateTitles)
    }

    /**
     * Восстанавливает сохраненную корзину
     */
    fun restoreSavedCart(
        savedCart: ArrayList<SavedCartRate>,
        hotel: Hotel
    ): Pair<List<LocalCartItem>, List<String>> {
        if (savedCart.isEmpty()) return Pair(emptyList(), emptyList())
        val newCart = mutableListOf<LocalCartItem>()
        val notFoundRateTitles = mutableListOf<String>()
        var cartId = 1
        for (savedRate in savedCart) {
            val found = hotel.rooms.find { it.roomId == savedRate.id }
            val rates = found?.bookingData?.rates

            if (found != null && rates != null) {
                // Saved carts match by bookingKey alone, so a rate whose key changed since saving
                // is reported as not found even if its terms are equal.
                val matchingRate = rates.find { it.bookingKey == savedRate.bookingKey }
                if (matchingRate != null) {
                    // Восстанавливаем опции кроватей
                    val bedOptions = buildBedOptions(found, savedRate.bedPreference)
                    val selectedBedOption = bedOptions.firstOrNull { it.selected } ?: bedOptions.firstOrNull()?.copy(selected = true)

                    // Here the children count is derived from the ages, so two saved ages give a
                    // count of 2.
                    val guestsData = GuestsData(
                        savedRate.adults,
                        savedRate.childAges.size,
                        savedRate.childAges.mapIndexed { index, age ->
                            Pair(index, age)
                        }
                    )
                    newCart.add(
                        LocalCartItem(
                            cartId++,
                            found,
                            matchingRate,
                            guestsData,
                            selectedBedOption
                        )
                    )
                } else {
                    notFoundRateTitles.add(savedRate.title)
                }
            } else {
                notFoundRateTitles.add(savedRate.title)
            }
        }
        savedCart.clear()
        return Pair(newCart, notFoundRateTitles)
    }

    /**
     * Returns one BedOption per bed configuration, keyed by configuration id. The option whose key
     * equals bedPreference is selected, or the first option when none matches.
     */
    private fun buildBedOptions(room: HotelRoom, bedPreference: Int): ArrayList<BedOption> {
        val result = arrayListOf<BedOption>()
        if (room.bedrooms.isNotEmpty()) {
            // With one bedroom each configuration becomes a plain-text option. The key comes from
            // the first bed type's configurationId, so a configuration without bed types gets key
            // 0 and an empty title.
            if (room.bedrooms.size == 1) {
                for (config in room.bedrooms.first().bedConfigurations) {
                    val key = config.bedTypes.firstOrNull()?.configurationId ?: 0
                    val title = buildBedsTitle(config.bedTypes)
                    val selected = key == bedPreference
                    result.add(BedOption(key, title, selected))
                }
            } else {
                // With several bedrooms, ids are collected across all of them. The HashSet drops
                // duplicates but keeps no defined order, so option order need not follow the
                // bedroom data.
                val keys = hashSetOf<Int>()
                for (bedroom in room.bedrooms) {
                    for (config in bedroom.bedConfigurations) {
                        keys.add(config.configurationId)
                    }
                }
                
                // Each option shows every bedroom on its own line as a bold "name: " followed by
                // that bedroom's beds for this key. A bedroom lacking the key shows only its name.
                for (key in keys.toList()) {
                    val title = SpannableStringBuilder("")
                    for (bedroom in room.bedrooms) {
                        if (title.isNotEmpty()) title.append("\n")
                        title.append(
                            "${bedroom.name}: ", CustomTypefaceSpan(
                                resourceManager.getFont(R.font.roboto_bold)
                            ), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val config = bedroom.bedConfigurations.find { it.configurationId == key }
                        if (config != null) {
                            title.append(buildBedsTitle(config.bedTypes))
                        }
                    }
                    val selected = key == bedPreference
                    result.add(BedOption(key, title, selected))
                }
            }
        }
        
        // Если ни одна не выбрана, выбираем первую
        if (result.none { it.selected } && result.isNotEmpty()) {
            result[0] = result[0].copy(selected = true)
        }
        return result
    }

    /**
     * Joins beds as "count name" with " + ". For example, 1 "Double bed(s)" and 2 "Single bed(s)"
     * give "1 Double bed + 2 Single beds".
     */
    private fun buildBedsTitle(bedTypes: List<Bed>): String {
        return bedTypes.joinToString(separator = " + ") {
            val bedName = when (it.count) {
                // For a count of 1 a trailing "(s)" is cut. For any other count, including 0,
                // every "(s)" in the name becomes "s".
                1 -> if (it.name.endsWith("(s)")) it.name.substring(0, it.name.length - 3) else it.name
                else -> if (it.name.endsWith("(s)")) it.name.replace("(s)", "s") else it.name
            }
            "${it.count} $bedName"
        }
    }
}
