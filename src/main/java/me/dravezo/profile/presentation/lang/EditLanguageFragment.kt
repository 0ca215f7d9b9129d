/*
 * Lets the user pick one language from an indexed list and save it. The mode is read from the
 * arguments in onCreate, and the view model is then registered as a lifecycle observer. The
 * fragment renders the view model's LiveData: the language list rebuilds the adapter, errors show
 * indefinite snackbars with a retry action, progress toggles a bar, and success pops the back
 * stack in PROFILE mode. Taps on rows come back through onLangClick, which updates the selection
 * and enables the save action.
 */
package me.dravezo.profile.presentation.lang

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.domain.entity.Lang
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.FragmentProfileSpeakLangBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditLanguageFragment : BaseFragment(R.layout.fragment_profile_speak_lang), LanguagesAdapter.Listener {

    private val binding by viewBinding(FragmentProfileSpeakLangBinding::bind)

    private val viewModel: EditLanguageViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The mode is assigned before the view model is added as an observer, so it is already in
        // place when lifecycle events arrive. The cast throws if the argument is missing.
        viewModel.mode = requireArguments().getSerializable(ARG_MODE) as Mode

        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarHeight(binding.statusBackground)

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.toolbar.inflateMenu(R.menu.profile_edit_lang_menu)
        // Only actionSave triggers a save, and the listener reports every click as not consumed.
        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.actionSave) {
                viewModel.saveUserLang()
            }
            false
        }
        binding.recyclerView.apply {
            setIndexBarColor(R.color.transparent)
            // The index letters are white in the dark theme and black otherwise, drawn on a
            // transparent bar.
            if (resources.getBoolean(R.bool.is_dark_theme)) {
                setIndexBarTextColor(R.color.white)
            } else {
                setIndexBarTextColor(R.color.black)
            }
            setIndexBarStrokeVisibility(false)
            mIndexbarWidth = 5f
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        observe()
    }

    override fun onStart() {
        super.onStart()
        // The dark status bar applies only in the dark theme and only when the host activity
        // implements StatusBarController. onStop reverses it.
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
        viewModel.uiData.observe(viewLifecycleOwner) {
            // Each emission replaces the adapter and passes the current selection's code, so a
            // reload keeps the highlighted row.
            binding.recyclerView.adapter =
                LanguagesAdapter(it, viewModel.selectedLang?.code.orEmpty(), this)
        }
        viewModel.showSuccess.observe(viewLifecycleOwner) {
            val mode = requireArguments().getSerializable(ARG_MODE) as Mode

            // In any mode other than PROFILE, a successful save leaves the screen open.
            if (mode == Mode.PROFILE) {
                activity?.supportFragmentManager?.popBackStack()
            }
        }
        viewModel.errorGetLangs.observe(viewLifecycleOwner) {
            binding.coordinator.showIndefiniteSnackbar(
                text = it,
                actionText = getString(R.string.try_again)
            ) {
                // The retry action for a failed load requests the list again, while a failed save
                // retries the save.
                viewModel.getLanguages()
            }
        }
        viewModel.errorSaveLang.observe(viewLifecycleOwner) {
            binding.coordinator.showIndefiniteSnackbar(
                text = it,
                actionText = getString(R.string.try_again)
            ) {
                viewModel.saveUserLang()
            }
        }
        viewModel.showProgress.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    override fun onLangClick(lang: Lang) {
        // Taps on the already selected language and taps during loading are ignored. For example,
        // with A selected, tapping B enables save, stores B and highlights it, and tapping B again
        // then does nothing.
        if (lang != viewModel.selectedLang && !viewModel.isLoading) {
            binding.toolbar.menu.findItem(R.id.actionSave).isEnabled = true
            viewModel.selectedLang = lang
            (binding.recyclerView.adapter as? LanguagesAdapter)?.apply {
                this.setSelectedLang(lang)
            }
        }
    }

    companion object {

        private const val ARG_MODE = "mode"

        /**
         * This is the only factory shown, and it always sets the mode to PROFILE.
         */
        fun newProfileInstance(): EditLanguageFragment {
            return EditLanguageFragment().apply {
                arguments = bundleOf(
                    ARG_MODE to Mode.PROFILE
                )
            }
        }
    }
}
