/*
 * Gives a ViewPager2 a card-stack look by shifting each page toward the current one in proportion
 * to its position, so the neighbouring pages show at the edges.
 */
package me.dravezo.core.extensions

import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.setCardPageTransformer() {
    val currentOffset = dpToPixel(24, context).toInt()
    val previousOffset = dpToPixel(10, context).toInt()
    setPageTransformer { page, position ->
        val pageTranslation = (currentOffset + previousOffset * 2) * -position
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            // In right-to-left layouts the neighbours lie on the opposite side, so the shift is
            // mirrored.
            if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                page.translationX = -pageTranslation
            } else {
                page.translationX = pageTranslation
            }
        } else {
            page.translationY = pageTranslation
        }
    }
}
