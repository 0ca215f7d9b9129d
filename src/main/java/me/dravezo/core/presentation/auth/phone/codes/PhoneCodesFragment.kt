/*
 * Shows the country code picker. The view model is added as a lifecycle observer so its ON_CREATE
 * handler loads the countries. Once the view exists the list is observed, and each delivered list
 * gets a new PhoneCodesAdapter with sticky headers. Tapping a country hands it to the view model
 * and pops the back stack. In a dark theme the status bar is made dark while the screen is started
 * and set back to light when it stops.
 */
package me.dravezo.core.presentation.auth.phone.codes

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

import org.koin.androidx.viewmodel.ext.android.viewModel

import me.dravezo.core.R
import me.dravezo.core.databinding.CoreAuthPhoneCodesFragmentBinding
import me.dravezo.core.domain.entity.CountryInfo
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.viewBinding

class PhoneCodesFragment
    : BaseFragment(R.layout.core_auth_phone_codes_fragment), PhoneCodesAdapter.Listener {

    companion object {
        fun newInstance() = PhoneCodesFragment()
    }

    private val viewModel by viewModel<PhoneCodesViewModel>()

    private val binding by viewBinding(CoreAuthPhoneCodesFragmentBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adding the observer in onCreate means it still receives ON_CREATE, so getCountryCodes
        // runs before the view is built.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarHeight(binding.statusBackground)

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        with(binding.recyclerView) {

            setIndexBarColor(R.color.transparent)

            // Index letters are white in a dark theme and black otherwise, drawn over a
            // transparent bar.
            if (resources.getBoolean(R.bool.is_dark_theme))
                setIndexBarTextColor(R.color.white)
            else
                setIndexBarTextColor(R.color.black)

            setIndexBarStrokeVisibility(false)

            mIndexbarWidth = 5f

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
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
        // Bound to viewLifecycleOwner so updates stop reaching the view once it is destroyed.
        viewModel.codes.observe(viewLifecycleOwner, Observer {
            val adapter = PhoneCodesAdapter(it, this)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.addItemDecoration(StickyRecyclerHeadersDecoration(adapter))
        })
    }

    override fun onCountryClick(country: CountryInfo) {
        viewModel.sendChosenCountry(country)
        // Leaves the screen immediately, because the send is launched in a coroutine and not
        // awaited.
        activity?.supportFragmentManager?.popBackStack()
    }

}
