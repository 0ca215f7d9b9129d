/*
 * Wraps the generated binding's bind call as a function value that turns an inflated view into
 * FragmentStaylistBinding.
 */
package me.dravezo.staylist.presentation.staylist

import android.view.View
import me.dravezo.staylist.databinding.FragmentStaylistBinding

internal object FragmentStaylistBinder : (View) -> FragmentStaylistBinding {

    override fun invoke(view: View): FragmentStaylistBinding {
        return FragmentStaylistBinding.bind(view)
    }
}
