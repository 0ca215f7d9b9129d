/*
 * Rows of the emoji grid: either a category header or one emoji.
 */
package me.dravezo.core.presentation.global.staylist.choosemood

sealed class EmojiCell {
    data class CategoryTitle(val title: String, val bigMargin: Boolean = false) : EmojiCell()
    data class Emoji(val emoji: me.dravezo.core.domain.entity.Emoji) : EmojiCell()
}
