/*
 * Pager row that shows a static map of the hotel's surroundings, with a distance and travel time
 * for the chosen travel mode. bind stores the preview, hotel, travel mode and unit format, then
 * shows the skeleton unless the preview's map state is Ready. displayData picks the dark or light
 * map image by theme and takes the car, bus or walking estimate. It then shows either the
 * distance, origin and minutes, or a no-route message. Taps report the hotel with the preview's
 * nightly price and currency, but only while a hotel is bound.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder

import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.TimeUnit

import me.dravezo.core.R
import me.dravezo.core.databinding.ItemHotelPagerLocationBinding
import me.dravezo.core.domain.entity.Estimate
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.StaticMapState
import me.dravezo.core.extensions.formatMiles
import me.dravezo.core.extensions.loadImage
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setDrawableStart
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.hotel.popup.map.TravelMode

class LocationViewHolder(
    view: View,
    private val listener: HotelsListener,
) : RecyclerView.ViewHolder(view) {
    private val binding = ItemHotelPagerLocationBinding.bind(view)

    private var hotelPreview: HotelPreview? = null
    private var hotel: Hotel? = null

    private var travelMode = TravelMode.DRIVING
    private var unitsFormat = UnitsFormat.IMPERIAL

    fun bind(
        preview: HotelPreview,
        hotel: Hotel?,
        travelMode: TravelMode,
        unitsFormat: UnitsFormat,
    ) {
        this.hotel = hotel
        this.hotelPreview = preview
        this.travelMode = travelMode
        this.unitsFormat = unitsFormat
        val state = preview.mapState

        if (state is StaticMapState.Ready) {
            displayData()
        } else {
            displaySkeleton()
        }
    }

    private fun displaySkeleton() {
        binding.content.visibility = View.GONE
        binding.skeleton.shimmer.visibility = View.VISIBLE
    }

    private fun displayData() {
        // The cast holds because displayData is only called from bind, after the Ready check on
        // this same preview.
        val map = (hotelPreview!!.mapState as StaticMapState.Ready).map
        // The theme boolean resource decides which of the two map URLs is loaded.
        val mapUrl = if (itemView.context.resources.getBoolean(R.bool.is_dark_theme)) map.darkMap else map.map
        binding.map.scaleType = ImageView.ScaleType.MATRIX
        binding.map.loadImage(mapUrl)

        val distanceKm: String
        val time: String?

        @DrawableRes val drawable: Int

        when (travelMode) {
            TravelMode.DRIVING -> {
                // A missing estimate gives zero meters for the distance. The time computed next
                // decides whether the distance is shown at all.
                distanceKm = unitsFormat.formatToMiOrKm(map.estimates.car?.distanceMeters ?: 0).formatMiles()
                time = formatTransitTime(map.estimates.car)
                drawable = R.drawable.ic_destination_map_car
            }
            TravelMode.TRANSIT -> {
                distanceKm = unitsFormat.formatToMiOrKm(map.estimates.bus?.distanceMeters ?: 0).formatMiles()
                time = formatTransitTime(map.estimates.bus)
                drawable = R.drawable.ic_destination_bus
            }
            TravelMode.WALKING -> {
                distanceKm = unitsFormat.formatToMiOrKm(map.estimates.walk?.distanceMeters ?: 0).formatMiles()
                time = formatTransitTime(map.estimates.walk)
                drawable = R.drawable.ic_core_travel_walking
            }
        }

        // A null time hides distance, title and time and shows the no-route view instead. It comes
        // from a missing estimate or a duration of zero or less.
        if (time == null) {
            binding.distance.visibility = View.GONE
            binding.title.visibility = View.GONE
            binding.time.visibility = View.GONE
            binding.noRoute.visibility = View.VISIBLE
        } else {
            binding.noRoute.visibility = View.GONE
            binding.distance.visibility = View.VISIBLE
            binding.title.visibility = View.VISIBLE
            binding.time.visibility = View.VISIBLE
            if (hotelPreview?.mapState is StaticMapState.Ready) {
                binding.title.text = (hotelPreview?.mapState as? StaticMapState.Ready)?.map?.from
            }

            // The formatted number is followed by the short unit name from the same unitsFormat,
            // so the number and its label always match.
            binding.distance.text = "$distanceKm ${unitsFormat.getShortMiOrKmName()}"

            binding.time.setDrawableStart(drawable)
            binding.time.text = itemView.context.getString(R.string.destination_map_time_min, time)
        }

        binding.content.visibility = View.VISIBLE
        binding.skeleton.shimmer.visibility = View.GONE

        // The listener is set even when no route is found. A tap is dropped while hotel is null,
        // since bind accepts a preview without a loaded hotel.
        binding.content.setDebounceClickListener {
            hotel?.let { hotel ->
                hotelPreview?.let { preview ->
                    listener.onLocationClick(hotel, preview.priceNight, preview.currency)
                }
            }
        }
    }

    /**
     * Returns whole minutes as text, or null when there is no estimate or its duration is zero or
     * negative. For example, 150 seconds becomes "2", because toMinutes truncates.
     */
    private fun formatTransitTime(estimate: Estimate?): String? {
        return estimate?.let {
            if (estimate.durationSeconds > 0)
                TimeUnit.SECONDS.toMinutes(estimate.durationSeconds?.toLong() ?: 0)
                    .toString()
            else null
        }
    }
}
