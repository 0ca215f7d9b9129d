/*
 * Shows a bottom sheet that shares one staylist to Instagram stories, an Instagram feed post, the
 * clipboard or the system share sheet. onCreate reads the staylist from the arguments into
 * ShareStaylistViewModel, and onViewCreated reads it back to fill the header and wire the buttons.
 * Each button asks the view model for work, and the results return through LiveData in observe:
 * image files for Instagram, links for copy and more, and loading flags for each button's progress
 * overlay. Instagram buttons work only when the Instagram package is installed.
 */
package me.dravezo.staylist.presentation.sharestaylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.extensions.copyToClipboard
import me.dravezo.core.extensions.isPackageInstalled
import me.dravezo.core.extensions.shareInstagramPost
import me.dravezo.core.extensions.shareInstagramStory
import me.dravezo.core.extensions.shareText
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.staylist.R
import me.dravezo.staylist.databinding.BottomSheetShareStaylistBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class ShareStaylistBottomSheet : BottomSheetDialogFragment() {

    /**
     * The binding attaches to the layout inflated in onCreateView, so it is read only from
     * onViewCreated onward.
     */
    private val binding: BottomSheetShareStaylistBinding by viewBinding(BottomSheetShareStaylistBinding::bind)

    private val viewModel: ShareStaylistViewModel by viewModel()

    private lateinit var behavior: BottomSheetBehavior<FrameLayout>

    override fun getTheme() = R.style.BottomSheetWithFloatingButtonsDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet must be built through newInstance, because a missing argument makes the
        // not-null assertion throw here. Keeping the staylist on the view model gives
        // onViewCreated and every click handler one shared copy.
        viewModel.staylist = requireArguments().getParcelable(ARG_STAYLIST)!!
        // Registers the view model as a lifecycle observer, so it receives this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_share_staylist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog. Opening
        // expanded with skipCollapsed set means a downward drag goes straight to hidden instead of
        // stopping at a collapsed height.
        behavior = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        binding.close.setDebounceClickListener { dismiss() }

        val staylist = viewModel.staylist

        binding.staylistEmoji.text = staylist.emoji
        binding.staylistTitle.text = staylist.title
        binding.hotelsCount.text = staylist.placesCount.toString()

        setUpInstagram(staylist)

        setUpCopyMore()

        observe()
    }

    private fun setUpCopyMore() {
        // The icon and the label share one action. The isInProgress check drops taps while an
        // earlier share is still running. Tracking for copy waits until copyLink delivers a link.
        val copyLinkClickAction: (View) -> Unit = {
            if (!viewModel.isInProgress) {
                viewModel.logShareStaylistCopy()
                // The link service's link arrives through copyLink (see observe).
                viewModel.generateStaylistLinkForCopy()
            }
        }
        binding.copyIcon.setDebounceClickListener(copyLinkClickAction)
        binding.copyLabel.setDebounceClickListener(copyLinkClickAction)

        // This follows the copy pattern, but the link comes back through shareMore.
        val moreClickAction: (View) -> Unit = {
            if (!viewModel.isInProgress) {
                viewModel.logShareStaylistMore()
                viewModel.generateStaylistLinkForMore()
            }
        }
        binding.moreIcon.setDebounceClickListener(moreClickAction)
        binding.moreLabel.setDebounceClickListener(moreClickAction)
    }

    private fun observe() {
        // Every observer uses viewLifecycleOwner, so it detaches when the sheet's view is
        // destroyed and never touches a stale binding.
        viewModel.shareInstastory.observe(viewLifecycleOwner) { file ->
            requireContext().shareInstagramStory(file)
        }
        viewModel.shareInstagramPost.observe(viewLifecycleOwner) { file ->
            requireContext().shareInstagramPost(file)
        }
        // Each loading flag toggles a background and a bar together over a single button: true
        // shows both, false hides both.
        viewModel.showInstastoryLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.instastoriesProgressBg.isVisible = isLoading
            binding.instastoriesProgressBar.isVisible = isLoading
        }
        viewModel.showInstagramLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.instagramProgressBg.isVisible = isLoading
            binding.instagramProgressBar.isVisible = isLoading
        }
        viewModel.showCopyLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.copyProgressBg.isVisible = isLoading
            binding.copyProgressBar.isVisible = isLoading
        }
        viewModel.showMoreLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.moreProgressBg.isVisible = isLoading
            binding.moreProgressBar.isVisible = isLoading
        }
        // Tracking runs here, after a link has actually been produced, and not when the button is
        // tapped.
        viewModel.copyLink.observe(viewLifecycleOwner) { link ->
            requireContext().copyToClipboard("Staylist", link)
            Toast.makeText(context, R.string.core_share_link_copied, Toast.LENGTH_SHORT).show()
            viewModel.trackShareStaylist()
        }
        // Starts the intent built by shareText from the link and the invite message, then tracks
        // the share.
        viewModel.shareMore.observe(viewLifecycleOwner) { link ->
            val message = getString(R.string.core_share_invite_to_staylist)
            startActivity(shareText(link, message))
            viewModel.trackShareStaylist()
        }
    }

    private fun setUpInstagram(staylist: Staylist) {
        // The check runs once when the view is created. If Instagram is installed while the sheet
        // is open, the buttons stay disabled.
        if (!requireContext().isPackageInstalled(INSTAGRAM_PACKAGE_NAME)) {
            disableInstagram()
        } else {
            // Unlike copy and more, the Instagram actions track the share as soon as the request
            // is sent, not when the file arrives through shareInstastory or shareInstagramPost.
            val instastoryClickAction: (View) -> Unit = {
                if (!viewModel.isInProgress) {
                    viewModel.logShareStaylistStories()
                    viewModel.shareInstastory(staylist.instagramStoryImage)
                    viewModel.trackShareStaylist()
                }
            }
            binding.instastoriesIcon.setDebounceClickListener(instastoryClickAction)
            binding.instastoriesLabel.setDebounceClickListener(instastoryClickAction)

            val instagramPostClickAction: (View) -> Unit = {
                if (!viewModel.isInProgress) {
                    viewModel.logShareStaylistFeed()
                    viewModel.shareInstagramPost(staylist.instagramFeedImage)
                    viewModel.trackShareStaylist()
                }
            }
            binding.instagramIcon.setDebounceClickListener(instagramPostClickAction)
            binding.instagramLabel.setDebounceClickListener(instagramPostClickAction)
        }
    }

    private fun disableInstagram() {
        // The buttons are dimmed to 25% opacity but stay clickable, so a tap shows a snackbar
        // explaining why instead of doing nothing.
        binding.instastoriesIcon.alpha = 0.25f
        binding.instastoriesLabel.alpha = 0.25f
        binding.instagramIcon.alpha = 0.25f
        binding.instagramLabel.alpha = 0.25f

        val clickAction: (View) -> Unit = {
            binding.coordinator.showSnackbar(me.dravezo.staylist.R.string.core_share_instagram_not_installed)
        }
        binding.instastoriesIcon.setDebounceClickListener(clickAction)
        binding.instastoriesLabel.setDebounceClickListener(clickAction)
        binding.instagramIcon.setDebounceClickListener(clickAction)
        binding.instagramLabel.setDebounceClickListener(clickAction)
    }

    companion object {

        private const val ARG_STAYLIST = "staylist"

        private const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"

        private const val ACTION_INSTAGRAM_STORY = "com.instagram.share.ADD_TO_STORY"

        /**
         * This is the only code here that stores the staylist under ARG_STAYLIST, which onCreate
         * requires. Because it is passed as fragment arguments, it is available again when the
         * fragment is recreated.
         */
        fun newInstance(staylist: Staylist): ShareStaylistBottomSheet {
            return ShareStaylistBottomSheet().apply { arguments = bundleOf(ARG_STAYLIST to staylist) }
        }
    }
}
