/*
 * Compares two StaylistCell lists for RecyclerView's DiffUtil. Hotel cells are matched by preview
 * id and all other cells by equality. Matched hotel cells are then compared field by field over
 * the values the row shows. When one of those values differs, the new cell itself is handed on as
 * the change payload.
 */
package me.dravezo.staylist.presentation.staylist

import androidx.recyclerview.widget.DiffUtil

class StaylistDiffCallback(
    private val oldList: List<StaylistCell>,
    private val newList: List<StaylistCell>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * A hotel keeps its identity while its preview id stays the same. For example, a hotel whose
     * staylisted flag flips is still the same item, so it gets a change rather than a remove and
     * an insert.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldCell = oldList[oldItemPosition]
        val newCell = newList[newItemPosition]
        
        return when {
            oldCell is StaylistCell.Hotel && newCell is StaylistCell.Hotel -> {
                oldCell.preview.id == newCell.preview.id
            }
            // Skeletons, like every other pair, count as the same item only when the cells are
            // fully equal, so a hotel never matches a skeleton.
            oldCell is StaylistCell.Skeleton && newCell is StaylistCell.Skeleton -> {
                oldCell == newCell
            }
            else -> oldCell == newCell
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldCell = oldList[oldItemPosition]
        val newCell = newList[newItemPosition]
        
        return when {
            // Only the listed fields decide equality for a matched hotel, so a difference in any
            // preview field not named here leaves the row unchanged.
            oldCell is StaylistCell.Hotel && newCell is StaylistCell.Hotel &&
                oldCell.preview.id == newCell.preview.id -> {
                // Compare the preview and hotel fields shown in the row.
                oldCell.preview.isStaylisted == newCell.preview.isStaylisted &&
                    oldCell.hotel == newCell.hotel &&
                    oldCell.tabState == newCell.tabState &&
                    oldCell.isMyStaylist == newCell.isMyStaylist &&
                    oldCell.instagramState == newCell.instagramState &&
                    oldCell.youtubeState == newCell.youtubeState &&
                    oldCell.preview.priceState == newCell.preview.priceState &&
                    oldCell.preview.mapState == newCell.preview.mapState
            }
            else -> oldCell == newCell
        }
    }

    /**
     * DiffUtil asks for a payload only for items that are the same but whose contents differ. For
     * matching hotel ids the field check is the exact inverse of areContentsTheSame, so in that
     * case it yields the new cell.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldCell = oldList[oldItemPosition]
        val newCell = newList[newItemPosition]
        
        return when {
            oldCell is StaylistCell.Hotel && newCell is StaylistCell.Hotel -> {
                if (oldCell.preview.id == newCell.preview.id) {
                    // Check if any of the displayed fields changed
                    val contentChanged = oldCell.preview.isStaylisted != newCell.preview.isStaylisted ||
                            oldCell.hotel != newCell.hotel ||
                            oldCell.tabState != newCell.tabState ||
                            oldCell.isMyStaylist != newCell.isMyStaylist ||
                            oldCell.instagramState != newCell.instagramState ||
                            oldCell.youtubeState != newCell.youtubeState ||
                            oldCell.preview.priceState != newCell.preview.priceState ||
                            oldCell.preview.mapState != newCell.preview.mapState
                    
                    // The new cell is the payload when something changed, otherwise the default payload
                    if (contentChanged) newCell else super.getChangePayload(oldItemPosition, newItemPosition)
                } else {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            }
            else -> super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
}
