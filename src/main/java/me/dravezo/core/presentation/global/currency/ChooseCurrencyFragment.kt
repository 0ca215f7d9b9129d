/*
 * Fragment screen that lists currencies from ChooseCurrencyViewModel and lets the user pick one.
 * newInstance stores the currently selected code and a Mode in the arguments. The selected code
 * marks a row in the adapter, and the Mode is passed along with the chosen Currency to the view
 * model. LiveData observers started in onViewCreated drive the list, a retry snackbar on error,
 * and a rotating progress indicator. After a pick, the fragment pops itself off the activity's
 * back stack. In a dark theme, the status bar style is switched while the screen is started and
 * switched back on stop.
 */
package me.dravezo.core.presentation.global.currency

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import me.dravezo.core.R
import me.dravezo.core.databinding.FragmentCurrencyLanguageBinding
import me.dravezo.core.domain.entity.Currency
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ChooseCurrencyFragment : BaseFragment(R.layout.fragment_currency_language), ChooseCurrencyAdapter.Listener {

    enum class Mode {
        CHOOSER,
        SAVER
    }

    private val binding by viewBinding(FragmentCurrencyLanguageBinding::bind)

    /**
     * The view model is created on first access, which happens in onCreate. Thread-safe lazy init
     * is skipped because lifecycle callbacks run on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ChooseCurrencyViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the view model as a lifecycle observer, so its lifecycle callbacks follow this
        // fragment's lifecycle from creation onward.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarHeight(binding.statusBackground)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()

        observe()
    }

    override fun onStart() {
        super.onStart()

        // Only in a dark theme does the screen switch to a dark status bar while visible. onStop
        // reverses this.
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
        // Each new list replaces the whole adapter rather than updating it. The selected code is
        // re-read from the arguments every time.
        viewModel.currencies.observe(viewLifecycleOwner) { currencies ->
            binding.recyclerView.adapter = ChooseCurrencyAdapter(
                currencies,
                requireArguments().getString(ARG_CURRENCY_CODE, ""),
                this
            )
        }

        // The error snackbar stays until dismissed. Its retry action asks the view model to load
        // the currencies again.
        viewModel.getCurrenciesError.observe(viewLifecycleOwner) { message ->
            binding.root.showIndefiniteSnackbar(message, R.string.try_again) {
                viewModel.loadCurrencies()
            }
        }

        viewModel.showProgress.observe(viewLifecycleOwner) { isShown ->
            if (isShown) {
                binding.progressView.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.progress_rotate)
                binding.progressCircle.startAnimation(animation)
            } else {
                binding.progressView.visibility = View.GONE
                // The running rotation is cancelled and then detached, so it stops and is not
                // restarted on the hidden view.
                binding.progressCircle.animation?.cancel()
                binding.progressCircle.clearAnimation()
            }
        }
    }

    override fun onCurrencyCode(currency: Currency) {
        // Assumes the fragment was built through newInstance. requireArguments throws if there are
        // no arguments, and the cast expects a Mode under ARG_MODE.
        viewModel.sendChosenCurrency(currency, requireArguments().getSerializable(ARG_MODE) as Mode)

        // The choice is sent before the fragment pops itself off the back stack.
        activity?.supportFragmentManager?.popBackStack()
    }

    companion object {
        private const val ARG_CURRENCY_CODE = "currencyCode"
        private const val ARG_MODE = "mode"

        /**
         * Stores both values in the arguments bundle, so they survive the fragment being
         * recreated.
         */
        fun newInstance(currencyCode: String, mode: Mode): ChooseCurrencyFragment {
            return ChooseCurrencyFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CURRENCY_CODE, currencyCode)
                    putSerializable(ARG_MODE, mode)
                }
            }
        }
    }

}
