/*
 * Fills the room header from plain values: label, a preview image with rounded corners, title,
 * room size with its unit name, and maximum occupancy. It keeps no state between binds.
 */
package me.dravezo.core.presentation.roomcart.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.databinding.ItemCartHeaderBinding
import me.dravezo.core.domain.entity.OccupancyInfo
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.loadImage
import me.dravezo.core.extensions.roundAllCorners
import me.dravezo.core.presentation.global.locale.UnitsFormat

class HeaderViewHolder(
    view: View,
    private val unitsFormat: UnitsFormat
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemCartHeaderBinding.bind(view)

    fun bind(
        labelText: String, image: String, title: String, roomSize: Double,
        occupancyInfo: OccupancyInfo
    ) {
        binding.label.text = labelText
        binding.preview.roundAllCorners(dpToPixel(10, itemView.context))
        binding.preview.loadImage(image)
        binding.title.text = title
        // Room size is truncated, not rounded, before formatting, e.g. 24.7 becomes 24, and the
        // unit name follows after a space.
        binding.roomSize.text = "${unitsFormat.formatRoomSize(roomSize.toInt())} ${unitsFormat.getRoomSizeUnitName()}"
        binding.occupancySize.text = "× ${occupancyInfo.maxOccupancy}"
    }

}
