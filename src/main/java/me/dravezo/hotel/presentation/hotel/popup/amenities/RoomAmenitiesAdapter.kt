/*
 * Displays a room's amenities popup in a RecyclerView as a flat list of AmenityCell items: a
 * header, a title, facility groups, facilities, a differences title and spacers. setData replaces
 * the backing list, either with a full refresh or with a DiffUtil pass. getItemViewType maps each
 * cell subclass to a view type constant, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts the cell at that position back to its subclass. Binding casts layout
 * params to StaggeredGridLayoutManager.LayoutParams, so the adapter must run under that layout
 * manager; only facility cells take one column and every other bound cell spans the full width. A
 * change in the header room's amount travels as a diff payload, so the header holder is updated in
 * place instead of being rebound.
 */
package me.dravezo.hotel.presentation.hotel.popup.amenities

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import me.dravezo.core.domain.entity.Facility
import me.dravezo.core.domain.entity.FacilityGroup
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor
import me.dravezo.hotel.R
import me.dravezo.hotel.databinding.ItemRoomAmenitiesGroupBinding
import me.dravezo.hotel.databinding.ItemRoomAmenitiesItemBinding
import me.dravezo.hotel.presentation.hotel.adapter.HotelListener
import me.dravezo.hotel.presentation.hotel.popup.PopupHeaderViewHolder
import me.dravezo.hotel.presentation.hotel.popup.amenities.AmenityCell.Header
import me.dravezo.hotel.presentation.hotel.popup.amenities.AmenityCell.Title

