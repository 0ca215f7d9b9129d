/*
 * Drives the adults and children steppers for a room. bind decides whether the children section
 * applies and wires the plus and minus buttons to the listener; displayGuestsInfo then refreshes
 * counts, button enablement and icon rows. update swaps in a new cell and refreshes only counts
 * and icons, keeping the visibility and fitsChildren from the last bind, so bind must run first
 * because cell is lateinit. Enablement compares counts against maxAdults, maxChildren and
 * maxOccupancy, and drawGuestIcons builds both icon rows.
 */
package me.dravezo.core.presentation.roomcart.adapter

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemCartGuestsBinding
import me.dravezo.core.domain.entity.GuestsData
import me.dravezo.core.domain.entity.OccupancyInfo
import me.dravezo.core.extensions.setMarginEnd
import android.widget.ImageView
import android.widget.LinearLayout
import kotlin.math.min

class GuestsViewHolder(
    view: View,
    private val listener: RoomCartAdapter.Listener
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemCartGuestsBinding.bind(view)

    private lateinit var cell: RoomCartCell.Guests
    /**
     * Set by bind and read by displayGuestsInfo; update leaves it untouched.
     */
    var fitsChildren = false

    fun bind(c: RoomCartCell.Guests) {
        this.cell = c
        // Children are offered only when the room allows at least one child and more than one
        // guest, e.g. maxChildren 2 with maxOccupancy 1 hides the whole children section.
        fitsChildren = cell.occupancyInfo.maxChildren > 0 && cell.occupancyInfo.maxOccupancy > 1

        binding.adultsMinus.setOnClickListener { listener.onAdultsRemove() }
        binding.adultsPlus.setOnClickListener { listener.onAdultsAdd() }
        binding.childrenMinus.setOnClickListener { listener.onChildRemove() }
        binding.childrenPlus.setOnClickListener { listener.onChildAdd() }

        if (!fitsChildren) {
            binding.childrenTitle.isVisible = false
            binding.childrenAgeRule.isVisible = false
            binding.childrenMinus.isVisible = false
            binding.childrenCount.isVisible = false
            binding.childrenPlus.isVisible = false
            binding.childrenContainer.isVisible = false
            binding.childrenIconsContainer.isVisible = false
        } else {
            binding.childrenTitle.isVisible = true
            binding.childrenAgeRule.isVisible = true
            binding.childrenMinus.isVisible = true
            binding.childrenCount.isVisible = true
            binding.childrenPlus.isVisible = true
            binding.childrenContainer.isVisible = true
            binding.childrenIconsContainer.isVisible = true
            binding.childrenAgeRule.text = itemView.context.getString(R.string.hotel_room_cart_age, cell.maxChildrenFreeAge)
        }
        displayGuestsInfo()
    }

    fun update(c: RoomCartCell.Guests) {
        this.cell = c
        displayGuestsInfo()
    }

    private fun displayGuestsInfo() {
        val guestsData = cell.guestsData
        val occupancyInfo = cell.occupancyInfo

        displayAdultsInfo(guestsData, occupancyInfo)
        // Skipped when children don't fit, so the hidden children views are not refreshed.
        if (fitsChildren) displayChildrenInfo(guestsData, occupancyInfo)
    }

    private fun displayChildrenInfo(guestsData: GuestsData, occupancyInfo: OccupancyInfo) {
        // Counts both kinds of guest, e.g. 2 adults and 1 child against maxOccupancy 3 disables
        // the children plus even if maxChildren allows more.
        val isMaxOccupancyReached = guestsData.adultsCount + guestsData.childrenCount >= occupancyInfo.maxOccupancy
        val isMaxChildrenAddable = guestsData.childrenCount < occupancyInfo.maxChildren

        binding.childrenMinus.isEnabled = guestsData.childrenCount > 0
        binding.childrenPlus.isEnabled = isMaxChildrenAddable && !isMaxOccupancyReached
        binding.childrenCount.text = guestsData.childrenCount.toString()

        drawChildIcons()
    }

    private fun displayAdultsInfo(guestsData: GuestsData, occupancyInfo: OccupancyInfo) {
        // Clamps the shown adult count to maxAdults, e.g. 3 adults with maxAdults 2 displays 2;
        // the icon row still uses the raw count.
        val fixedAdultsCount = min(occupancyInfo.maxAdults, guestsData.adultsCount)
        val isMaxOccupancyReached = (guestsData.childrenCount + fixedAdultsCount) >= occupancyInfo.maxOccupancy
        val isMaxAdultsAddable = fixedAdultsCount < occupancyInfo.maxAdults

        // Minus stays disabled at one adult, so at least one adult always remains selected.
        binding.adultsMinus.isEnabled = fixedAdultsCount > 1
        binding.adultsPlus.isEnabled = isMaxAdultsAddable && !isMaxOccupancyReached
        binding.adultsCount.text = fixedAdultsCount.toString()

        drawAdultIcons()
    }

    private fun drawChildIcons() {
        // At most six icons are drawn, and the first childrenCount of them are active.
        val amount = min(6, cell.occupancyInfo.maxChildren)
        val count = cell.guestsData.childrenCount
        val activeIcon = R.drawable.ic_core_child_guest_active
        val nonActiveIcon = R.drawable.ic_core_child_guest_non_active
        drawGuestIcons(amount, count, activeIcon, nonActiveIcon, binding.childrenIconsContainer)
    }

    private fun drawAdultIcons() {
        val amount = min(6, cell.occupancyInfo.maxAdults)
        val count = cell.guestsData.adultsCount
        val activeIcon = R.drawable.ic_core_adult_guest_active
        val nonActiveIcon = R.drawable.ic_core_adult_guest_non_active
        drawGuestIcons(amount, count, activeIcon, nonActiveIcon, binding.adultsIconContainer)

        // Past six adults the row gets a trailing plus icon, active only when more than six adults
        // are selected, e.g. maxAdults 8 with 7 adults.
        if (cell.occupancyInfo.maxAdults > 6) {
            val isActive = cell.guestsData.adultsCount > 6
            val icon = ImageView(itemView.context).apply {
                setImageResource(
                    if (isActive) R.drawable.ic_core_guests_plus_active else R.drawable.ic_core_guests_plus_non_active
                )
            }
            binding.adultsIconContainer.addView(icon)
        }
    }

    private fun drawGuestIcons(
        iconAmount: Int, guestsCount: Int,
        @DrawableRes activeIconRes: Int, @DrawableRes nonActiveIconRes: Int,
        containerView: LinearLayout
    ) {
        // Clearing first keeps re-binds from piling up icons and makes getChildAt(i) return the
        // icon just added.
        containerView.removeAllViews()
        if (iconAmount <= 0) return
        for (i in 0 until iconAmount) {
            val isActive = i < guestsCount
            val icon = ImageView(itemView.context).apply {
                setImageResource(
                    if (isActive) activeIconRes else nonActiveIconRes
                )
            }
            containerView.addView(icon)
            with(containerView.getChildAt(i)) {
                setMarginEnd(2)
            }
        }
    }
}
