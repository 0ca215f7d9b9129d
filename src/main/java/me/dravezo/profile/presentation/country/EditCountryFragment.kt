/*
 * Shows a country list with sticky headers and an index bar, and lets the user pick one country
 * and confirm it with the toolbar's first menu item. The Mode passed in the arguments decides what
 * confirming does. In PROFILE mode the view model saves the country to the user's profile; in
 * CHOOSER mode it forwards the country together with the request code. The adapter reports each
 * selection through onCountryCodeSelected, which stores it in selectedCountry. The view model's
 * LiveData then drives the list, the progress bar, the error snackbar with its retry, and closing
 * the screen.
 */
package me.dravezo.profile.presentation.country

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import me.dravezo.core.domain.entity.CountryInfo
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.FragmentEditCountryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the adapter's selection callback, so taps in the list update selectedCountry and the
 * enabled state of the confirm item.
 */
class EditCountryFragment : BaseFragment(R.layout.fragment_edit_country),
    CountryListAdapter.OnCountryCodeSelectedListener {

    /**
     * Read from the arguments in onCreate; because it is lateinit, any access before that throws.
     */
    private lateinit var mode: Mode

    /**
     * Null until the user picks a country, or after the adapter reports a null selection; the
     * confirm action and the retry do nothing while it is null.
     */
    private var selectedCountry: CountryInfo? = null

    private val binding: FragmentEditCountryBinding by viewBinding(FragmentEditCountryBinding::bind)

    private val viewModel by viewModel<EditCountryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment was built without ARG_MODE, so it must come from
        // newInstance or newChooserInstance.
        mode = requireArguments().getSerializable(ARG_MODE) as Mode

        // Registering the view model as an observer runs its annotated lifecycle methods, which
        // load the countries on create and set the analytics screen on resume.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarHeight(binding.statusBackground)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Both menus must have the confirm action as their first item, because getItem(0) is used
        // below and in onCountryCodeSelected.
        if (mode == Mode.PROFILE) {
            binding.toolbar.inflateMenu(R.menu.profile_edit_country_menu)
        } else {
            binding.toolbar.inflateMenu(R.menu.profile_choose_country_menu)
        }

        val saveMenuItem = binding.toolbar.menu.getItem(0)
        // Returning false reports the click as not consumed; the save or send only happens when a
        // country is selected.
        saveMenuItem.setOnMenuItemClickListener {
            if (selectedCountry != null) {
                if (mode == Mode.PROFILE) {
                    viewModel.saveCountry(selectedCountry!!)
                } else {
                    // In CHOOSER mode newChooserInstance stored the request code, which travels
                    // with the country so the receiver can recognise its own result.
                    viewModel.sendCountry(selectedCountry!!, requireArguments().getInt(ARG_REQUEST_CODE))
                }
            }
            false
        }

        binding.recyclerView.apply {

            setIndexBarColor(R.color.transparent)

            val isDarkTheme: Boolean = resources.getBoolean(R.bool.is_dark_theme)
            if (isDarkTheme) {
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

    private fun observe() {
        viewModel.codes.observe(viewLifecycleOwner) {
            // Each emission of the list creates a new adapter and a sticky header decoration built
            // on that adapter.
            binding.recyclerView.adapter = CountryListAdapter(it, this)
            val headersDecor = StickyRecyclerHeadersDecoration(binding.recyclerView.adapter as CountryListAdapter)
            binding.recyclerView.addItemDecoration(headersDecor)
        }

        viewModel.errorUpdateCountry.observe(viewLifecycleOwner) {
            // The retry uses the currently selected country, which may differ from the one whose
            // save failed if the user changed the selection in the meantime.
            binding.coordinator.showIndefiniteSnackbar(it, R.string.try_again) {
                if (selectedCountry != null) {
                    viewModel.saveCountry(selectedCountry!!)
                }
            }
        }

        // Pops the activity's back stack, so the screen closes after a successful save or after a
        // sent choice.
        viewModel.closeScreen.observe(viewLifecycleOwner) {
            activity?.supportFragmentManager?.popBackStack()
        }

        viewModel.showProgress.observe(viewLifecycleOwner) {
            if (it)
                binding.progressBar.visibility = View.VISIBLE
            else
                binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Called by the adapter; a null info disables the confirm item, so the user cannot confirm
     * without a choice.
     */
    override fun onCountryCodeSelected(info: CountryInfo?) {
        selectedCountry = info
        binding.toolbar.menu.getItem(0).isEnabled = info != null
    }

    companion object {
        private const val ARG_MODE = "mode"
        private const val ARG_REQUEST_CODE = "requestCode"

        /**
         * PROFILE mode: confirming saves the country to the user profile, and no request code is
         * stored.
         */
        fun newInstance(): EditCountryFragment =
            EditCountryFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_MODE, Mode.PROFILE)
                }
            }

        /**
         * CHOOSER mode: requestCode is stored so it can be sent along with the chosen country.
         */
        fun newChooserInstance(requestCode: Int): EditCountryFragment =
            EditCountryFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_MODE, Mode.CHOOSER)
                    putInt(ARG_REQUEST_CODE, requestCode)
                }
            }
    }

}
