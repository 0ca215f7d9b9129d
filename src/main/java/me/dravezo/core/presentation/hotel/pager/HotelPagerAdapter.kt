/*
 * Feeds a RecyclerView with the sections of one hotel's page, one cell per section, in an order
 * fixed at construction by where the pager was opened from. The init block builds cellTypes, which
 * getItemViewType and getItemCount read directly. onCreateViewHolder maps each type to its holder
 * and layout, and onBindViewHolder hands each holder the shared preview, the possibly null hotel
 * and the formats. Later data arrives through setHotel and the two state updaters, which send
 * payloads so that the payload-aware onBindViewHolder can call update on a holder instead of
 * binding it again.
 */
package me.dravezo.core.presentation.hotel.pager

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import me.dravezo.core.R
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.domain.entity.YoutubeReviewsState
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.presentation.hotel.HotelsListener
import me.dravezo.core.presentation.hotel.pager.viewholder.HotelDescriptionViewHolder
import me.dravezo.core.presentation.hotel.pager.viewholder.LocationViewHolder
import me.dravezo.core.presentation.hotel.pager.viewholder.RatingViewHolder
import me.dravezo.core.presentation.hotel.pager.viewholder.RulesViewHolder
import me.dravezo.core.presentation.hotel.pager.viewholder.TermsViewHolder
import me.dravezo.core.presentation.hotel.pager.viewholder.facilities.FacilitiesViewHolder
import me.dravezo.core.presentation.hotel.pager.viewholder.instagram.InstagramState
import me.dravezo.core.presentation.hotel.pager.viewholder.instagram.InstagramViewHolder
import me.dravezo.core.presentation.hotel.pager.viewholder.notes.NotesViewHolder
import me.dravezo.core.presentation.hotel.pager.viewholder.photos.PhotosViewHolder
import me.dravezo.core.presentation.hotel.pager.viewholder.rooms.RoomsViewHolder
import me.dravezo.core.presentation.hotel.pager.viewholder.youtube.YoutubeViewHolder
import me.dravezo.core.presentation.hotel.popup.map.TravelMode

/**
 * Holds the data every cell binds from. Preview, hotel and the two states are replaced by the
 * methods below, while travelMode, the refresh layout, the scroll closure and the listener are
 * only passed through to holders.
 */
