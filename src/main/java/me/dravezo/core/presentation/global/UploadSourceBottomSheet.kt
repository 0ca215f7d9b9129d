/*
 * Shows a bottom sheet that lets the user choose the camera or the gallery as an upload source.
 * The host creates it with newInstance, sets listener, then shows it. onViewCreated wires both the
 * icon and the text of each option to the same listener call followed by dismiss.
 */
package me.dravezo.core.presentation.global

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import me.dravezo.core.R
import me.dravezo.core.databinding.CoreUploadSourceBottomSheetBinding
import me.dravezo.core.extensions.setDebounceClickListener

class UploadSourceBottomSheet : BottomSheetDialogFragment() {

    /**
     * Binds to the view returned by onCreateView, so it can only be used from onViewCreated
     * onward.
     */
    private val binding by viewBinding(CoreUploadSourceBottomSheetBinding::bind)
    override fun getTheme() = R.style.BottomSheetDialogTheme

    /**
     * Plain field that is not saved with the fragment. While it is null, taps only dismiss the
     * sheet.
     */
    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.core_upload_source_bottom_sheet,
            container,
            false,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.camera.setDebounceClickListener {
            listener?.onCameraClick()
            dismiss()
        }

        binding.cameraTv.setDebounceClickListener {
            listener?.onCameraClick()
            dismiss()
        }

        binding.gallery.setDebounceClickListener {
            listener?.onGalleryClick()
            dismiss()
        }

        binding.galleryTv.setDebounceClickListener {
            listener?.onGalleryClick()
            dismiss()
        }
    }

    interface Listener {
        fun onCameraClick()

        fun onGalleryClick()
    }

    companion object {

        fun newInstance() = UploadSourceBottomSheet()
    }
}
