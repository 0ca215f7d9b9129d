/*
 * Lets the user pick either a units format or a time format. The Mode and the current value travel
 * in the fragment arguments. onCreate copies them into the view model, then registers it as a
 * lifecycle observer. Each uiData emission builds a new list adapter. A tap passes the choice to
 * the view model and pops this screen.
 */
package me.dravezo.core.presentation.global.locale

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.LazyThreadSafetyMode
import me.dravezo.core.R
import me.dravezo.core.databinding.FragmentSelectLocaleBinding
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SelectLocaleFragment : BaseFragment(R.layout.fragment_select_locale), SelectLocaleAdapter.Listener {
    /**
     * Chooses which format is edited. It also picks the toolbar title and which argument onCreate
     * reads.
     */
    enum class Mode { UNITS, TIME }

    companion object {
        private const val ARG_MODE = "mode"
        private const val ARG_UNITS_FORMAT = "unitsFormat"
        private const val ARG_TIME_FORMAT = "timeFormat"

        /**
         * Builds an instance for units. The Bundle keeps the mode and value across fragment
         * re-creation.
         */
        fun newUnitsInstance(unitsFormat: UnitsFormat) =
            SelectLocaleFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_MODE, Mode.UNITS)
                    putSerializable(ARG_UNITS_FORMAT, unitsFormat)
                }
            }

        /**
         * Same as newUnitsInstance, but stores a TimeFormat under its own key.
         */
        fun newTimeInstance(timeFormat: TimeFormat) =
            SelectLocaleFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_MODE, Mode.TIME)
                    putSerializable(ARG_TIME_FORMAT, timeFormat)
                }
            }
    }

    private val binding by viewBinding(FragmentSelectLocaleBinding::bind)
    /**
     * The view model is resolved on first access, in onCreate. NONE skips synchronization, and
     * every access shown here is in a main-thread lifecycle callback.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<SelectLocaleViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if no arguments were set, so the fragment must be created
        // through one of the factory methods.
        val mode = requireArguments().getSerializable(ARG_MODE) as Mode
        viewModel.mode = mode
        when (mode) {
            // Only the format that matches the mode is read. The other format property is left
            // untouched.
            Mode.UNITS -> viewModel.unitsFormat = requireArguments().getSerializable(ARG_UNITS_FORMAT) as UnitsFormat
            Mode.TIME -> viewModel.timeFormat = requireArguments().getSerializable(ARG_TIME_FORMAT) as TimeFormat
        }

        // The view model is registered only after mode and format are set, so its lifecycle
        // callbacks already see them.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarHeight(binding.statusBackground)

        // title reads viewModel.mode. onCreate has set it, because onCreate runs before
        // onViewCreated.
        binding.toolbar.title = title
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()

        observe()
    }

    private val title: String get() =
        when (viewModel.mode) {
            Mode.UNITS -> getString(R.string.core_select_locale_title_units)
            Mode.TIME -> getString(R.string.core_select_locale_title_time)
        }

    //region Observers
    private fun observe() = with(viewModel) {
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed,
        // even if the fragment survives.
        uiData.observe(viewLifecycleOwner) {
            // Every emission replaces the whole adapter instead of updating the current one.
            binding.recyclerView.adapter = SelectLocaleAdapter(it, this@SelectLocaleFragment)
        }
    }
    //endregion

    override fun onStart() {
        super.onStart()

        // The status bar changes only in dark theme. An activity that does not implement
        // StatusBarController is skipped.
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setDarkStatusBar()
        }
    }

    override fun onStop() {
        super.onStop()

        // This reverses the onStart change, so the screen underneath gets the light status bar
        // back.
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setLightStatusBar()
        }
    }

    override fun onItemClick(item: LocaleItem, position: Int) {
        // The choice goes to the view model before the pop, while this fragment is still attached.
        viewModel.sendChosenItem(item, position)

        // popBackStack is asynchronous, so this screen is removed after the current callback
        // returns.
        activity?.supportFragmentManager?.popBackStack()
    }
}
