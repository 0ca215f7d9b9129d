/*
 * Shows the notification history as a list that is driven entirely by the view model's LiveData.
 * In onCreate the view model is added as a lifecycle observer, so its ON_CREATE handler starts the
 * load. onViewCreated sets up the toolbar and the list, then subscribes to the list data,
 * progress, empty-state and error streams. While the fragment is started in a dark theme, it asks
 * the hosting activity for a dark status bar and switches back to light on stop.
 */
package me.dravezo.main.presentation.notifications

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.TopBottomMarginDecorator
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.main.R
import me.dravezo.main.databinding.FragmentMainNotificationCenterBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationCenterFragment :
    BaseFragment(R.layout.fragment_main_notification_center) {

    private val binding: FragmentMainNotificationCenterBinding by viewBinding(FragmentMainNotificationCenterBinding::bind)
    private val viewModel: NotificationCenterViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added before onCreate returns, so the view model still receives this fragment's
        // ON_CREATE event, and that event triggers getNotificationsHistory.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarHeight(binding.statusBackground)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.recyclerView.also {
            it.layoutManager = LinearLayoutManager(context)
            it.itemAnimator = DefaultItemAnimator()
            it.adapter = NotificationCenterAdapter()
            // 10 dp is converted to pixels and used as the top and bottom gap around each list
            // item.
            val margin = requireContext().dpToPixel(10).toInt()
            it.addItemDecoration(TopBottomMarginDecorator(margin))
        }
        // This runs after the adapter is set, because the uiData observer casts the current
        // adapter and drops the data if no adapter is set.
        observe()
    }

    override fun onStart() {
        super.onStart()
        // The status bar is only touched in a dark theme, and onStop undoes exactly this change.
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setDarkStatusBar()
        }
    }

    override fun onStop() {
        super.onStop()
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setLightStatusBar()
        }
    }

    private fun observe() {
        with(viewModel) {
            // Bound to viewLifecycleOwner, so each observer detaches when the view is destroyed
            // and is attached again on the next onViewCreated.
            uiData.observe(viewLifecycleOwner) {
                (binding.recyclerView.adapter as? NotificationCenterAdapter)?.setData(it)
            }
            showProgress.observe(viewLifecycleOwner) {
                if (it) {
                    binding.progressView.visibility = View.VISIBLE
                    // A fresh rotation animation is loaded every time progress turns on.
                    val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.progress_rotate)
                    binding.progressCircle.startAnimation(animation)
                } else {
                    binding.progressView.visibility = View.GONE
                    // The animation is cancelled and then cleared, so the hidden spinner keeps no
                    // running animation.
                    binding.progressCircle.animation?.cancel()
                    binding.progressCircle.clearAnimation()
                }
            }
            showEmptyState.observe(viewLifecycleOwner) { showEmptyState ->
                binding.emptyState.visibility = if (showEmptyState) View.VISIBLE else View.GONE
            }
            showError.observe(viewLifecycleOwner) {
                // The error message string from the view model is shown as a snackbar on the root
                // view.
                binding.root.showSnackbar(it)
            }
        }
    }

    companion object {
        fun newInstance() = NotificationCenterFragment()
    }
}
