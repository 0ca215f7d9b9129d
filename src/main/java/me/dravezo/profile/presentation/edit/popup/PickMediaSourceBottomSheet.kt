/*
 * Shows a bottom-sheet dialog that asks the user to choose a media source, camera or gallery,
 * under a title passed in through the fragment arguments. The caller builds it with newInstance
 * and assigns listener. Each tap on a camera or gallery view is then forwarded to that listener,
 * and every dismissal is reported through onBottomSheetDismiss.
 */
package me.dravezo.profile.presentation.edit.popup

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ProfileChangeAvatarBottomSheetBinding

class PickMediaSourceBottomSheet : BottomSheetDialogFragment() {

    private val binding by viewBinding(ProfileChangeAvatarBottomSheetBinding::bind)

    /**
     * Plain public field set by the caller after creation. Every call goes through a safe call, so
     * while it is null, taps and dismissal do nothing.
     */
    var listener: Listener? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.profile_change_avatar_bottom_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment was created without a bundle, so instances must
        // come from newInstance.
        binding.title.text = requireArguments().getString(ARG_TITLE)

        // The icon and its label both report the same camera choice.
        binding.camera.setDebounceClickListener {
            listener?.onCameraClick()
        }
        binding.cameraTv.setDebounceClickListener {
            listener?.onCameraClick()
        }
        // The gallery icon and its label likewise both map to onGalleryClick.
        binding.gallery.setDebounceClickListener {
            listener?.onGalleryClick()
        }
        binding.galleryTv.setDebounceClickListener {
            listener?.onGalleryClick()
            dismiss()
        }
    }

    /**
     * This runs for every way the dialog closes, including dismiss() after a gallery tap, so the
     * listener hears about each close once.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onBottomSheetDismiss()
    }

    interface Listener {
        fun onCameraClick()
        fun onGalleryClick()
        fun onBottomSheetDismiss()
    }

    companion object {

        private const val ARG_TITLE = "title"

        /**
         * Keeps the title in the arguments bundle, so the fragment manager restores it when it
         * recreates the sheet.
         */
        fun newInstance(title: String): PickMediaSourceBottomSheet {

            return PickMediaSourceBottomSheet().apply {
                arguments = bundleOf(ARG_TITLE to title)
            }
        }
    }
}
