/*
 * Feeds a photo carousel with one page per URL in the preview's image list. Each page's holder
 * loads its URL through Glide into its own target, which swaps the loading skeleton for the photo
 * once the image is ready. A tap on any photo reports the adapter's current preview and hotel to
 * the listener. updateHotel replaces both values and rebinds every page.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.photos

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import me.dravezo.core.R
import me.dravezo.core.databinding.ItemCardPhotoPagerBinding
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.roundAllCorners
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.hotel.HotelsListener

class PhotoPagerAdapter(
    private var preview: HotelPreview,
    private var hotel: Hotel?,
    private val listener: HotelsListener
) : RecyclerView.Adapter<PhotoPagerAdapter.ViewHolder>() {

    /**
     * The click lambdas read preview and hotel from this adapter when tapped, so pages already on
     * screen report the new values once these fields change.
     */
    fun updateHotel(preview: HotelPreview, hotel: Hotel) {
        this.preview = preview
        this.hotel = hotel
        // A full refresh is used because the new preview may have a different number of images,
        // which changes getItemCount.
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_card_photo_pager, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is always below the image count that getItemCount reported, so the index
        // stays in range.
        holder.bind(preview.images[position])
    }

    override fun getItemCount() = preview.images.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemCardPhotoPagerBinding.bind(view)

        /**
         * Keeps the last request's target so that a recycled holder can cancel it before loading a
         * different URL. Otherwise a slow earlier load could finish after the new one and show the
         * wrong photo on this page.
         */
        private var photoTarget: CustomTarget<Drawable>? = null

        fun bind(url: String) {

            val context = itemView.context

            val cornerRadius = dpToPixel(
                20,
                context
            )

            binding.hotelPhoto.roundAllCorners(cornerRadius)

            // Show the photo and hide the loading skeleton once the image is ready
            photoTarget?.let { Glide.with(context).clear(it) }
            // The target returned by into is stored so the next bind of this holder can clear it.
            photoTarget = Glide.with(context).load(url)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.hotelPhoto.setImageDrawable(resource)
                        binding.hotelPhoto.visibility = View.VISIBLE
                        binding.skeleton.visibility = View.GONE
                    }

                    // The request being cleared removes its drawable from the view.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.hotelPhoto.setImageDrawable(placeholder)
                    }

                })

            // Set again on every bind; the new listener replaces the one from the holder's
            // previous use.
            binding.hotelPhoto.setDebounceClickListener {
                listener.onPhotoClick(preview, hotel)
            }

        }
    }
}
