/*
 * Shows the account management screen, with a toolbar whose back arrow triggers the activity's
 * back handling and a country field that opens EditCountryFragment in place of this screen. The
 * view model is attached to the fragment lifecycle in onCreate. Its country value is observed once
 * the view exists, and each value is written into the country field.
 */
package me.dravezo.profile.presentation.manage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.FragmentManageAccountBinding
import me.dravezo.profile.presentation.country.EditCountryFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ManageAccountFragment : BaseFragment(R.layout.fragment_manage_account) {

    companion object {

        fun newInstance(): ManageAccountFragment {
            return ManageAccountFragment()
        }

    }

    private val binding: FragmentManageAccountBinding by viewBinding(FragmentManageAccountBinding::bind)

    private val viewModel: ManageAccountViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, not onViewCreated, so it is added once per fragment instance
        // rather than once per view.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarHeight(binding.statusBackground)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        binding.country.setDebounceClickListener{
            replaceFragment(R.id.container, EditCountryFragment.newInstance())
                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ?.commit()
        }

        observe()
    }

    private fun observe() {
        // viewLifecycleOwner ties the observer to the view, so it is removed when the view is
        // destroyed and not duplicated when observe runs again for a new view.
        viewModel.country.observe(viewLifecycleOwner) {
            binding.country.setText(it)
        }
    }

}
