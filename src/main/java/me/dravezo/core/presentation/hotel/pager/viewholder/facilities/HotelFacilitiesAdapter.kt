/*
 * Renders a hotel's facilities as a staggered grid of three kinds of cell: full-width group
 * headers, single-column facility items and a fixed-height blank spacer. getItemViewType maps each
 * FacilityCell in cells to a view-type constant. onCreateViewHolder builds the matching holder,
 * and onBindViewHolder sets its span and fills it from the same cell. Every header and item sends
 * clicks on its views to the listener with the hotel and the preview's nightly price and currency.
 * Icons are loaded with Glide and tinted before they are shown.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.facilities

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import me.dravezo.core.R
import me.dravezo.core.databinding.ItemCardFacilitiesGroupBinding
import me.dravezo.core.databinding.ItemCardFacilitiesItemBinding
import me.dravezo.core.domain.entity.Facility
import me.dravezo.core.domain.entity.FacilityGroup
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.loadImage
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.hotel.HotelsListener

/**
 * cells is read only by position, so its order is the grid order and its size is the item count.
 */
class HotelFacilitiesAdapter(
    private val preview: HotelPreview,
    private val hotel: Hotel,
    private val cells: List<FacilityCell>,
    private val listener: HotelsListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType comes from getItemViewType. Any value other than the three constants throws, so a
     * new FacilityCell subtype needs both a constant and a branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_GROUP -> {
                GroupViewHolder(LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_card_facilities_group,parent,false))
            }
            VIEW_TYPE_FACILITY -> {
                FacilityViewHolder(LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_card_facilities_item,parent,false))
            }
            VIEW_TYPE_SPACE -> {
                SpaceViewHolder(
                    View(parent.context).apply {
                        // The spacer is 1 px wide and 110 dp tall. The height is converted to
                        // pixels with the parent's dpToPixel.
                        val height = parent.dpToPixel(110).toInt()
                        layoutParams = RecyclerView.LayoutParams(1, height)
                    }
                )
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    /**
     * Space holders are not bound because they show no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is GroupViewHolder -> {
                // This cast requires the RecyclerView to use a StaggeredGridLayoutManager. Setting
                // isFullSpan to true makes the header stretch across every column, and assigning
                // params back applies the change.
                val params = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                params.isFullSpan = true
                holder.itemView.layoutParams = params
                // The cast holds because getItemViewType returned VIEW_TYPE_GROUP for this same
                // position.
                holder.bind((cells[position] as FacilityCell.FacilityGroup).group)
            }
            is FacilityViewHolder -> {
                val params = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                // Facility items take a single column, so several fit side by side under their
                // header.
                params.isFullSpan = false
                holder.itemView.layoutParams = params
                holder.bind((cells[position] as FacilityCell.Facility).facility)
            }
            else -> {
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(cells[position]) {
            is FacilityCell.FacilityGroup -> VIEW_TYPE_GROUP
            is FacilityCell.Facility -> VIEW_TYPE_FACILITY
            is FacilityCell.Space -> VIEW_TYPE_SPACE
        }
    }

    override fun getItemCount(): Int = cells.size

    inner class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemCardFacilitiesGroupBinding.bind(view)
        /**
         * Holds the Glide target of the latest bind, so that the next bind of this recycled holder
         * can clear it.
         */
        private var iconTarget: CustomTarget<Drawable>? = null

        fun bind(group: FacilityGroup) {
            val click: (View) -> Unit = {
                listener.onFacilitiesClick(hotel, preview.priceNight, preview.currency)
            }
            binding.facilityGroupTitle.setDebounceClickListener(click)
            itemView.setDebounceClickListener(click)

            binding.facilityGroupTitle.text = group.title
            // Clearing the previous target first stops an earlier group's icon from arriving after
            // this bind and replacing the new icon.
            Glide.with(itemView.context).clear(iconTarget)
            iconTarget = null
            // An empty icon string shows no image and starts no load.
            if (group.icon.isEmpty()) binding.facilityGroupIcon.setImageDrawable(null)
            else {
                iconTarget = Glide.with(itemView.context)
                    .load(group.icon)
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // mutate gives this drawable its own state, so tinting it with
                            // colorDark does not tint other users of the same cached drawable.
                            val icon = resource.mutate().apply {
                                setTint(itemView.getColor(R.color.colorDark))
                            }
                            binding.facilityGroupIcon.setImageDrawable(icon)
                        }

                        // Glide calls this when the request is cleared, including by the clear on
                        // rebind, so the view stops holding the released drawable.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            binding.facilityGroupIcon.setImageDrawable(null)
                        }
                    })
            }
        }
    }

    inner class FacilityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemCardFacilitiesItemBinding.bind(view)

        fun bind(facility: Facility) {
            val click: (View) -> Unit = {
                listener.onFacilitiesClick(hotel, preview.priceNight, preview.currency)
            }
            binding.facilityIcon.setDebounceClickListener(click)
            binding.facilityTitle.setDebounceClickListener(click)
            itemView.setDebounceClickListener(click)

            // The icon is first handed to loadImage, then loaded again below through a tinting
            // target.
            binding.facilityIcon.loadImage(facility.icon)
            binding.facilityTitle.text = facility.title
            // An empty icon string shows the bundled no-icon drawable instead of starting a load.
            if (facility.icon.isEmpty())
                binding.facilityIcon.setImageResource(R.drawable.ic_core_amenity_no_icon)
            else {
                Glide.with(itemView.context)
                    .load(facility.icon)
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            val icon = resource.mutate().apply {
                                setTint(itemView.getColor(R.color.colorDark))
                            }
                            binding.facilityIcon.setImageDrawable(icon)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            binding.facilityIcon.setImageDrawable(null)
                        }
                    })
            }
        }
    }

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * Only distinctness matters here: getItemViewType returns these values and
         * onCreateViewHolder switches on them, so the two must agree.
         */
        const val VIEW_TYPE_GROUP = 2
        const val VIEW_TYPE_FACILITY = 3
        const val VIEW_TYPE_SPACE = 4
    }
}
