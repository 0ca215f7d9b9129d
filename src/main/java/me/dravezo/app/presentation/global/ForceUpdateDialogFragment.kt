/*
 * Shows a dialog the user cannot dismiss, whose one button opens the store listing of the app that
 * is running. onCreate turns cancelling off before the dialog is shown, onCreateView inflates
 * dialog_force_update, and onViewCreated wires the button through binding, which reads the view
 * that onCreateView returned.
 */
package me.dravezo.app.presentation.global

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import me.dravezo.app.R
import me.dravezo.app.databinding.DialogForceUpdateBinding
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding

class ForceUpdateDialogFragment : DialogFragment() {

    /**
     * Binds with DialogForceUpdateBinding::bind against the fragment's view, so it is used only
     * once that view exists, as in onViewCreated.
     */
    private val binding by viewBinding(DialogForceUpdateBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This version is no longer served, so the dialog cannot be dismissed.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_force_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.updateButton.setDebounceClickListener {
            // The URI is built from requireContext().packageName, so it points at the package
            // actually installed rather than at a fixed id.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${requireContext().packageName}")))
        }
    }
}
