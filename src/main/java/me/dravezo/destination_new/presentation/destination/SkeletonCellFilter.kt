/*
 * Predicate true only for skeleton cells, so it can go straight to filter.
 */
package me.dravezo.destination_new.presentation.destination

internal object SkeletonCellFilter : (DestinationCell) -> Boolean {
    override fun invoke(it: DestinationCell) = it is DestinationCell.Skeleton
}
