/*
 * Shows a dialog asking the user to confirm removing one cart item. newInstance stores the item
 * and its list position in the fragment arguments. The remove button reads them back, hands them
 * to listener and then closes the dialog, while cancel only closes it. The caller must assign
 * listener, because it is a plain property that nothing in this class restores when the system
 * recreates the fragment.
 */
package me.dravezo.core.presentation.cart

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import me.dravezo.core.R
import me.dravezo.core.databinding.DialogRemoveFromCartBinding
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding

class RemoveFromCartDialogFragment : DialogFragment() {
    private val binding by viewBinding(DialogRemoveFromCartBinding::bind)

    interface Listener {
        fun onConfirmRemove(position: Int, item: LocalCartItem)
    }

    /**
     * When this is null, pressing remove still closes the dialog, but nothing is told about it.
     */
    var listener: Listener? = null

    companion object {
        private const val ARG_POSITION = "position"
        private const val ARG_CART_ITEM = "cartItem"

        /**
         * The values go into arguments rather than fields so that they survive fragment
         * recreation; they are read only when the remove button is clicked.
         */
        fun newInstance(position: Int, item: LocalCartItem) = RemoveFromCartDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_POSITION, position)
                putParcelable(ARG_CART_ITEM, item)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding delegate binds onto this inflated view, so this layout must be the one
        // DialogRemoveFromCartBinding was generated from.
        return inflater.inflate(R.layout.dialog_remove_from_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setDebounceClickListener {
            dismiss()
        }
        binding.removeButton.setDebounceClickListener {
            val position = requireArguments().getInt(ARG_POSITION)
            // The assertion relies on newInstance always putting the item; a fragment built
            // without it would throw here.
            val item = requireArguments().getParcelable<LocalCartItem>(ARG_CART_ITEM)!!
            // The listener is called before dismiss, so it receives the values while the dialog is
            // still attached.
            listener?.onConfirmRemove(position, item)
            dismiss()
        }
        // The transparent window background lets only the layout's own drawing show, not the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
