/*
 * Drives a search screen: each edit of the input is passed to SearchViewModel, and the view
 * model's LiveData streams push result lists, error messages and a progress flag back into a
 * RecyclerView, an indefinite snackbar and a rotating progress view. The fragment is also the
 * adapter's click listener, so row taps come back here to be saved, logged and handed to router
 * for navigation. The view model is attached as a lifecycle observer in onCreate, before any view
 * exists, and the text watcher is attached only between onResume and onPause. In dark theme the
 * status bar style is switched on start and switched back on stop.
 */
package me.dravezo.search.presentation

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.Destination
import me.dravezo.core.presentation.global.SSSnackbar
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.search.R
import me.dravezo.search.databinding.FragmentSearchBinding
import me.dravezo.search.domain.entity.SearchResult
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchFragment : BaseFragment(R.layout.fragment_search), TextWatcher,
    SearchAdapter.Listener {

    private val binding by viewBinding { FragmentSearchBinding.bind(it) }
    /**
     * Holds the snackbar from the latest error so onTextChanged can dismiss it once the user types
     * again; cleared in onDestroyView so it does not outlive the view it is attached to.
     */
    private var errorSnack: SSSnackbar? = null
    /**
     * Created on first access without locking, which relies on main-thread use; onCreate is the
     * first to touch it, through addObserver.
     */
    internal val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SearchViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so it happens once per fragment instance rather than once per
        // view.
        lifecycle.addObserver(viewModel)
    }

    @Suppress("CyclomaticComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarHeight(binding.statusBackground)
        requestAdjustResize()

        // Clearing the text fires onTextChanged with an empty string, which hides this button and
        // passes an empty query to search; focus and keyboard are then restored so typing can
        // resume.
        binding.clearInput.setDebounceClickListener {
            binding.searchInput.setText("")
            binding.searchInput.requestFocus()
            this.showKeyboard(binding.searchInput)
        }
        binding.cancel.setDebounceClickListener {
            activity?.onBackPressed()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = SearchAdapter(this)
        // Hides the keyboard as soon as the user starts dragging the list so results are not
        // covered; only the DRAGGING state triggers it, not flinging or settling.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    this@SearchFragment.hideKeyboard(binding.searchInput)
                }
            }
        })

        binding.searchInput.setHint(R.string.search_input_hint)
        // Posted so the check runs after the input's text may have been restored; the text watcher
        // is not attached yet, so restored text would otherwise leave the clear button hidden.
        binding.searchInput.post {
            if (binding.searchInput.text.isNotEmpty()) {
                binding.clearInput.isVisible = true
            }
        }

        if (resources.getBoolean(R.bool.is_dark_theme)) {
            binding.searchInput.backgroundTintList = ColorStateList.valueOf(
                requireContext().getColor(R.color.screenBackground)
            )
        }

        observe()
    }

    override fun onStart() {
        super.onStart()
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
        // Each new list goes to the adapter along with the view model's animate flag, read at
        // delivery time.
        viewModel.uiData.observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as? SearchAdapter)?.setData(
                it, viewModel.animate
            )
        }
        // Each error overwrites the stored snackbar reference; its action button calls
        // retrySearch.
        viewModel.errorSearch.observe(viewLifecycleOwner) { message ->
            errorSnack = binding.root.showIndefiniteSnackbar(
                text = message,
                actionText = R.string.try_again
            ) { viewModel.retrySearch() }
        }
        viewModel.showProgress.observe(viewLifecycleOwner) { isProgress ->
            if (isProgress) {
                binding.progressView.isVisible = true
                val rotate = AnimationUtils.loadAnimation(
                    requireContext(), R.anim.progress_rotate
                )
                binding.progressCircle.startAnimation(rotate)
            } else {
                binding.progressView.isVisible = false
                binding.progressView.isGone = true
                // The running animation is cancelled and then detached so the hidden circle stops
                // rotating.
                binding.progressCircle.animation?.cancel()
                binding.progressCircle.clearAnimation()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Attached only while resumed, so text set or restored earlier does not start a search;
        // onPause removes it before calling the superclass.
        binding.searchInput.addTextChangedListener(this)
    }

    override fun onPause() {
        binding.searchInput.removeTextChangedListener(this)
        super.onPause()
    }

    override fun onDestroyView() {
        errorSnack = null
        removeAdjustResize()
        super.onDestroyView()
    }

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null) return
        // The list is cleared only when the trimmed text differs from the current query, so adding
        // a trailing space to "paris" keeps the shown results; search still receives the untrimmed
        // text either way.
        if (s.toString().trim() != viewModel.searchQuery) {
            (binding.recyclerView.adapter as? SearchAdapter)?.clearItems()
        }
        // Progress is hidden on each edit; the showProgress observer shows it again if the view
        // model emits true.
        if (binding.progressView.isVisible) binding.progressView.isGone = true
        viewModel.search(s.toString())
        // A failed query's snackbar still shown or queued is dismissed because the new text
        // replaces that query.
        errorSnack?.let {
            if (it.isShownOrQueued) {
                errorSnack?.dismiss()
                errorSnack = null
            }
        }
        if (s.isEmpty()) {
            binding.clearInput.isGone = true
        } else {
            binding.clearInput.isVisible = true
        }
    }

    /**
     * The tap is logged, saved as a recent search item and stored as a Destination before the
     * destination screen opens inside R.id.container.
     */
    override fun onDestinationClick(destination: SearchResult) {
        viewModel.logOnDestinationClick(destination)
        viewModel.saveSearchItem(destination)
        viewModel.saveDestination(
            Destination(
                destination.id,
                destination.title,
                destination.latitude,
                destination.longitude,
                destination.type.typeName
            )
        )
        router.openDestination(
            containerViewId = R.id.container,
            fragmentManager = requireActivity().supportFragmentManager,
            id = destination.id,
            title = destination.title,
            latitude = destination.latitude,
            longitude = destination.longitude,
            searchType = destination.type
        )
    }

    override fun onPropertyClick(property: SearchResult) {
        viewModel.saveSearchItem(property)
        viewModel.logSearchHotelClick(property.title)
        // Navigation happens only when the property has destinationData whose type maps to a known
        // SearchType; otherwise the tap is saved and logged but no screen opens.
        property.destinationData?.let { destination ->
            SearchType.createFromType(destination.type).takeIf { type ->
                type != SearchType.UNKNOWN
            }?.let { type ->
                viewModel.saveDestination(
                    Destination(
                        destination.id,
                        destination.title,
                        destination.latitude,
                        destination.longitude,
                        type.typeName
                    )
                )
                router.openDestinationWithHotel(
                    containerViewId = R.id.container,
                    fragmentManager = requireActivity().supportFragmentManager,
                    id = destination.id,
                    title = destination.title,
                    latitude = destination.latitude,
                    longitude = destination.longitude,
                    firstHotelId = property.id,
                    firstHotelTitle = property.title,
                    searchType = type
                )
            }
        }
    }

    override fun onStaylistClick(staylist: SearchResult) {
        viewModel.saveSearchItem(staylist)
        viewModel.logSearchStaylistClick(staylist.title)
        viewModel.logOpenStaylist(staylist.id)
        // Relies on every staylist result carrying staylistData; a null here throws
        // NullPointerException.
        val staylistData = staylist.staylistData!!
        router.openStaylistFragment(
            fragmentManager = requireActivity().supportFragmentManager,
            authorId = staylistData.authorId,
            staylistId = staylistData.id,
            staylistTitle = staylist.title,
            staylistEmoji = staylistData.emoji
        )
    }

    companion object {
        fun newInstance() = SearchFragment()
    }
}
