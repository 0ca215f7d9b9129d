/*
 * Renders a flat list of FacilityCell values as a staggered grid of headers, group rows, single
 * facilities and fixed-height spacers. getItemViewType maps each cell subclass to a view type
 * constant, onCreateViewHolder builds the matching holder, and onBindViewHolder sets the row's
 * span and hands the cell's domain object to the holder. Group and facility holders load icons
 * through Glide into a custom target that tints them for the current theme. Each of those holders
 * keeps its last target so that a rebind can cancel the earlier load first.
 */
package me.dravezo.core.presentation.hotel.popup.facilities

import android.annotation.SuppressLint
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
import me.dravezo.core.databinding.ItemHotelFacilitiesGroupBinding
import me.dravezo.core.databinding.ItemHotelFacilitiesItemBinding
import me.dravezo.core.domain.entity.Facility
import me.dravezo.core.domain.entity.FacilityGroup
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor

/**
 * cells is read by position in every callback, so its order is the display order and its size is
 * the item count.
 */
class HotelFacilitiesAdapter(private val cells: List<FacilityCell>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * These codes link getItemViewType to onCreateViewHolder, and the two must stay in step
         * because any other value throws.
         */
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_GROUP = 2
        const val VIEW_TYPE_FACILITY = 3
        const val VIEW_TYPE_SPACE = 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_hotel_facilities_header, parent, false)

                HeaderViewHolder(view)
            }

            VIEW_TYPE_GROUP -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_hotel_facilities_group, parent, false)

                GroupViewHolder(view)
            }

            VIEW_TYPE_FACILITY -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_hotel_facilities_item, parent, false)

                FacilityViewHolder(view)
            }

            VIEW_TYPE_SPACE -> {
                // The spacer is a bare View with no layout of its own: 1 px wide and 110 dp tall,
                // converted by dpToPixel and truncated by toInt().
                val view = View(parent.context)
                view.layoutParams =
                    RecyclerView.LayoutParams(1, parent.dpToPixel(110).toInt())

                SpaceViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // SpaceViewHolder has no branch here, so spacer rows keep the params set at creation and
        // get no span setting.
        when (holder) {
            is HeaderViewHolder -> {
                // The cast requires the RecyclerView to use a StaggeredGridLayoutManager, since
                // the layout manager generates the item params; with another manager this line
                // throws ClassCastException.
                val layoutParams =
                    holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams

                // Full span stretches the header across every column instead of placing it in one.
                layoutParams.isFullSpan = true
                // Reassigning the params makes the view request a new layout, so the span change
                // takes effect.
                holder.itemView.layoutParams = layoutParams

            }

            is GroupViewHolder -> {
                val layoutParams =
                    holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams

                layoutParams.isFullSpan = true
                holder.itemView.layoutParams = layoutParams

                // The cast holds because getItemViewType chose the group type for this same
                // position in the same cells list.
                holder.bind((cells[position] as FacilityCell.FacilityGroup).group)
            }

            is FacilityViewHolder -> {
                val layoutParams =
                    holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams

                // Facilities take one column each, so several sit side by side under their
                // full-width group row.
                layoutParams.isFullSpan = false
                holder.itemView.layoutParams = layoutParams

                holder.bind((cells[position] as FacilityCell.Facility).facility)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so adding a FacilityCell subclass fails to
        // compile until it gets a branch here.
        return when(cells[position]) {
            is FacilityCell.Title -> VIEW_TYPE_HEADER
            is FacilityCell.FacilityGroup -> VIEW_TYPE_GROUP
            is FacilityCell.Facility -> VIEW_TYPE_FACILITY
            is FacilityCell.Space -> VIEW_TYPE_SPACE
        }
    }

    override fun getItemCount() = cells.size

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemHotelFacilitiesGroupBinding.bind(view)
        /**
         * Holds the pending Glide load for this holder so that the next bind can cancel it.
         */
        private var iconTarget: CustomTarget<Drawable>? = null

        fun bind(group: FacilityGroup) {
            // Holders are recycled, so the previous item's load is cleared first; otherwise its
            // image could arrive late and overwrite this group's icon.
            iconTarget?.let { Glide.with(itemView.context).clear(it) }
            iconTarget = null
            binding.facilityGroupTitle.text = group.title

            // An empty icon string means no image, and the view is cleared so that a recycled icon
            // does not stay visible.
            if (group.icon.isEmpty())
                binding.facilityGroupIcon.setImageDrawable(null)
            else
                iconTarget = Glide.with(itemView.context)
                    .load(group.icon)
                    .into(object : CustomTarget<Drawable>() {
                        @SuppressLint("UseCompatLoadingForDrawables")
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // mutate gives the drawable its own state, so the tint does not spread
                            // to other drawables that share its constant state, such as copies of
                            // the same cached icon. Dark theme tints it white and light theme
                            // tints it colorDark.
                            if (itemView.resources.getBoolean(R.bool.is_dark_theme)) {
                                resource
                                    .mutate()
                                    .apply { setTint(itemView.getColor(R.color.white)) }
                                    .run { binding.facilityGroupIcon.setImageDrawable(this) }
                            } else {
                                resource
                                    .mutate()
                                    .apply { setTint(itemView.getColor(R.color.colorDark)) }
                                    .run { binding.facilityGroupIcon.setImageDrawable(this) }
                            }
                        }

                        // Glide calls this when the target is cleared, including the clear at the
                        // start of the next bind, so the old drawable is dropped from the view.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            binding.facilityGroupIcon.setImageDrawable(null)
                        }
                    })
        }
    }

    class FacilityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemHotelFacilitiesItemBinding.bind(view)
        private var iconTarget: CustomTarget<Drawable>? = null

        fun bind(facility: Facility) {
            // Same cancel-before-rebind step as in GroupViewHolder, for the same recycling reason.
            iconTarget?.let { Glide.with(itemView.context).clear(it) }
            iconTarget = null
            binding.facilityTitle.text = facility.title


            // Unlike a group, a facility without an icon shows a placeholder drawable instead of
            // an empty view.
            if (facility.icon.isEmpty())
                binding.facilityIcon.setImageResource(R.drawable.ic_core_amenity_no_icon)
            else
                iconTarget = Glide.with(itemView.context)
                    .load(facility.icon)
                    .into(object : CustomTarget<Drawable>() {
                        @SuppressLint("UseCompatLoadingForDrawables")
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // The drawable is mutated before tinting, as in GroupViewHolder, so
                            // the theme colour applies only to this row's copy.
                            if (itemView.resources.getBoolean(R.bool.is_dark_theme)) {
                                resource
                                    .mutate()
                                    .apply { setTint(itemView.getColor(R.color.white)) }
                                    .run { binding.facilityIcon.setImageDrawable(this) }
                            } else {
                                resource
                                    .mutate()
                                    .apply { setTint(itemView.getColor(R.color.colorDark)) }
                                    .run { binding.facilityIcon.setImageDrawable(this) }
                            }
                        }

                        // A cleared load leaves the view empty rather than showing the
                        // placeholder, which only the empty-icon case sets.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            binding.facilityIcon.setImageDrawable(null)
                        }
                    })
        }
    }
}