class RoomAmenitiesAdapter(private val listener: HotelListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position-based lookup; only setData changes it, and getItemViewType
     * and onBindViewHolder depend on it matching what the RecyclerView was last notified of.
     */
    private val cells = arrayListOf<AmenityCell>()

    /**
     * There are three paths: when nothing is shown yet, the new cells are added and a full refresh
     * is sent; when the new list is empty, everything is cleared; otherwise the diff is computed
     * against the current contents. The diff must finish before cells is cleared, because
     * DiffCallback reads this same ArrayList object as its old list.
     */
    fun setData(newCells: List<AmenityCell>) {
        if (cells.isEmpty()) {
            cells.addAll(newCells)
            notifyDataSetChanged()
        } else if (newCells.isEmpty()) {
            cells.clear()
            notifyDataSetChanged()
        } else {
            val diffCallback = DiffCallback(cells, newCells)
            // Passing false turns off move detection, so a cell that changes position is reported
            // as a removal plus an insertion.
            val diffResult = DiffUtil.calculateDiff(diffCallback, false)
            diffResult.dispatchUpdatesTo(this)
            cells.clear()
            cells.addAll(newCells)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_room_amenities_header, parent, false)
                TitleViewHolder(view)
            }
            VIEW_TYPE_GROUP -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_room_amenities_group, parent, false)
                GroupViewHolder(view)
            }
            VIEW_TYPE_FACILITY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_room_amenities_item, parent, false)
                FacilityViewHolder(view)
            }
            VIEW_TYPE_SPACE -> {
                SpaceViewHolder(
                    View(parent.context).apply {
                        // The spacer is a plain View, 1 pixel wide and 110dp tall, built in code
                        // with no layout. onBindViewHolder has no branch for SpaceViewHolder, so
                        // binding leaves it unchanged.
                        layoutParams = RecyclerView.LayoutParams(1, parent.dpToPixel(110).toInt())
                    }
                )
            }
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_room_popup_header, parent, false)
                // Only the header holder gets the listener; none of the other holders here take
                // it.
                PopupHeaderViewHolder(
                    view,
                    listener
                )
            }
            // The differences title reuses the group layout and differs only in the fixed content
            // that DiffTitleViewHolder.bind sets.
            VIEW_TYPE_DIFF_TITLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_room_amenities_group, parent, false)
                DiffTitleViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    /**
     * Each branch sets isFullSpan and then assigns the params back so the layout manager applies
     * the change. The casts of cells[position] depend on getItemViewType having chosen this holder
     * type for the same cell subclass.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PopupHeaderViewHolder -> {
                val p: StaggeredGridLayoutManager.LayoutParams =
                    holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                p.isFullSpan = true
                holder.itemView.layoutParams = p
                val data = cells[position] as AmenityCell.Header
                holder.bind(data.room)
            }
            is TitleViewHolder -> {
                val p: StaggeredGridLayoutManager.LayoutParams =
                    holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                p.isFullSpan = true
                holder.itemView.layoutParams = p
            }
            is GroupViewHolder -> {
                val p: StaggeredGridLayoutManager.LayoutParams =
                    holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                p.isFullSpan = true
                holder.itemView.layoutParams = p
                val group = cells[position] as AmenityCell.FacilityGroup
                holder.bind(group.group)
            }
            is DiffTitleViewHolder -> {
                val p: StaggeredGridLayoutManager.LayoutParams =
                    holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                p.isFullSpan = true
                holder.itemView.layoutParams = p
                holder.bind()
            }
            is FacilityViewHolder -> {
                val p: StaggeredGridLayoutManager.LayoutParams =
                    holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                // Facility cells are the only ones that share a row, because isFullSpan is false
                // here. Setting it explicitly keeps the value correct whatever the layout manager
                // assigned before.
                p.isFullSpan = false
                holder.itemView.layoutParams = p
                val facility = cells[position] as AmenityCell.Facility
                holder.bind(facility.facility, facility.isDiff)
            }
        }
    }

    /**
     * A non-empty payload list skips the full bind. Only a header holder reacts, and it uses the
     * last payload, which is the newest when several are merged before binding; any other holder
     * that receives a payload is left as it was. An empty list goes to super, which calls the
     * two-argument onBindViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (!payloads.isNullOrEmpty()) {
            if (holder is PopupHeaderViewHolder && payloads.last() is HotelRoom) {
                holder.update(payloads.last() as HotelRoom)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }


    /**
     * This when is used as an expression with no else branch, so it compiles only if these six
     * cases cover every AmenityCell subtype.
     */
    override fun getItemViewType(position: Int): Int {
        return when (cells[position]) {
            is Header -> {
                VIEW_TYPE_HEADER
            }
            is Title -> {
                VIEW_TYPE_TITLE
            }
            is AmenityCell.DiffTitle -> {
                VIEW_TYPE_DIFF_TITLE
            }
            is AmenityCell.FacilityGroup -> {
                VIEW_TYPE_GROUP
            }
            is AmenityCell.Facility -> {
                VIEW_TYPE_FACILITY
            }
            is AmenityCell.Space -> {
                VIEW_TYPE_SPACE
            }
        }
    }


    override fun getItemCount() = cells.size

    /**
     * Loads the group icon through a CustomTarget instead of straight into the ImageView so the
     * drawable can be tinted for the current theme before it is shown.
     */
    inner class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding: ItemRoomAmenitiesGroupBinding =
            ItemRoomAmenitiesGroupBinding.bind(view)
        /**
         * Keeps the last request target so the next bind on this recycled holder can clear it,
         * which stops an earlier load from finishing late and placing another group's icon here.
         */
        private var iconTarget: CustomTarget<Drawable>? = null

        fun bind(group: FacilityGroup) {
            with(binding) {
                facilityGroupTitle.text = group.title
            }
            iconTarget?.let { Glide.with(itemView.context).clear(it) }
            // An empty icon string starts no request and just blanks the image view.
            if (group.icon.isEmpty()) {
                binding.facilityGroupIcon.setImageDrawable(null)
            } else {
                iconTarget = Glide.with(itemView.context)
                    .load(group.icon)
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable?>?
                        ) {
                            // mutate() gives this drawable its own state, so setting the tint does
                            // not change other users of the same drawable.
                            val d = resource.mutate()
                            // The is_dark_theme boolean resource picks the tint: white in the dark
                            // theme, colorDark otherwise.
                            if (itemView.resources.getBoolean(R.bool.is_dark_theme)) {
                                d.setTint(itemView.getColor(R.color.white))
                            } else {
                                d.setTint(itemView.getColor(R.color.colorDark))
                            }
                            binding.facilityGroupIcon.setImageDrawable(d)
                        }

                        // Glide calls this when the request is cleared, for example on the next
                        // bind, so the view must let go of the drawable it was showing.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            binding.facilityGroupIcon.setImageDrawable(null)
                        }
                    })
            }
        }
    }

    inner class FacilityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding: ItemRoomAmenitiesItemBinding = ItemRoomAmenitiesItemBinding.bind(view)
        private var iconTarget: CustomTarget<Drawable>? = null

        /**
         * isDiff switches between two modes. In diff mode both text and icon show availability:
         * available items use amenityIconColor, and unavailable ones get grey struck-through text
         * and a grey icon with a strikethrough foreground. In plain mode the text uses
         * colorTextMain and the icon takes the theme tint.
         */
        fun bind(facility: Facility, isDiff: Boolean) {
            iconTarget?.let { Glide.with(itemView.context).clear(it) }
            if (isDiff) {
                binding.facilityTitle.text = facility.title
                if (facility.available) {
                    binding.facilityTitle.text = facility.title
                    binding.facilityTitle.setTextColor(itemView.getColor(R.color.amenityIconColor))
                } else {
                    binding.facilityTitle.setTextColor(itemView.getColor(R.color.colorTextDeepGrey))
                    // The title is padded with a space on each side and the span covers the whole
                    // string, so the line runs past the letters. For example, "Wi-Fi" becomes "
                    // Wi-Fi ", which has length 7, giving a span from 0 to 7.
                    val spannableString = SpannableString(" ${facility.title} ")
                    spannableString.setSpan(
                        StrikethroughSpan(),
                        0,
                        (spannableString as CharSequence).length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.facilityTitle.text = spannableString
                }

                // An empty icon string loads the bundled no-icon drawable. Otherwise the URL is
                // loaded with that same drawable set as the error drawable.
                iconTarget = if (facility.icon.isEmpty()) {
                    Glide
                        .with(itemView.context)
                        .load(R.drawable.ic_core_amenity_no_icon)
                } else {
                    Glide
                        .with(itemView.context)
                        .load(facility.icon)
                        .error(R.drawable.ic_core_amenity_no_icon)
                }.into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {

                        val d = resource.mutate()
                        if (facility.available) {
                            d.setTint(itemView.getColor(R.color.amenityIconColor))
                            // The foreground is cleared explicitly because a recycled holder may
                            // still carry the strikethrough overlay from an unavailable facility.
                            binding.facilityIcon.foreground = null
                        } else {
                            d.setTint(itemView.getColor(R.color.colorTextGrey))
                            binding.facilityIcon.foreground = ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_hotel_amenity_icon_strikethrough
                            )
                        }
                        binding.facilityIcon.setImageDrawable(d)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.facilityIcon.setImageDrawable(null)
                    }
                })
            } else {
                binding.facilityTitle.text = facility.title
                binding.facilityTitle.setTextColor(itemView.getColor(R.color.colorTextMain))
                // Plain mode resets the foreground for the same reason, since this holder may last
                // have shown an unavailable item in diff mode.
                binding.facilityIcon.foreground = null
                iconTarget = if (facility.icon.isEmpty()) {
                    Glide
                        .with(itemView.context)
                        .load(R.drawable.ic_core_amenity_no_icon)
                } else {
                    Glide
                        .with(itemView.context)
                        .load(facility.icon)
                        .error(R.drawable.ic_core_amenity_no_icon)
                }.into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {

                        // Like the group icon, the drawable is mutated before tinting so the theme
                        // tint stays on this copy.
                        val d = resource.mutate()

                        if (itemView.resources.getBoolean(R.bool.is_dark_theme)) {
                            d.setTint(itemView.getColor(R.color.white))
                        } else {
                            d.setTint(itemView.getColor(R.color.colorDark))
                        }

                        binding.facilityIcon.setImageDrawable(d)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.facilityIcon.setImageDrawable(null)
                    }
                })
            }
        }
    }

    /**
     * Shows fixed content, an icon resource and a string resource, so it needs no cell data and no
     * reference to the adapter.
     */
    class DiffTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemRoomAmenitiesGroupBinding.bind(view)

        fun bind() {
            binding.facilityGroupIcon.setImageResource(R.drawable.ic_hotel_room_amenity_diff)
            binding.facilityGroupTitle.setText(R.string.hotel_room_difference_in_amenities)
        }
    }

    /**
     * Binding changes nothing for this holder; onBindViewHolder only makes it full span, so its
     * content comes entirely from the inflated layout.
     */
    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Compares the two list snapshots handed over by setData; equality for cells other than
     * headers comes from AmenityCell's equals.
     */
    class DiffCallback(
        private val oldList: List<AmenityCell>,
        private val newList: List<AmenityCell>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Any two headers count as the same item, so the header keeps its position and gets a
            // change notice rather than a removal and insertion. Other cells match only when they
            // are equal.
            return if (oldItem is Header && newItem is Header) {
                true
            } else {
                oldItem == newItem
            }
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return if (oldItem is Header && newItem is Header) {
                // For headers, only room.amount decides whether content changed, so changes to
                // other room fields do not cause a rebind.
                oldItem.room.amount == newItem.room.amount
            } else {
                oldItem == newItem
            }
        }

        @SuppressLint("DiffUtilEquals")
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // When the amount differs, the new HotelRoom becomes the payload. For example, an
            // amount going from 1 to 2 sends the new room to the payload overload of
            // onBindViewHolder, which calls update on the header holder. Otherwise super returns
            // null and a full rebind follows.
            return if (oldItem is Header && newItem is Header && oldItem.room.amount != newItem.room.amount) {
                (newItem as Header).room
            } else super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }


    /**
     * The view type ids only need to be distinct, because getItemViewType and onCreateViewHolder
     * must agree on each value.
     */
    companion object {
        const val VIEW_TYPE_TITLE = 1
        const val VIEW_TYPE_GROUP = 2
        const val VIEW_TYPE_FACILITY = 3
        const val VIEW_TYPE_SPACE = 4
        const val VIEW_TYPE_HEADER = 5
        const val VIEW_TYPE_DIFF_TITLE = 6
    }
}
