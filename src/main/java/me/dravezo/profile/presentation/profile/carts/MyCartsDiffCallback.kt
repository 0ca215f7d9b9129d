/*
 * Tells DiffUtil how to compare the adapter's current cells with a new list. Carts and update
 * skeletons keep the same identity when their keys match. Every other cell is matched by equality,
 * so the singleton placeholders always match themselves. When only a cart's deleted flag or state
 * changes, the new cell is sent as the change payload, and MyCartsAdapter uses it to update the
 * row in place.
 */
package me.dravezo.profile.presentation.profile.carts

import androidx.recyclerview.widget.DiffUtil

class MyCartsDiffCallback(
    val oldList: ArrayList<MyCartsCell>,
    val newList: List<MyCartsCell>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is MyCartsCell.Skeleton && newItem is MyCartsCell.Skeleton -> true
            oldItem is MyCartsCell.Empty && newItem is MyCartsCell.Empty -> true
            // Matching carts by key makes an edited cart count as a change to the same row, rather
            // than a removal and an insertion.
            oldItem is MyCartsCell.Cart && newItem is MyCartsCell.Cart -> oldItem.cartItem.key == newItem.cartItem.key
            oldItem is MyCartsCell.UpdateSkeleton && newItem is MyCartsCell.UpdateSkeleton -> oldItem.cartKey == newItem.cartKey
            else -> oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is MyCartsCell.Cart && newItem is MyCartsCell.Cart -> {
                // The state is compared on its own as well as through the whole cart item.
                oldItem.deleted == newItem.deleted && oldItem.cartItem == newItem.cartItem && oldItem.cartItem.state == newItem.cartItem.state
            }
            oldItem is MyCartsCell.UpdateSkeleton && newItem is MyCartsCell.UpdateSkeleton -> oldItem.cartKey == newItem.cartKey
            else -> oldItem == newItem
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is MyCartsCell.Cart && newItem is MyCartsCell.Cart -> {
                // A payload is produced only for a deleted or state change. For example, a cart
                // whose deleted flag goes from false to true yields newItem, and the adapter then
                // calls update on the row. Any other content change gets the default null payload,
                // which causes a full rebind.
                if (oldItem.deleted != newItem.deleted || oldItem.cartItem.state != newItem.cartItem.state) {
                    newItem
                } else {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            }
            else -> super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
}
