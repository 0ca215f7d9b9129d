/*
 * Shows a list of cart cells in a RecyclerView with five view types: cart rows, two kinds of
 * skeleton placeholder, an empty state and a fixed-height spacer. setData replaces the whole list
 * when the old or the new list is empty, and otherwise runs a DiffUtil pass through
 * MyCartsDiffCallback. Cart changes found by the diff come back as payloads, which update the row
 * in place instead of rebinding it. Only cart rows hold data; the other holders are static
 * layouts. The Listener is passed to every cart row holder.
 */
package me.dravezo.profile.presentation.profile.carts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.cart.SavedCartItem
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.profile.R

class MyCartsAdapter(
  private val displayWidth: Int,
  private val unitsFormat: UnitsFormat,
  private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  interface Listener {

    fun onUndoClick(position: Int, cartItem: SavedCartItem)

    fun onCartPriceClick(position: Int, cartItem: SavedCartItem)

    fun onCartItemClick(position: Int, cartItem: SavedCartItem)

    fun onRemoveClick(position: Int, cartItem: SavedCartItem)
  }

  private val cells = arrayListOf<MyCartsCell>()

  inner class UpdateSkeletonViewHolder(view: View) : RecyclerView.ViewHolder(view)

  inner class SkeletonViewHolder(view: View) : RecyclerView.ViewHolder(view)

  inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

  inner class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

  /**
   * The callback keeps a reference to this same ArrayList, so cells must stay untouched until
   * calculateDiff has finished. Clearing it earlier would make the diff see an empty old list.
   * Moves are not detected, so a reordered cart shows up as a removal and an insertion.
   */
  fun setData(newCells: List<MyCartsCell>) {
    when {
      // Going from nothing to data skips diffing and refreshes every row at once.
      cells.isEmpty() -> {
        cells.addAll(newCells)
        notifyDataSetChanged()
      }
      // Going to an empty list also skips the diff and drops every row.
      newCells.isEmpty() -> {
        cells.clear()
        notifyDataSetChanged()
      }
      else -> {
        val diffResult = DiffUtil.calculateDiff(MyCartsDiffCallback(cells, newCells), false)
        diffResult.dispatchUpdatesTo(this)
        cells.clear()
        cells.addAll(newCells)
      }
    }
  }

  override fun getItemViewType(position: Int): Int = when (cells[position]) {
    is MyCartsCell.Cart -> VIEW_TYPE_ITEM
    is MyCartsCell.UpdateSkeleton -> VIEW_TYPE_UPDATE_SKELETON
    is MyCartsCell.Skeleton -> VIEW_TYPE_SKELETON
    is MyCartsCell.Empty -> VIEW_TYPE_EMPTY
    is MyCartsCell.Space -> VIEW_TYPE_SPACE
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      VIEW_TYPE_ITEM -> {
        // A cart row is the display width minus 72 dp converted to pixels. For example, a 1080 px
        // display at density 3 gives 1080 - 216 = 864 px.
        val offset = dpToPixel(72, parent.context).toInt()
        CartItemViewHolder(inflater.inflate(R.layout.item_my_carts_item, parent, false), displayWidth - offset, unitsFormat, listener)
      }
      VIEW_TYPE_SKELETON -> SkeletonViewHolder(inflater.inflate(R.layout.item_my_carts_skeleton, parent, false))
      VIEW_TYPE_EMPTY -> EmptyViewHolder(inflater.inflate(R.layout.item_my_carts_empty, parent, false))
      // The spacer is a bare View one pixel wide and 100 dp tall, so it adds empty space at its
      // position without inflating a layout.
      VIEW_TYPE_SPACE -> SpaceViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(1, parent.dpToPixel(100).toInt()) })
      // This uses the same layout as the plain skeleton, but it has its own view type, so holders
      // of the two kinds are never swapped with each other.
      VIEW_TYPE_UPDATE_SKELETON -> UpdateSkeletonViewHolder(inflater.inflate(R.layout.item_my_carts_skeleton, parent, false))
      else -> throw IllegalArgumentException("Unknown viewType $viewType")
    }
  }

  /**
   * Only cart rows are bound. The cast holds because getItemViewType gives VIEW_TYPE_ITEM only to
   * Cart cells.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is CartItemViewHolder -> {
        val cart = cells[position] as MyCartsCell.Cart
        holder.bind(cart.cartItem, cart.deleted)
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    // Only the newest payload is read. A Cart payload updates the holder in place; anything else
    // falls back to a full bind.
    val payload = payloads.lastOrNull()
    if (payload != null && payload is MyCartsCell.Cart) {
      when (holder) {
        is CartItemViewHolder -> holder.update(payload.cartItem, payload.deleted)
      }
    } else {
      super.onBindViewHolder(holder, position, payloads)
    }
  }

  override fun getItemCount(): Int = cells.size

  /**
   * These values only need to be distinct; their order has no meaning.
   */
  companion object {

    private const val VIEW_TYPE_UPDATE_SKELETON = 5

    private const val VIEW_TYPE_SKELETON = 2

    private const val VIEW_TYPE_EMPTY = 3

    private const val VIEW_TYPE_ITEM = 1

    private const val VIEW_TYPE_SPACE = 4
  }
}
