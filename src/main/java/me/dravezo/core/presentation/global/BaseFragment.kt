package me.dravezo.core.presentation.global

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import me.dravezo.core.extensions.hideKeyboard
import me.dravezo.core.extensions.showKeyboard
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.system.NetworkUtils
import org.koin.android.ext.android.inject

/**
 * Base of the full-screen fragments: the layout comes in the constructor, navigation goes through
 * the application's Router, and keyboard changes of the window are passed on to the child sheet
 * set with setInsetHolder.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    private val networkUtils: NetworkUtils by inject()

    private var insetHolder: InsetHolder? = null

    val router: Router
        get() = requireActivity().application as Router

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val ime = WindowInsetsCompat.Type.ime()
            insetHolder?.onKeyboardEvent(insets.isVisible(ime), insets.getInsets(ime).bottom)
            ViewCompat.onApplyWindowInsets(v, insets)
        }
    }

    /**
     * Replaces the content of containerId in the activity's fragment manager and adds the step to
     * the back stack, both under the fragment's simple class name, as the Router does; the caller
     * sets the transition and commits. Returns null when there is no activity or its state is
     * already saved.
     */
    fun replaceFragment(@IdRes containerId: Int, fragment: Fragment): FragmentTransaction? {
        val fragmentManager = activity?.supportFragmentManager ?: return null
        if (fragmentManager.isStateSaved) return null
        return fragmentManager.beginTransaction()
            .replace(containerId, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
    }

    fun showKeyboard(view: View) {
        view.requestFocus()
        requireContext().showKeyboard(view)
    }

    fun hideKeyboard(view: View) {
        requireContext().hideKeyboard(view)
    }

    fun isOnline(): Boolean = networkUtils.isOnline()

    fun showAuthBottomSheet(mode: AuthMode) {
        AuthBottomSheet.newInstance(mode).show(childFragmentManager, AuthBottomSheet::class.simpleName)
    }

    fun requestAdjustResize() {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    fun removeAdjustResize() {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    fun setInsetHolder(holder: InsetHolder) {
        insetHolder = holder
    }

    /**
     * percent of the screen height, in pixels.
     */
    fun getBottomSheetPeekHeight(percent: Int): Int = resources.displayMetrics.heightPixels * percent / 100

    /**
     * The host activity must implement StatusBarController.
     */
    fun isStatusBarDark(): Boolean = (requireActivity() as StatusBarController).getStatusBarDark()
}
