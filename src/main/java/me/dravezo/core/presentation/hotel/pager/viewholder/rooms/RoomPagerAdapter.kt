/*
 * Shows a hotel's rooms as swipeable cards, one per entry in hotel.rooms, each with its title, its
 * size in the chosen units, its maximum occupancy and its first photo. The photo is loaded through
 * Glide into a custom target that each view holder keeps, so a rebind can cancel the earlier load
 * before starting a new one. The text fields and the skeleton switch over only once the photo
 * arrives, or at once when the room has no photos. Taps on the card, its photo and its title all
 * report the whole hotel to the listener, not the room.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.rooms

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemCardRoomPagerBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.roundAllCorners
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.presentation.hotel.HotelsListener

class RoomPagerAdapter(
    private val hotel: Hotel,
    private val unitsFormat: UnitsFormat,
    private val listener: HotelsListener
) : RecyclerView.Adapter<RoomPagerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_card_room_pager, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes hotel.rooms directly, and RecyclerView only asks for positions
        // below getItemCount, so it stays in range.
        val room = hotel.rooms[position]
        holder.bind(room)
    }

    override fun getItemCount(): Int {
        return hotel.rooms.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemCardRoomPagerBinding.bind(view)

        /**
         * Holds the photo load that is still running for this card, and is null when the room had
         * no photos or after it was cleared.
         */
        private var photoTarget: CustomTarget<Drawable>? = null

        fun bind(room: HotelRoom) {
            // Clearing the earlier target first stops a previous room's photo from landing in this
            // recycled card after it has been bound to a new room.
            Glide.with(itemView.context).clear(photoTarget)
            photoTarget = null

            binding.title.text = room.title

            binding.roomSize.text = "${unitsFormat.formatRoomSize(room.roomSize.toInt())} ${unitsFormat.getRoomSizeUnitName()}"
            binding.occupancySize.text = "× ${room.occupancyInfo.maxOccupancy}"


            // Converts 20 dp to pixels for the device density, so the rounded corners look the
            // same on every screen.
            val radius = dpToPixel(20, itemView.context)
            binding.roomPhoto.roundAllCorners(radius)

            // In this branch the title, size, occupancy and shimmer change only in
            // onResourceReady, so the skeleton stays up until the photo is ready.
            if (room.photos.isNotEmpty()) {
                binding.roomPhoto.visibility = View.VISIBLE
                binding.emptyBg.visibility = View.GONE
                binding.emptyText.visibility = View.GONE

                // Only the first photo is shown, even when the room has several.
                val photo = room.photos.first()
                photoTarget = Glide.with(itemView.context)
                    .load(photo)
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            binding.roomPhoto.setImageDrawable(resource)
                            binding.roomPhoto.visibility = View.VISIBLE

                            binding.title.visibility = View.VISIBLE
                            binding.roomSize.visibility = View.VISIBLE
                            binding.occupancySize.visibility = View.VISIBLE

                            binding.skeleton.shimmer.visibility = View.GONE
                        }

                        // Runs when Glide clears the target, as in the clear at the top of bind,
                        // so this card no longer shows the drawable Glide is releasing.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            binding.roomPhoto.setImageDrawable(placeholder)
                        }
                    })
            } else {
                // INVISIBLE rather than GONE keeps the photo's space in the layout while the empty
                // background and text show in its place.
                binding.roomPhoto.visibility = View.INVISIBLE
                binding.emptyBg.visibility = View.VISIBLE
                binding.emptyText.visibility = View.VISIBLE


                binding.title.visibility = View.VISIBLE
                binding.roomSize.visibility = View.VISIBLE
                binding.occupancySize.visibility = View.VISIBLE

                binding.skeleton.shimmer.visibility = View.GONE
            }

            // Each bind sets these three listeners again, and every one passes the hotel rather
            // than the room.
            binding.roomPhoto.setDebounceClickListener {
                listener.onRoomClick(hotel)
            }
            binding.title.setDebounceClickListener {
                listener.onRoomClick(hotel)
            }
            itemView.setDebounceClickListener {
                listener.onRoomClick(hotel)
            }
        }
    }
}
