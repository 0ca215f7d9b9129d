/*
 * Shows a popup that cannot be cancelled. It loads an animated GIF and offers two controls. The
 * close control only dismisses the dialog. The action button first notifies the optional listener
 * and then dismisses. Callers obtain it through newInstance and assign the listener themselves.
 */
package me.dravezo.main.presentation.main.popups

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.main.R
import me.dravezo.main.databinding.MainAlreadyWithUsDialogBinding

class AlreadyWithUsDialog : DialogFragment() {

    companion object {
        fun newInstance(): AlreadyWithUsDialog {
            return AlreadyWithUsDialog()
        }
    }

    /**
     * The listener is a plain property and is not stored in arguments. After the fragment is
     * recreated it stays null until it is set again, so the button then only dismisses.
     */
    var listener: Listener? = null

    private val binding: MainAlreadyWithUsDialogBinding by viewBinding(MainAlreadyWithUsDialogBinding::bind)

    interface Listener {
        fun onGoToStaylistsClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back press and outside taps do not close the dialog, so the two controls are the
        // only way out.
        isCancelable = false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_already_with_us_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        Glide.with(view).asGif().load("https://media.giphy.com/media/3oz8xsaLjLVqVXr3tS/giphy.gif").into(binding.gifImage)
        binding.close.setDebounceClickListener {
            dismiss()
        }
        binding.button.setDebounceClickListener {
            listener?.onGoToStaylistsClick()
            dismiss()
        }
    }
}
