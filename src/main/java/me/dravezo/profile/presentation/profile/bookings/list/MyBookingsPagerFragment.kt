/*
 * Shows the user's booking orders in a vertical list inside a parent ProfileFragment, and swaps in
 * a progress layout while loading. The view model joins the fragment lifecycle in onCreate. Its
 * uiData, errorGetBookings and showProgress streams then feed the adapter, a retry snackbar on the
 * parent, and view visibility. Nothing loads until reloadIfNeed is called, and adapter clicks open
 * the details or past-bookings screens in the container.
 */
package me.dravezo.profile.presentation.profile.bookings.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.BookingOrder
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.gone
import me.dravezo.core.extensions.visible
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.TopBottomMarginDecorator
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.FragmentMyBookingsBinding
import me.dravezo.profile.presentation.profile.ProfileFragment
import me.dravezo.profile.presentation.profile.bookings.details.BookingDetailsFragment
import me.dravezo.profile.presentation.profile.bookings.past.PastBookingsFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyBookingsPagerFragment : BaseFragment(R.layout.fragment_my_bookings),
	BookingsAdapter.Listener {

	private val binding: FragmentMyBookingsBinding by viewBinding(
		FragmentMyBookingsBinding::bind
	)

    internal val viewModel: MyBookingsViewModel by viewModel()

	private val preferencesManager: SSPreferencesManager by inject()

	private lateinit var profileFragment: ProfileFragment

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		lifecycle.addObserver(viewModel)
		// The cast throws ClassCastException if this fragment is ever hosted outside a
		// ProfileFragment.
		profileFragment = parentFragment as ProfileFragment
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setUpRecyclerView(view)
		observe()
	}

	private fun setUpRecyclerView(view: View) {
		binding.recyclerView.layoutManager = LinearLayoutManager(context)
		binding.recyclerView.itemAnimator = DefaultItemAnimator()
		binding.recyclerView.addItemDecoration(
			TopBottomMarginDecorator(topBottomMarginPx = view.dpToPixel(10).toInt())
		)
		// The time format is read only once here, so a changed preference shows up only after the
		// view is recreated.
		binding.recyclerView.adapter = BookingsAdapter(
			timeFormat = preferencesManager.timeFormat,
			listener = this
		)
	}

	private fun observe() {
		viewModel.uiData.observe(viewLifecycleOwner) {
			(binding.recyclerView.adapter as? BookingsAdapter)?.setData(it)
		}
		viewModel.errorGetBookings.observe(viewLifecycleOwner) {
			// The snackbar belongs to the parent and stays until dismissed, and its action retries
			// the whole fetch.
			profileFragment.showIndefiniteSnackbar(it) {
				viewModel.getBookings()
			}
		}
		viewModel.showProgress.observe(viewLifecycleOwner) {
			if (it) {
				binding.recyclerView.gone()
				binding.progressLayout.root.visible()
			} else {
				binding.recyclerView.visible()
				binding.progressLayout.root.gone()
			}
		}
	}

	/**
	 * Loads the bookings if they have not been loaded yet.
	 */
	fun reloadIfNeed() {
		// Only a null value means the bookings were never loaded, so a loaded empty list is not
		// fetched again.
		if (viewModel.uiData.value == null) {
			viewModel.getBookings()
		}
	}

	override fun onOrderClick(order: BookingOrder) {
        viewModel.logOnBookingClick()
		// replaceFragment can return null, and then the safe calls skip the commit and no
		// navigation happens.
		replaceFragment(R.id.container, BookingDetailsFragment.newInstance(order))
			?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
			?.commit()
	}

	override fun onViewPastClick() {
		viewModel.logOnViewPastClick()
		val tag = PastBookingsFragment::class.java.simpleName
		// This uses the activity's fragment manager, so past bookings replace the activity-level
		// container and Back returns here through the tagged back-stack entry.
		requireActivity().supportFragmentManager
			.beginTransaction()
			.replace(R.id.container, PastBookingsFragment.newInstance(), tag)
			.addToBackStack(tag).apply {
                // A commit after state is saved would throw IllegalStateException, so the click is
                // simply dropped in that case.
                if (!requireActivity().supportFragmentManager.isStateSaved) {
                    commit()
                }
			}
	}

	companion object {

		fun newInstance(): MyBookingsPagerFragment = MyBookingsPagerFragment()
	}
}
