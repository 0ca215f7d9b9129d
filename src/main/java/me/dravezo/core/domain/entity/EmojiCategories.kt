/*
 * Groups emoji into ten fixed, non-null category lists, and unlike its entries it carries no Keep
 * annotation.
 */
package me.dravezo.core.domain.entity

data class EmojiCategories(
    val popular: List<Emoji>,
    val smiles: List<Emoji>,
    val peoples: List<Emoji>,
    val animalsNature: List<Emoji>,
    val foodDrink: List<Emoji>,
    val travel: List<Emoji>,
    val activities: List<Emoji>,
    val objects: List<Emoji>,
    val symbols: List<Emoji>,
    val flags: List<Emoji>
)
