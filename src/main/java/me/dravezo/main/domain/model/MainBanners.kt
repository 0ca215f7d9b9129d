/*
 * Pairs news groups with release strings, returned together as banner data.
 */
package me.dravezo.main.domain.model

import me.dravezo.core.domain.entity.NewsGroup

class MainBanners(
    val news: List<NewsGroup>,
    val releases: List<String>,
)
