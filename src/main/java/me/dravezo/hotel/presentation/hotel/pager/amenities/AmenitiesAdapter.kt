/*
 * Renders each facility of a room as a card with a title and icon, showing unavailable ones greyed
 * out and struck through. onBindViewHolder passes the facility at a position to
 * AmenityViewHolder.bind. That method styles the title and starts a Glide load into a custom
 * target, which applies the tint and overlay once the image arrives. It also makes the card report
 * a click for the whole room. Each holder keeps its last target, so a recycled card can cancel a
 * load started for an earlier facility.
 */
package me.dravezo.hotel.presentation.hotel.pager.amenities

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import me.dravezo.core.domain.entity.Facility
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.hotel.R
import me.dravezo.hotel.databinding.ItemCardAmenityBinding
import me.dravezo.hotel.presentation.hotel.adapter.HotelListener

class AmenitiesAdapter(private val list: List<Facility>,
                       val room: HotelRoom,
                       val listener: HotelListener) :
    RecyclerView.Adapter<AmenitiesAdapter.AmenityViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmenityViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AmenityViewHolder(
            inflater.inflate(
                R.layout.item_card_amenity,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: AmenityViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size


    inner class AmenityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemCardAmenityBinding.bind(view)

        /**
         * Parsed once per holder and used as the title colour for available facilities.
         */
        private val deepGray = Color.parseColor("#6B6B6B")

        /**
         * Target of this holder's current icon request, null until the first bind.
         */
        private var iconTarget: CustomTarget<Drawable>? = null

        fun bind(facility: Facility) {
            val available = facility.available

            if (available) {
                binding.facilityTitle.text = facility.title
                binding.facilityTitle.setTextColor(deepGray)
            } else {
                binding.facilityTitle.setTextColor(binding.root.getColor(R.color.colorTextGrey))
                // The title is padded with one space on each side and the strikethrough covers the
                // padding too. For example, "Wi-Fi" becomes " Wi-Fi " with a span from 0 to 7, so
                // the line reaches slightly past the text.
                val title = SpannableString(" ${facility.title} ")
                title.setSpan(StrikethroughSpan(), 0, (title as CharSequence).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.facilityTitle.text = title
            }

            // An empty icon value loads the fallback drawable directly. A non-empty one falls back
            // to the same drawable if loading fails.
            val loader = if (facility.icon.isEmpty()) {
                Glide.with(itemView.context).load(R.drawable.ic_core_amenity_no_icon)
            } else {
                Glide.with(itemView.context).load(facility.icon)
                    .error(R.drawable.ic_core_amenity_no_icon)
            }
            // Clearing the previous target first stops an older, slower request from landing its
            // drawable on a card that now shows another facility.
            iconTarget?.let { Glide.with(itemView.context).clear(it) }
            iconTarget = loader.into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    // Mutating gives this card its own drawable state, so the tint set below does
                    // not change other views that share the same drawable resource.
                    val myIcon = resource.mutate()
                    // available is captured from bind, so the tint and strikethrough overlay match
                    // the facility this request was started for, even though the callback runs
                    // later.
                    if (available) {
                        myIcon.setTint(itemView.getColor(R.color.amenityIconColor))
                        binding.facilityIcon.foreground = null
                    } else {
                        myIcon.setTint(itemView.getColor(R.color.colorTextGrey))
                        binding.facilityIcon.foreground =
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_hotel_amenity_icon_strikethrough
                            )
                    }
                    binding.facilityIcon.setImageDrawable(myIcon)
                }

                // When Glide clears the request, the image is removed so the view no longer shows
                // a released drawable.
                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.facilityIcon.setImageDrawable(null)
                }
            })

            // Every card triggers the same view-all action for the room rather than an action for
            // the single facility.
            binding.root.setDebounceClickListener {
                listener.onViewAllAmenitiesClick(room)
            }
        }
    }
}
