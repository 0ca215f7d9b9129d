/*
 * Lists the sort orders, with one sortName shared by each ascending/descending pair.
 */
package me.dravezo.destination_new.presentation.destination.sort

enum class SortBy(val sortName: String) {
    POPULARITY("popularity"),
    DISTANCE("distance"),
    STARS_ASC("stars"),
    STARS_DESC("stars"),
    PRICE_ASC("price"),
    PRICE_DESC("price")
}