class HotelPagerAdapter(
    var unitsFormat: UnitsFormat,
    var timeFormat: TimeFormat,
    var preview: HotelPreview,
    var from: HotelPagerFrom,
    var instagramState: InstagramState? = null,
    var youtubeState: YoutubeReviewsState,
    private var hotel: Hotel?,
    private val travelMode: TravelMode,
    private val swipeRefreshLayout: SwipeRefreshLayout?,
    private val scrollOffsetClosure: (() -> Int)?,
    private val listener: HotelsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids only need to be distinct: getItemViewType returns them, onCreateViewHolder
     * switches on them, and any other value throws there.
     */
    companion object {
        private const val VIEW_TYPE_PHOTOS = 1
        private const val VIEW_TYPE_LOCATION = 2
        private const val VIEW_TYPE_TERMS = 3
        private const val VIEW_TYPE_RATING = 4
        private const val VIEW_TYPE_ROOMS = 5
        private const val VIEW_TYPE_RULES = 6
        private const val VIEW_TYPE_DESCRIPTION = 7
        private const val VIEW_TYPE_FACILITIES = 8
        private const val VIEW_TYPE_INSTAGRAM = 9
        private const val VIEW_TYPE_YOUTUBE = 10
        private const val VIEW_TYPE_NOTES = 11
    }

    /**
     * Section order by adapter position, filled once in init; the position arithmetic in
     * updateInstagramState and updateYoutubeState depends on this exact order.
     */
    private val cellTypes = ArrayList<Int>()

    /**
     * From Staylist the list is photos, notes, location, terms, rating, rooms, rules, description,
     * facilities, instagram, youtube (11 cells); from Destination notes and instagram drop out
     * (9); from Map location also drops out (8).
     */
    init {
        cellTypes.add(VIEW_TYPE_PHOTOS)
        if (from is HotelPagerFrom.Staylist) {
            cellTypes.add(VIEW_TYPE_NOTES)
        }
        if (from != HotelPagerFrom.Map) {
            cellTypes.add(VIEW_TYPE_LOCATION)
        }
        cellTypes.add(VIEW_TYPE_TERMS)
        cellTypes.add(VIEW_TYPE_RATING)
        cellTypes.add(VIEW_TYPE_ROOMS)
        cellTypes.add(VIEW_TYPE_RULES)
        cellTypes.add(VIEW_TYPE_DESCRIPTION)
        cellTypes.add(VIEW_TYPE_FACILITIES)

        if (from is HotelPagerFrom.Staylist) {
            cellTypes.add(VIEW_TYPE_INSTAGRAM)
        }
        cellTypes.add(VIEW_TYPE_YOUTUBE)
    }

    /**
     * Stores the full hotel and copies its photos into preview, then refreshes the page.
     */
    fun setHotel(hotel: Hotel) {
        this.hotel = hotel
        this.preview = this.preview.copy(
            images = hotel.photos
        )
        // Position 0 is always photos; passing the hotel as payload lets the photos holder update
        // in place through the payload branch rather than rebind.
        notifyItemChanged(0, hotel)
        // A plain change with no payload, so these cells get a full bind. The range starts at 1
        // and covers itemCount - 2 cells, leaving out the last one, youtube: from Destination,
        // with 9 cells, that is positions 1 to 7.
        notifyItemRangeChanged(1, itemCount - 2)
    }

    /**
     * Only replaces the stored preview and notifies nothing, so visible cells show it after their
     * next bind.
     */
    fun updatePreview(preview: HotelPreview) {
        this.preview = preview
    }

    fun updateInstagramState(state: InstagramState) {
        this.instagramState = state
        // The instagram cell only exists for staylists, where it sits at position 9
        notifyItemChanged(9, state)
    }

    fun updateYoutubeState(state: YoutubeReviewsState) {
        this.youtubeState = state
        // The youtube cell is last; its position shifts with the optional cells present
        var position = if (cellTypes.contains(VIEW_TYPE_LOCATION)) 8 else 7
        if (cellTypes.contains(VIEW_TYPE_NOTES)) position++
        if (cellTypes.contains(VIEW_TYPE_INSTAGRAM)) position++

        notifyItemChanged(position, state)
    }

    /**
     * The photos, rooms and notes holders also receive the swipe refresh layout and scroll
     * closure; the others get only the listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_PHOTOS -> {
                PhotosViewHolder(
                    inflater.inflate(R.layout.item_hotel_pager_photo, parent, false),
                    swipeRefreshLayout,
                    scrollOffsetClosure,
                    listener
                )
            }

            VIEW_TYPE_LOCATION -> {
                LocationViewHolder(
                    inflater.inflate(R.layout.item_hotel_pager_location, parent, false),
                    listener
                )
            }

            VIEW_TYPE_TERMS -> {
                TermsViewHolder(
                    inflater.inflate(R.layout.item_hotel_pager_terms, parent, false),
                    listener
                )
            }

            VIEW_TYPE_RATING -> {
                RatingViewHolder(
                    inflater.inflate(R.layout.item_hotel_pager_rating, parent, false),
                    listener
                )
            }

            VIEW_TYPE_ROOMS -> {
                RoomsViewHolder(
                    inflater.inflate(R.layout.item_hotel_pager_rooms, parent, false),
                    swipeRefreshLayout,
                    scrollOffsetClosure,
                    listener
                )
            }

            VIEW_TYPE_RULES -> {
                RulesViewHolder(
                    inflater.inflate(R.layout.item_hotel_pager_rules, parent, false),
                    listener
                )
            }

            VIEW_TYPE_DESCRIPTION -> {
                HotelDescriptionViewHolder(
                    inflater.inflate(R.layout.item_hotel_pager_description, parent, false),
                    listener
                )
            }

            VIEW_TYPE_FACILITIES -> {
                FacilitiesViewHolder(
                    inflater.inflate(R.layout.item_hotel_pager_facilities, parent, false),
                    listener
                )
            }

            VIEW_TYPE_INSTAGRAM -> {
                InstagramViewHolder(
                    inflater.inflate(R.layout.item_hotel_pager_instagram, parent, false),
                    listener
                )
            }

            VIEW_TYPE_YOUTUBE -> {
                YoutubeViewHolder(
                    inflater.inflate(R.layout.item_hotel_pager_youtube, parent, false),
                    listener
                )
            }

            VIEW_TYPE_NOTES -> {
                NotesViewHolder(
                    inflater.inflate(R.layout.item_hotel_pager_notes, parent, false),
                    swipeRefreshLayout,
                    scrollOffsetClosure,
                    listener
                )
            }

            else -> {
                throw IllegalArgumentException("Unknown viewType $viewType")
            }
        }
    }

    /**
     * Full bind, chosen by the holder's class rather than by position; each holder gets the
     * current preview and the hotel, which stays null until setHotel, plus what its section needs.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotosViewHolder -> {
                holder.bind(preview, hotel)
            }

            is LocationViewHolder -> {
                holder.bind(preview, hotel, travelMode, unitsFormat)
            }

            is RoomsViewHolder -> {
                holder.bind(preview, hotel, unitsFormat)
            }

            is TermsViewHolder -> {
                holder.bind(preview, hotel)
            }

            is RatingViewHolder -> {
                holder.bind(preview, hotel)
            }

            is RulesViewHolder -> {
                holder.bind(preview, hotel, timeFormat)
            }

            is HotelDescriptionViewHolder -> {
                holder.bind(preview, hotel)
            }

            is FacilitiesViewHolder -> {
                holder.bind(preview, hotel)
            }

            is InstagramViewHolder -> {
                // While no instagram state has been set the holder is left unbound.
                val instagramState = instagramState ?: return
                holder.bind(preview, hotel, instagramState)
            }

            is YoutubeViewHolder -> {
                // The youtube holder gets no hotel, only the preview and the current reviews
                // state.
                holder.bind(preview, youtubeState)
            }

            is NotesViewHolder -> {
                // The cast holds because init adds the notes cell only when from is Staylist.
                val isMyStaylist = (from as HotelPagerFrom.Staylist).isMyStaylist
                holder.bind(preview, hotel, isMyStaylist)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the latest payload is read, and it is cast to the type sent for that cell: Hotel for
        // photos, and the state objects for instagram and youtube. A payload for any other holder
        // type is ignored without rebinding.
        if (payloads.isNotEmpty()) {
            when (holder) {
                is PhotosViewHolder -> {
                    val hotel = payloads.last() as Hotel
                    holder.update(preview, hotel)
                }

                is InstagramViewHolder -> {
                    val state = payloads.last() as InstagramState
                    holder.update(state)
                }

                is YoutubeViewHolder -> {
                    val state = payloads.last() as YoutubeReviewsState
                    holder.update(state)
                }
            }
        } else {
            // With no payloads the superclass forwards to the full bind above, which is how
            // setHotel's range change is handled.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int = cellTypes.count()

    /**
     * Returns the stored type id for the position, so positions line up with cellTypes as built in
     * init.
     */
    override fun getItemViewType(position: Int): Int = cellTypes[position]
}
