/*
 * Lists the user's saved carts in a RecyclerView and turns list events into view-model calls and
 * navigation. The view model observes the fragment lifecycle from onCreate. The adapter is built
 * before observe() starts pushing uiData into it. Scrolling reports a visible position and
 * direction to the view model. Adapter clicks either reopen dates in the calendar, show the
 * price-change dialog, or store the cart's dates and currency before opening the hotel screen.
 */
package me.dravezo.profile.presentation.profile.carts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.cart.CartState
import me.dravezo.core.domain.entity.cart.SavedCartItem
import me.dravezo.core.extensions.getDisplayMetrics
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.calendar.CalendarFragment
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.FragmentMyCartsPagerBinding
import me.dravezo.profile.presentation.profile.carts.popup.WhyPriceDidChangeDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyCartsPagerFragment : BaseFragment(R.layout.fragment_my_carts_pager), MyCartsAdapter.Listener {
    private val binding: FragmentMyCartsPagerBinding by viewBinding(FragmentMyCartsPagerBinding::bind)
    private val viewModel: MyCartsPagerViewModel by viewModel()
    private val preferencesManager: SSPreferencesManager by inject()

    /**
     * Vertical delta of the last reported scroll; -1 means no scroll has been seen yet, and the
     * first onScrolled call sets it.
     */
    private var lastDy = -1

    companion object {
        fun newInstance() = MyCartsPagerFragment().apply { arguments = Bundle() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, not per view, so the view model follows the
        // fragment's lifecycle.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observe(), because uiData is only applied when the adapter
        // is a MyCartsAdapter.
        setUpRecyclerView()
        observe()
    }

    private fun setUpRecyclerView() {
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (lastDy == -1) {
                        lastDy = dy
                    }

                    // Reports only when the delta moves more than 10 from the last reported one.
                    // For example, lastDy 3 and dy 20 differ by 17 and trigger a call, while dy 8
                    // does not. On the very first event lastDy equals dy, so nothing is sent.
                    if (dy != 0 && abs(lastDy - dy) > 10) {
                        val scrollingDown = dy > 0
                        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                        // Scrolling down reports the top visible row; scrolling up reports the
                        // bottom one.
                        val targetItemPosition = if (scrollingDown) {
                            layoutManager.findFirstVisibleItemPosition()
                        } else {
                            layoutManager.findLastVisibleItemPosition()
                        }

                        viewModel.onRecyclerScroll(targetItemPosition, scrollingDown)
                        lastDy = dy
                    }
                }
            })

            val activity = requireActivity()

            val displayMetrics = requireContext().getDisplayMetrics(activity)

            recyclerView.adapter = MyCartsAdapter(
                displayWidth = displayMetrics,
                unitsFormat = preferencesManager.unitsFormat,
                listener = this@MyCartsPagerFragment,
            )
        }
    }

    private fun observe() {
        viewModel.uiData.observe(viewLifecycleOwner) { uiData ->
            val adapter = binding.recyclerView.adapter
            // If the adapter is absent or of another type, the update is dropped.
            if (adapter is MyCartsAdapter) {
                adapter.setData(uiData)
            }
        }
        // The retry action reloads the carts through getMyCarts.
        viewModel.errorGetMyCarts.observe(viewLifecycleOwner) { error ->
            binding.root.showIndefiniteSnackbar(
                text = error,
                actionText = R.string.try_again,
                action = { viewModel.getMyCarts() },
            )
        }
    }

    override fun onCartItemClick(position: Int, item: SavedCartItem) {
        val state = item.state
        viewModel.logCartClick(item.key)
        // An expired cart logs a date error and goes straight to the calendar. A sold-out rate
        // only logs a room error and still falls through to the Ready check below.
        when {
            item.isExpired -> {
                viewModel.logErrorCartClick("Date", item.hotelTitle)

                changeCartDates(item)
                return
            }

            item.items.any { rate -> rate.soldOut } -> {
                viewModel.logErrorCartClick("Room", item.hotelTitle)
            }
        }

        // Only Ready carts open the hotel; other states stop after logging. Dates and the first
        // rate's currency are saved before navigation, and a missing currency leaves the stored
        // code unchanged.
        if (state is CartState.Ready) {
            preferencesManager.startDate = item.dateStart
            preferencesManager.finishDate = item.dateEnd
            item.items.firstOrNull()?.currency?.code?.let {
                preferencesManager.currencyCode = it
            }
            router.openHotel(
                hotelId = item.hotelId.toString(),
                hotelTitle = item.hotelTitle,
                destinationData = state.destinationData,
                cart = item,
                fragmentManager = requireActivity().supportFragmentManager,
            )
        }
    }

    /**
     * An expired cart reuses the date-change flow; any other cart explains the price change in a
     * dialog.
     */
    override fun onCartPriceClick(position: Int, item: SavedCartItem) {
        when {
            item.isExpired -> changeCartDates(item)
            else -> WhyPriceDidChangeDialog.newInstance().show(childFragmentManager, "WhyPriceDidChangeDialog")
        }
    }

    override fun onRemoveClick(position: Int, item: SavedCartItem) {
        // Logging happens first, then the item itself is handed to the view model; undo follows
        // the same pattern.
        viewModel.logDeleteCart(item.key)
        viewModel.removeCart(item)
    }

    override fun onUndoClick(position: Int, item: SavedCartItem) {
        viewModel.logRevertCart(item.key)
        viewModel.undoRemoveCart(item)
    }

    private fun changeCartDates(item: SavedCartItem) {
        // Shows a calendar bound to this cart's key in R.id.container with a fade. If
        // replaceFragment returns null, nothing is committed.
        replaceFragment(
            R.id.container,
            CalendarFragment.newInstanceForCart(item.key),
        )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
    }
}
