/*
 * Shows the user's past bookings as a list and opens a booking's details when one is tapped. The
 * view model is added as a lifecycle observer in onCreate, so the lifecycle starts its first load.
 * onViewCreated builds the list and then calls observe, which connects three streams. List data
 * goes to the adapter, load errors appear in a snackbar whose retry calls getBookings again, and
 * the progress flag switches between the list and the progress layout.
 */
package me.dravezo.profile.presentation.profile.bookings.past

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.TopBottomMarginDecorator
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.FragmentBookingsPastBinding
import me.dravezo.profile.presentation.profile.bookings.details.BookingDetailsFragment
import me.dravezo.profile.presentation.profile.bookings.list.BookingsAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PastBookingsFragment : BaseFragment(R.layout.fragment_bookings_past), BookingsAdapter.Listener {

    companion object {
        fun newInstance() = PastBookingsFragment()
    }

    private val binding: FragmentBookingsPastBinding by viewBinding(FragmentBookingsPastBinding::bind)

    private val viewModel: PastBookingsViewModel by viewModel()

    private val preferencesManager: SSPreferencesManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets the lifecycle call the view model's ON_CREATE handler, which
        // starts the load. That handler does nothing if data is already held or a load is running.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarHeight(binding.statusBackground)

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // The 10 dp margin is converted to pixels and truncated with toInt before it is passed to
        // the decorator.
        binding.recyclerView.addItemDecoration(TopBottomMarginDecorator(view.dpToPixel(10).toInt()))
        // The time format is read only once, when the view is created. A later change to the
        // preference shows only after the view is rebuilt.
        binding.recyclerView.adapter =
            BookingsAdapter(preferencesManager.timeFormat, this)

        observe()
    }

    private fun observe() {
        // The safe cast means that if the adapter is not a BookingsAdapter, the update is silently
        // dropped.
        viewModel.uiData.observe(viewLifecycleOwner, {
            (binding.recyclerView.adapter as? BookingsAdapter)?.setData(it)
        })
        viewModel.errorGetBookings.observe(viewLifecycleOwner, {
            // Retry calls getBookings. That call only fetches while no list has been delivered, so
            // it works after a failed load.
            binding.coordinator.showIndefiniteSnackbar(it, R.string.try_again) {
                viewModel.getBookings()
            }
        })
        // The list and the progress layout are never visible at the same time. Each value hides
        // one and shows the other.
        viewModel.showProgress.observe(viewLifecycleOwner, { showProgress ->
            if (showProgress) {
                binding.recyclerView.visibility = View.GONE
                binding.progressLayout.root.visibility = View.VISIBLE

            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.progressLayout.root.visibility = View.GONE
            }
        })
    }

    override fun onOrderClick(order: BookingOrder) {
        // replaceFragment returns a nullable transaction. When it is null, the safe calls skip
        // both setTransition and commit, so nothing is shown.
        replaceFragment(R.id.container, BookingDetailsFragment.newInstance(order))
            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            ?.commit()
    }

    /**
     * The listener callback does nothing on this screen.
     */
    override fun onViewPastClick() {}
}
