/*
 * Items of the banner list: a loading placeholder, or a banner for one NewsGroup.
 */
package me.dravezo.main.presentation.main.banners

import me.dravezo.core.domain.entity.NewsGroup

sealed class BannerCell {

    object Skeleton : BannerCell()

    data class Banner(val newsGroup: NewsGroup) : BannerCell()
}
