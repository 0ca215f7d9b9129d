/*
 * Shows a referral bottom sheet with a horizontal card carousel and buttons to copy or share a
 * referral link or post to Instagram stories or the feed. Button clicks go to ReferralViewModel,
 * and the fragment reacts through LiveData observers registered in observe(): it copies to the
 * clipboard, starts a share intent or hands a file to Instagram, and shows or hides a progress
 * overlay for each button. Every share click is ignored while viewModel.isInProgress is true. The
 * adapter calls back into onGoToStaylistsClick, which logs the click, navigates through the
 * application cast to Router and closes the sheet.
 */
package me.dravezo.core.presentation.referral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.databinding.CoreBottomSheetReferralBinding
import me.dravezo.core.extensions.copyToClipboard
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.isPackageInstalled
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.shareInstagramPost
import me.dravezo.core.extensions.shareInstagramStory
import me.dravezo.core.extensions.shareText
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.Router
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.utils.StartEndMarginDecorator
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReferralBottomSheet: BottomSheetDialogFragment(), ReferralAdapter.Listener {

    companion object {

        private const val ARG_FROM = "from"
        private const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"

        /**
         * Stores the analytics source in the arguments. onGoToStaylistsClick reads it back with
         * requireArguments and casts it, so a sheet created without this factory would throw at
         * that point.
         */
        fun newInstance(
            from: AnalyticsFrom
        ): ReferralBottomSheet {
            val sheet = ReferralBottomSheet()
            sheet.arguments = Bundle().apply {
                putSerializable(ARG_FROM, from)
            }
            return sheet
        }
    }

    /**
     * Assigned in onViewCreated from the dialog, so reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>

    private val binding: CoreBottomSheetReferralBinding by viewBinding(CoreBottomSheetReferralBinding::bind)

    private val viewModel: ReferralViewModel by viewModel()

    override fun getTheme(): Int {
        return R.style.BottomSheetWithFloatingButtonsDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated here, and the binding delegate is built from
        // CoreBottomSheetReferralBinding::bind, so this view must come from
        // core_bottom_sheet_referral.
        return inflater.inflate(R.layout.core_bottom_sheet_referral, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast works because a BottomSheetDialogFragment creates a BottomSheetDialog by
        // default. Opening expanded with skipCollapsed means a drag down hides the sheet instead
        // of stopping at a collapsed height.
        behavior = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        binding.close.setDebounceClickListener {
            dismiss()
        }

        setUpRecyclerView()

        setUpCopyShare()

        setUpInstagram()

        observe()
    }

    /**
     * Does nothing when getMyUser returns null. Otherwise it logs the click with the stored source
     * and the user id, opens the staylists screen in the activity's R.id.container, and then
     * dismisses.
     */
    override fun onGoToStaylistsClick() {
        viewModel.getMyUser()?.let { user ->
            viewModel.logGoToStayListClick(
                from = requireArguments().getSerializable(ARG_FROM) as AnalyticsFrom,
                userId = user.id
            )
            (requireActivity().application as Router).openProfileFragmentStaylists(
                containerViewId = R.id.container,
                fragmentManager = requireActivity().supportFragmentManager,
                user = user
            )
            dismiss()
        }
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they stop when the sheet's view is
     * destroyed, even if the view model lives longer.
     */
    private fun observe() {
        viewModel.shareInstastory.observe(viewLifecycleOwner) { file ->
            requireContext().shareInstagramStory(file)
        }

        viewModel.shareInstagramPost.observe(viewLifecycleOwner) { file ->
            requireContext().shareInstagramPost(file)
        }

        // Each share button has its own background and progress bar pair, and both follow the same
        // boolean.
        viewModel.showInstastoryLoading.observe(viewLifecycleOwner) { show ->
            binding.instastoriesProgressBg.isVisible = show
            binding.instastoriesProgressBar.isVisible = show
        }

        viewModel.showInstagramLoading.observe(viewLifecycleOwner) { show ->
            binding.instagramProgressBg.isVisible = show
            binding.instagramProgressBar.isVisible = show
        }

        viewModel.showCopyLoading.observe(viewLifecycleOwner) { show ->
            binding.copyProgressBg.isVisible = show
            binding.copyProgressBar.isVisible = show
        }

        viewModel.showShareLoading.observe(viewLifecycleOwner) { show ->
            binding.shareProgressBg.isVisible = show
            binding.shareProgressBar.isVisible = show
        }

        // Copies the link under the clip label "Referral" and then confirms with a short toast.
        viewModel.copyLink.observe(viewLifecycleOwner) { link ->
            requireContext().copyToClipboard("Referral", link)
            Toast.makeText(
                context,
                me.dravezo.core.R.string.core_share_link_copied,
                Toast.LENGTH_SHORT
            ).show()
        }

        // Starts the intent built by shareText for the generated link, with an empty second
        // argument.
        viewModel.share.observe(viewLifecycleOwner) { link ->
            startActivity(shareText(link, ""))
        }
    }

    private fun setUpCopyShare() {
        // The icon and label get the same action, so tapping either one logs "Copy" and then asks
        // the view model to generate the link.
        val copyLinkClickAction: (View) -> Unit = {
            if(!viewModel.isInProgress) {
                viewModel.logShareClick("Copy")
                viewModel.generateLinkForCopy()
            }
        }
        binding.copyIcon.setDebounceClickListener(copyLinkClickAction)
        binding.copyLabel.setDebounceClickListener(copyLinkClickAction)

        // Same pattern for the generic share button: log "More", then generate the link that the
        // share observer receives.
        val clickAction: (View) -> Unit = {
            if(!viewModel.isInProgress) {
                viewModel.logShareClick("More")
                viewModel.generateLinkForShare()
            }
        }
        binding.shareIcon.setDebounceClickListener(clickAction)
        binding.shareLabel.setDebounceClickListener(clickAction)
    }

    private fun setUpInstagram() {
        // When the Instagram package is missing, both Instagram buttons are dimmed and only show a
        // snackbar. Otherwise each one logs its tag and asks the view model for the file to share.
        if(!requireContext().isPackageInstalled(INSTAGRAM_PACKAGE_NAME)) {
            disableInstagram()
        } else {
            val instastoryClickAction: (View) -> Unit = {
                if(!viewModel.isInProgress) {
                    viewModel.logShareClick("Stories")
                    viewModel.shareInstastory()
                }
            }
            binding.instastoriesIcon.setDebounceClickListener(instastoryClickAction)
            binding.instastoriesLabel.setDebounceClickListener(instastoryClickAction)

            val instagramPostClickAction: (View) -> Unit = {
                if(!viewModel.isInProgress) {
                    viewModel.logShareClick("Insta")
                    viewModel.shareInstagramPost()
                }
            }
            binding.instagramIcon.setDebounceClickListener(instagramPostClickAction)
            binding.instagramLabel.setDebounceClickListener(instagramPostClickAction)
        }
    }

    private fun disableInstagram() {
        // Alpha 0.25 marks the four Instagram views as unavailable while keeping them tappable, so
        // the snackbar can explain why.
        binding.instastoriesIcon.alpha = 0.25f
        binding.instastoriesLabel.alpha = 0.25f
        binding.instagramIcon.alpha = 0.25f
        binding.instagramLabel.alpha = 0.25f

        val clickAction: (View) -> Unit = {
            binding.coordinator.showSnackbar(me.dravezo.core.R.string.core_share_instagram_not_installed)
        }
        binding.instastoriesIcon.setDebounceClickListener(clickAction)
        binding.instastoriesLabel.setDebounceClickListener(clickAction)
        binding.instagramIcon.setDebounceClickListener(clickAction)
        binding.instagramLabel.setDebounceClickListener(clickAction)
    }

    private fun setUpRecyclerView() {
        with(binding) {

            // SnapHelper.attachToRecyclerView throws if the RecyclerView already has an
            // OnFlingListener, so the snap helper is attached only when none is set, for example
            // on the first setup.
            if (recyclerBanners.onFlingListener == null)
                LinearSnapHelper().attachToRecyclerView(recyclerBanners)

            // Five cards followed by a Share cell, in display order. The adapter receives this
            // fragment as its listener.
            val list = arrayListOf(
                ReferralCell.Card1,
                ReferralCell.Card2,
                ReferralCell.Card3,
                ReferralCell.Card4,
                ReferralCell.Card5,
                ReferralCell.Share
            )
            val adapter = ReferralAdapter(list, this@ReferralBottomSheet)

            with(recyclerBanners) {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                itemAnimator = DefaultItemAnimator()
                isNestedScrollingEnabled = true

                // This guard stops margins from stacking when setup runs again on the same
                // RecyclerView. The outer margin is 27dp and the gap between cards is 3dp,
                // converted to pixels and truncated.
                if (itemDecorationCount == 0)
                    addItemDecoration(
                        StartEndMarginDecorator(
                            distance = dpToPixel(27, context).toInt(),
                            between = dpToPixel(3, context).toInt()
                        )
                    )
                // An adapter that is already attached is kept, so the new list is not swapped in
                // over it.
                if (this.adapter == null)
                    this.adapter = adapter
                // Reports the fully visible card once scrolling settles
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // The value is -1 when no card is completely visible or the layout
                            // manager is not a LinearLayoutManager, and the view model receives
                            // that -1 unchanged.
                            val index =
                                (recyclerBanners.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
                            viewModel.onRewardScroll(index)
                        }
                    }
                })
            }
            // Attached after the adapter so the indicator is connected to a populated
            // RecyclerView.
            indicator.attachToRecyclerView(recyclerBanners)
        }
    }
}
