/*
 * Shows a hotel's YouTube videos in a bottom sheet, along with the hotel's title, nightly price,
 * and favorite, share and select-room actions. onCreate reads the hotel preview, video ids,
 * analytics source and staylist id from the arguments that newInstance builds. It copies them into
 * the inherited viewModel and registers that viewModel as a lifecycle observer. onViewCreated then
 * wires the buttons to the inherited listener, requests a share link in the background, fills the
 * list with cells and starts observing the viewModel's staylist events. Video taps come back from
 * the adapter through onYoutubeVideoClick, which opens the standalone YouTube player.
 */
package me.dravezo.core.presentation.hotel.popup.youtube

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.youtube.player.YouTubeStandalonePlayer
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.databinding.DestinationHotelYoutubeBottomSheetBinding
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.domain.entity.HotelPreview
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setPricePerNight
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.StaylistSnackbar
import me.dravezo.core.presentation.global.staylist.list.StaylistsBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.hotel.popup.BaseHotelBottomSheet
import me.dravezo.core.presentation.hotel.popup.showBottomPanelAnimation
import me.dravezo.core.presentation.hotel.tab.TabState

class HotelYoutubeBottomSheet : BaseHotelBottomSheet(), HotelYoutubeAdapter.Listener {

    private val binding by viewBinding(DestinationHotelYoutubeBottomSheetBinding::bind)
    private lateinit var hotelPreview: HotelPreview
    private var priceNight = 0.0
    private lateinit var currency: Currency
    private lateinit var youtubeVideos: List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertions require the sheet to be created through newInstance, because a
        // missing argument throws here.
        hotelPreview = requireArguments().getParcelable(ARG_HOTEL_PREVIEW)!!
        priceNight = hotelPreview.priceNight
        currency = hotelPreview.currency
        youtubeVideos = requireArguments().getStringArrayList(ARG_VIDEOS)!!

        viewModel.hotelId = hotelPreview.id
        viewModel.hotelTitle = hotelPreview.title
        // The favorite flag is seeded from the preview only on first creation, so after recreation
        // the value already in the viewModel is left as is.
        if (savedInstanceState == null) {
            viewModel.staylisted = hotelPreview.isStaylisted
        }
        viewModel.from = requireArguments().getSerializable(ARG_FROM) as AnalyticsFrom
        // -1 means no staylist, matching what newInstance stores when staylistId is null.
        viewModel.staylistId = requireArguments().getInt(ARG_STAYLIST_ID, -1)
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.destination_hotel_youtube_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setDebounceClickListener {
            dismiss()
        }
        binding.favorite.setDebounceClickListener(::handleFavoriteClick)
        // Filled in once the share link has been generated
        var link: String? = null
        // The link stays null until this callback fires, so a share tap before then passes null to
        // onShareClick; with no listener, no link is ever requested.
        listener?.generateShareLink(
            hotelPreview.id,
            hotelPreview.title,
            hotelPreview.images.firstOrNull(),
        ) {
            link = it
        }
        binding.share.setDebounceClickListener {
            listener?.onShareClick(link, hotelPreview.title)
        }
        binding.hotelName.text = hotelPreview.title

        // The price is set only when it is positive, so a zero or negative value leaves the view
        // as inflated.
        if (priceNight > 0) binding.pricePerNight.setPricePerNight(priceNight, currency)
        setFavoriteState(viewModel.staylisted)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // Cells are built once from the argument list; for example, two video ids give Header,
        // Video, Video, Space.
        binding.recyclerView.adapter = HotelYoutubeAdapter(buildYoutubeCells(), this)

        binding.selectRoom.setDebounceClickListener {
            listener?.onSelectRoomClick(hotelPreview, TabState.YOUTUBE)
        }

        binding.bottomPanel.showBottomPanelAnimation()

        observe()
    }

    private fun observe() {
        // Both observers are bound to viewLifecycleOwner, so they stop delivering once this view
        // is destroyed.
        viewModel.updateStaylistState.observe(viewLifecycleOwner) { staylisted ->
            setFavoriteState(staylisted)
        }

        viewModel.showStaylistSnackbar.observe(viewLifecycleOwner) { staylist ->
            val snackbar = StaylistSnackbar.make(binding.root, -1, false)
            snackbar.setStaylistName(staylist.emoji, staylist.title)
            // The change-list action logs the click first, then opens the staylist picker as a
            // child of this sheet.
            snackbar.setAction(R.string.core_snackbar_change_list) {
                viewModel.logChangelistClick(hotelPreview.title, staylist.title)
                StaylistsBottomSheet.newInstance(hotelPreview.id, hotelPreview.title).show(
                    childFragmentManager,
                    "StaylistsBottomSheet"
                )
            }
            snackbar.show()
        }
    }

    /**
     * Called once on view creation and again on every staylist update, it swaps the favorite icon
     * between the selected and default drawables.
     */
    override fun setFavoriteState(staylisted: Boolean) {
        if (staylisted) {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_select)
        } else {
            binding.favorite.setImageResource(R.drawable.ic_bottom_sheet_favorite_default)
        }
    }

    override fun showSnackbar(resId: Int) {
        binding.root.showSnackbar(resId)
    }

    private fun buildYoutubeCells(): List<HotelYoutubeCell> {
        val items = mutableListOf<HotelYoutubeCell>()
        items.add(HotelYoutubeCell.Header)
        // Videos keep the order of the argument list, between the single header and the trailing
        // space.
        items.addAll(youtubeVideos.map { HotelYoutubeCell.Video(it) })
        items.add(HotelYoutubeCell.Space)
        return items
    }

    override fun onYoutubeVideoClick(videoId: String) {
        try {
            // The click is logged before the player starts, so it is recorded even if no activity
            // can handle the intent.
            viewModel.logYoutubeVideoClick()
            startActivity(
                YouTubeStandalonePlayer.createVideoIntent(
                    requireActivity(),
                    "YOUR_YOUTUBE_API_KEY",
                    videoId
                )
            )
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; it is printed and the tap has no visible
            // effect, while other exceptions propagate.
            e.printStackTrace()
        }
    }

    companion object {
        private const val ARG_HOTEL_PREVIEW = "hotelPreview"
        private const val ARG_STAYLIST_ID = "staylistId"
        private const val ARG_FROM = "from"
        private const val ARG_VIDEOS = "videos"

        /**
         * The videos are copied into an ArrayList because the Bundle stores string lists that way,
         * and a null staylistId is written as -1.
         */
        fun newInstance(
            preview: HotelPreview,
            videos: List<String>,
            from: AnalyticsFrom,
            staylistId: Int? = null
        ) = HotelYoutubeBottomSheet().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_HOTEL_PREVIEW, preview)
                putStringArrayList(ARG_VIDEOS, ArrayList(videos))
                putSerializable(ARG_FROM, from)
                putInt(ARG_STAYLIST_ID, staylistId ?: -1)
            }
        }
    }
}
