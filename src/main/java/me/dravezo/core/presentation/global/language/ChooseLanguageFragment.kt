/*
 * Shows a list of app languages and hands the one the user taps back to the rest of the app. The
 * fragment adds its view model as a lifecycle observer, which makes the view model load the
 * languages. It then watches three streams from the view model: the language list, which fills the
 * RecyclerView; the load error, which shows a retry snackbar; and the progress flag, which shows
 * or hides a spinner. A tap passes the chosen language and the mode from the arguments to the view
 * model, then closes the screen.
 */
package me.dravezo.core.presentation.global.language

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import me.dravezo.core.R
import me.dravezo.core.databinding.FragmentChooseLanguageBinding
import me.dravezo.core.domain.entity.AppLang
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment acts as the adapter's listener, so row taps come back through onLangClick.
 */
class ChooseLanguageFragment :
    BaseFragment(R.layout.fragment_choose_language),
    ChooseLanguageAdapter.Listener {

    private val binding by viewBinding(FragmentChooseLanguageBinding::bind)
    private val viewModel by viewModel<ChooseLanguageViewModel>()

    companion object {
        private const val ARG_LANG_CODE = "langCode"
        private const val ARG_MODE = "mode"

        // This factory must be used to create the fragment, because onLangClick reads ARG_MODE
        // back from these arguments with a hard cast. The langCode value only marks which row the
        // adapter shows as selected.
        fun newInstance(langCode: String, mode: Mode) =
            ChooseLanguageFragment().apply {
                arguments = bundleOf(
                    ARG_LANG_CODE to langCode,
                    ARG_MODE to mode
                )
            }
    }

    // CHOOSER notifies listeners about the chosen language, SAVER stores it in preferences
    enum class Mode {
        CHOOSER,
        SAVER
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model's loadLangs is annotated for ON_CREATE, so adding it as an observer here
        // is what starts the first load.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarHeight(binding.statusBackground)
        with(binding) {
            // Toolbar navigation goes through the activity's back handling instead of popping the
            // fragment directly.
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            with(recyclerView) {
                layoutManager = LinearLayoutManager(this@ChooseLanguageFragment.context)
                itemAnimator = DefaultItemAnimator()
            }
        }
        observe()
    }

    override fun onStart() {
        super.onStart()
        // In the dark theme the status bar is switched while this screen is visible, and onStop
        // switches it back. The two calls must stay paired. If the activity is not a
        // StatusBarController, nothing happens.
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
            // Each new list replaces the whole adapter. The selected code falls back to an empty
            // string when the argument is missing.
            langs.observe(viewLifecycleOwner) {
                binding.recyclerView.adapter = ChooseLanguageAdapter(
                    langs = it,
                    selectedLang = requireArguments().getString(ARG_LANG_CODE, ""),
                    listener = this@ChooseLanguageFragment
                )
            }

            getLangsError.observe(viewLifecycleOwner) {
                // The snackbar stays up until it is dismissed. Its action retries by calling
                // loadLangs again, which shows the progress view again.
                binding.root.showIndefiniteSnackbar(
                    text = it,
                    actionText = R.string.try_again
                ) { loadLangs() }
            }

            showProgress.observe(viewLifecycleOwner) { show ->
                if (show) {
                    with(binding.progressView) { visibility = View.VISIBLE }
                    binding.progressCircle.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.progress_rotate)
                    )
                } else {
                    with(binding.progressView) { visibility = View.GONE }
                    // The running rotation is cancelled and cleared so it does not keep playing on
                    // the hidden view.
                    binding.progressCircle.animation?.cancel()
                    binding.progressCircle.clearAnimation()
                }
            }
        }
    }

    override fun onLangClick(appLang: AppLang) {
        // Mode is stored as a Serializable enum, so it is cast back here. The call throws if the
        // argument is missing.
        val mode = requireArguments().getSerializable(ARG_MODE) as Mode
        viewModel.sendChosenLang(appLang, mode)
        // The screen closes right after the choice is handed off. It does not wait for the event
        // send launched in CHOOSER mode.
        activity?.supportFragmentManager?.popBackStack()
    }
}
