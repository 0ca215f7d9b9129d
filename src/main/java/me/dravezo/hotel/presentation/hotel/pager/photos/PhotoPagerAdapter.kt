/*
 * Turns each photo URL of one room into a card with rounded corners. The item count and positions
 * come directly from room.photos. Each holder loads its URL with Glide into a CustomTarget. When
 * the image arrives, the target sets it and hides the skeleton. The holder keeps its current
 * target so a rebind can cancel the earlier request first. Without that, a slow old load could
 * overwrite a recycled card. A tap on any photo reports the whole room through
 * HotelListener.onPhotoClick, not the photo index.
 */
package me.dravezo.hotel.presentation.hotel.pager.photos

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.gone
import me.dravezo.core.extensions.roundAllCorners
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.visible
import me.dravezo.hotel.R
import me.dravezo.hotel.databinding.ItemCardPhotoPagerBinding
import me.dravezo.hotel.presentation.hotel.adapter.HotelListener

class PhotoPagerAdapter(
    val room: HotelRoom,
    val listener: HotelListener
) : RecyclerView.Adapter<PhotoPagerAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemCardPhotoPagerBinding.bind(view)

        /**
         * The Glide target of this holder's current request. It is null before the first bind.
         */
        private var photoTarget: CustomTarget<Drawable>? = null

        fun bind(url: String) {
            binding.hotelPhoto.roundAllCorners(dpToPixel(20, itemView.context))
            // Cancelling the previous request and then blanking the image stops a recycled card
            // from showing the old photo behind the skeleton.
            photoTarget?.let { Glide.with(itemView.context).clear(it) }
            binding.hotelPhoto.setImageDrawable(null)
            binding.skeleton.visible()
            photoTarget = Glide.with(itemView.context)
                .load(url)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.hotelPhoto.setImageDrawable(resource)
                        binding.hotelPhoto.visible()
                        binding.skeleton.gone()
                    }

                    // Only the ready callback is overridden. If a load fails, the skeleton stays
                    // visible and the image stays empty.
                    override fun onLoadCleared(placeholder: Drawable?) = Unit
                })

            binding.hotelPhoto.setDebounceClickListener {
                listener.onPhotoClick(room)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val value = LayoutInflater.from(parent.context).inflate(R.layout.item_card_photo_pager, parent, false)
        return ViewHolder(value)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes room.photos directly, and getItemCount keeps it inside that list's
        // bounds.
        holder.bind(room.photos[position])
    }

    override fun getItemCount(): Int = room.photos.size
}
